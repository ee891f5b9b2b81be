/*
 * Carries the record service's calls over Binder: three getters that return ints, plus
 * registration of RecordCallback binders. Proxy writes the token, and for the two registration
 * calls a callback binder, then transacts and reads the reply. Stub.onTransact reads the same
 * fields in the same order and calls the implementation. A client passes its own
 * RecordCallback.Stub to registerCallback, and unregisterCallback with the same object.
 */
package garlelin.volume;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Record service of the tuning app: hands the mic PCM to each registered RecordCallback, in the
 * format the getters report.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface IRecordService extends IInterface {
    /**
     * The three getters take no arguments and return the service's int as is; each is a separate
     * round trip.
     */
    int getSampleRate() throws RemoteException;

    int getChannelCount() throws RemoteException;

    int getBitDepth() throws RemoteException;

    void registerCallback(RecordCallback callback) throws RemoteException;

    void unregisterCallback(RecordCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IRecordService {
        /**
         * Checked at the head of every request and used as the queryLocalInterface key, so it must
         * match on both sides.
         */
        private static final String DESCRIPTOR = "garlelin.volume.IRecordService";
        /**
         * Codes run from FIRST_CALL_TRANSACTION (1): getSampleRate is 1 and unregisterCallback is
         * 5; reordering them breaks a peer that uses the old numbers.
         */
        static final int TRANSACTION_getSampleRate = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getChannelCount = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBitDepth = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // attachInterface makes queryLocalInterface return this object, so a client in the
            // same process gets the service directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRecordService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned; across processes a Proxy wraps the
            // binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRecordService) {
                return (IRecordService) iin;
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
                    // Answers the framework's descriptor query without checking a token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSampleRate: {
                    // Rejects a request whose token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getSampleRate();
                    // The no-exception marker precedes the int, in the order the proxy reads them.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getChannelCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getChannelCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBitDepth: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getBitDepth();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each request wraps the received binder in a new Proxy, so register and
                    // unregister of one callback give different objects with the same asBinder();
                    // matching them must compare binders.
                    RecordCallback callback = RecordCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the proxy reads back as null, so unregisterCallback can
                    // receive null.
                    RecordCallback callback = RecordCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRecordService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on sends the original service
                // binder.
                return mRemote;
            }

            @Override
            public int getSampleRate() throws RemoteException {
                // Both parcels are pooled and recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a two-way call that blocks until the service replies.
                    mRemote.transact(Stub.TRANSACTION_getSampleRate, _data, _reply, 0);
                    // Rethrows an error the service reported, before the int is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getChannelCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getChannelCount, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getBitDepth() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getBitDepth, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(RecordCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback's own binder is sent, so the service can call back into this
                    // process; null goes out as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks until the service's registerCallback has returned.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(RecordCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same callback object must be passed as at registration so that the same
                    // binder reaches the service.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
