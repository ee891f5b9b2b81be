/*
 * Declares four mic events and the Binder plumbing for them: Stub receives transactions in
 * onTransact, checks the interface token, reads the int argument where there is one and calls the
 * abstract method, while Proxy writes the token and argument into a Parcel and calls transact with
 * the matching code. asInterface chooses between the two, so callers in the same process call the
 * object directly and others go through Parcels. Each proxied call waits for the reply and
 * rethrows any exception the other side wrote.
 */
package com.ralnenix.karaoke.mic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events of the karaoke mic service: effect and volume changes, mic plugged in or out.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface KaraokeCallback extends IInterface {
    void onEffect(int value) throws RemoteException;

    void onVolume(int volume) throws RemoteException;

    void onMicMount() throws RemoteException;

    void onMicUnMount() throws RemoteException;

    abstract class Stub extends Binder implements KaraokeCallback {
        /**
         * Both sides must use the same descriptor: Proxy writes it as the interface token and
         * enforceInterface in Stub rejects a transaction whose token differs.
         */
        private static final String DESCRIPTOR = "com.ralnenix.karaoke.mic.KaraokeCallback";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order; a peer numbering
         * them differently would reach the wrong method.
         */
        static final int TRANSACTION_onEffect = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onVolume = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onMicMount = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onMicUnMount = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface on this binder return this object,
            // which asInterface relies on for in-process calls.
            attachInterface(this, DESCRIPTOR);
        }

        public static KaraokeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached with this
            // descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof KaraokeCallback) {
                return (KaraokeCallback) iin;
            }
            // A binder from another process gets a new Proxy on each call; nothing is cached.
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
                    // Answers the descriptor query, so a peer can ask which interface this binder
                    // serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onEffect: {
                    data.enforceInterface(DESCRIPTOR);
                    int value = data.readInt();
                    onEffect(value);
                    // writeNoException writes the success header that readException in the Proxy
                    // consumes before returning.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int volume = data.readInt();
                    onVolume(volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMicMount: {
                    data.enforceInterface(DESCRIPTOR);
                    onMicMount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMicUnMount: {
                    data.enforceInterface(DESCRIPTOR);
                    onMicUnMount();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements KaraokeCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onEffect(int value) throws RemoteException {
                // Parcels come from a pool, so both are recycled in finally even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    // Flag 0 makes this a blocking call that returns only after the remote
                    // onEffect has run.
                    mRemote.transact(Stub.TRANSACTION_onEffect, _data, _reply, 0);
                    // Rethrows an exception written on the Stub side instead of returning
                    // silently.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVolume(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_onVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMicMount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Mount events carry no argument after the token, matching the Stub cases that
                    // read nothing after enforceInterface.
                    mRemote.transact(Stub.TRANSACTION_onMicMount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMicUnMount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onMicUnMount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
