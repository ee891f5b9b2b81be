/*
 * Carries two notifications with no arguments over Binder. The side that holds a Proxy calls
 * onVolumeUp or onVolumeDown, which sends only the interface token under that method's code.
 * Stub.onTransact on the receiving side checks the token and calls the implementation. The
 * receiver implements Stub and hands it over through ITuningService.setVolumeCallback, whose
 * onTransact turns the binder back into this interface.
 */
package garlelin.tuning;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Volume keys of the mic, passed on by the tuning service in Global mode.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface IVolumeCallback extends IInterface {
    void onVolumeUp() throws RemoteException;

    void onVolumeDown() throws RemoteException;

    abstract class Stub extends Binder implements IVolumeCallback {
        private static final String DESCRIPTOR = "garlelin.tuning.IVolumeCallback";
        /**
         * Up is code 1 and down is code 2; both sides must use the same numbers.
         */
        static final int TRANSACTION_onVolumeUp = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onVolumeDown = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVolumeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A callback used inside its own process comes back as the Stub itself, so no parcels
            // are used.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVolumeCallback) {
                return (IVolumeCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onVolumeUp: {
                    // Rejects a request whose token is not this interface's DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    onVolumeUp();
                    // Even with no result, the reply carries the no-exception marker that the
                    // proxy's readException expects.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVolumeDown: {
                    data.enforceInterface(DESCRIPTOR);
                    onVolumeDown();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVolumeCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Passing this proxy on over Binder sends the original callback binder.
                return mRemote;
            }

            @Override
            public void onVolumeUp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A two-way call: the caller blocks until the receiver's onVolumeUp has
                    // returned, so a slow handler holds up the caller.
                    mRemote.transact(Stub.TRANSACTION_onVolumeUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVolumeDown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onVolumeDown, _data, _reply, 0);
                    // An exception the receiver reported is rethrown here to the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
