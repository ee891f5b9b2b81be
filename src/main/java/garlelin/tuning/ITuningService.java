/*
 * Carries four calls to the tuning service over Binder. Proxy writes the interface token and the
 * arguments into a Parcel, transacts under a fixed code and reads the reply. Stub.onTransact, on
 * the service side, reads the same fields in the same order, calls the implementation and writes
 * the result back. Both sides must agree on the codes and on the field order, or a call reaches
 * the wrong method or reads the wrong values. setVolumeCallback sends a Binder object so that the
 * service can call back into the client.
 */
package garlelin.tuning;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Tuning service of the tuning app (action com.garlelin.tuning.service), the remote path of
 * RemoteTuning: values are read and written by the same keys the tuning ContentProvider takes.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface ITuningService extends IInterface {
    int getValue(int key) throws RemoteException;

    int setValue(int key, int value) throws RemoteException;

    String getEffectModeList() throws RemoteException;

    void setVolumeCallback(IVolumeCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITuningService {
        /**
         * Written at the head of every request and checked on arrival; it is also the key for
         * queryLocalInterface, so client and service must use the same string.
         */
        private static final String DESCRIPTOR = "garlelin.tuning.ITuningService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION (1), so getValue is 1 and setVolumeCallback
         * is 4; reordering them renumbers the calls for any peer that still uses the old numbers.
         */
        static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setValue = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getEffectModeList = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setVolumeCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // After attachInterface, queryLocalInterface on this binder returns this object, and
            // asInterface depends on that.
            attachInterface(this, DESCRIPTOR);
        }

        public static ITuningService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls run directly with no
            // parceling; across processes a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITuningService) {
                return (ITuningService) iin;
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
                // Answers the framework's descriptor query, which carries no interface token to
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getValue: {
                    // Rejects a request whose leading token is not DESCRIPTOR, before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    int key = data.readInt();
                    int _result = getValue(key);
                    // The no-exception marker must come before the int, because the proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int key = data.readInt();
                    int value = data.readInt();
                    int _result = setValue(key, value);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getEffectModeList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getEffectModeList();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setVolumeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // If the proxy wrote a null binder, this reads back as null and asInterface
                    // returns null, so setVolumeCallback must accept null.
                    IVolumeCallback callback = IVolumeCallback.Stub.asInterface(data.readStrongBinder());
                    setVolumeCallback(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITuningService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy on over Binder sends
                // the original object and not a new one.
                return mRemote;
            }

            @Override
            public int getValue(int key) throws RemoteException {
                // Both parcels come from a pool and go back to it in finally, also when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
                    // Flags 0 make a two-way call, so this thread blocks until the service has
                    // replied.
                    mRemote.transact(Stub.TRANSACTION_getValue, _data, _reply, 0);
                    // Rethrows an exception the service reported, so the int is read only from a
                    // normal reply.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setValue(int key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(key);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setValue, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getEffectModeList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEffectModeList, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolumeCallback(IVolumeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback goes out as a null binder, which the service receives as
                    // null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setVolumeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
