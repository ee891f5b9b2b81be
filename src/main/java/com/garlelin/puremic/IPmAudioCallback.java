/*
 * Declares the channel by which the audio service sends messages back to the app. The service
 * holds a binder for this interface and calls onCallback with a JSON string, which a Proxy parcels
 * and the app's Stub unpacks. The app hands its Stub over through
 * IPmAudioService.registerCallback.
 */
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the Puremic audio service calls with a JSON message: {"type":1,"data":{"focusChange":N}}
 * for audio focus, {"type":2,"data":{"status":N}} for the media session.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface IPmAudioCallback extends IInterface {
    /**
     * The JSON crosses as a plain Parcel string, so null passes through, and the Stub does no
     * parsing.
     */
    void onCallback(String json) throws RemoteException;

    abstract class Stub extends Binder implements IPmAudioCallback {
        /**
         * Must equal the descriptor the service side uses, or enforceInterface rejects every
         * callback; code 1 is the only method code.
         */
        private static final String DESCRIPTOR = "com.garlelin.puremic.IPmAudioCallback";
        static final int TRANSACTION_onCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPmAudioCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPmAudioCallback) {
                return (IPmAudioCallback) iin;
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
                // Checks the token, reads the string, runs onCallback on this object, and then
                // writes only the exception header.
                case TRANSACTION_onCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String json = data.readString();
                    onCallback(json);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used in the service's process to reach the app's Stub; asInterface builds a new one each
         * time, so two Proxies for the same binder are different objects.
         */
        private static class Proxy implements IPmAudioCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onCallback(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // Flags 0: the service's calling thread waits until the app's onCallback
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_onCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
