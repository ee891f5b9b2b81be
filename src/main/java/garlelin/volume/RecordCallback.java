/*
 * A one-method binder interface carries each buffer of recorded audio from the process that
 * records it to the one that listens. The proxy writes the interface token and the byte array into
 * a parcel and transacts. The Stub on the receiving side checks the token, reads the array back
 * and passes it to read. Both ends key on the same descriptor string and transaction code, so
 * changing either means changing both.
 */
package garlelin.volume;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives recorded PCM from IRecordService.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface RecordCallback extends IInterface {
    void read(byte[] audioData) throws RemoteException;

    abstract class Stub extends Binder implements RecordCallback {
        private static final String DESCRIPTOR = "garlelin.volume.RecordCallback";
        /**
         * The code the Proxy sends and onTransact matches; it must agree on both sides of the
         * binder.
         */
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // hand it back directly inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a same-process binder gives the object itself, and anything
         * else is wrapped in a Proxy that parcels each call.
         */
        public static RecordCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RecordCallback) {
                return (RecordCallback) iin;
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
                // Answers descriptor queries on the binder with the same string the token checks
                // use.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_read: {
                    // enforceInterface rejects a parcel whose token is not this descriptor before
                    // any array is read.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] audioData = data.createByteArray();
                    read(audioData);
                    // Marks success in the reply so readException on the proxy side returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two handled here fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements RecordCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void read(byte[] audioData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(audioData);
                    mRemote.transact(Stub.TRANSACTION_read, _data, _reply, 0);
                    // Rethrows on the caller's thread any exception the receiving side wrote into
                    // the reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * What a client subclasses to receive the PCM: read(byte[]) is called on a binder thread.
     */
    abstract class Listener extends Stub {
    }
}
