/*
 * Carries six calls to the app service over Binder. Proxy writes the interface token, plus a
 * package name for setParam, and transacts under the method's code; Stub.onTransact reads the same
 * fields, calls the implementation and writes an empty reply. Five of the calls take no arguments
 * and return nothing, so each one is only a signal. Nothing here enforces an order between them,
 * because each call is a separate transaction.
 */
package garlelin.voice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * App service of the tuning app (action com.garlelin.karaoke.app.service): told which app is in
 * front (setParam) and when its player starts (init), stops (start), pauses and resumes.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface KaraokeAppService extends IInterface {
    /**
     * The name travels as a Parcel string, so null is sent and received as null.
     */
    void setParam(String packageName) throws RemoteException;

    void init() throws RemoteException;

    void start() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements KaraokeAppService {
        /**
         * Checked at the head of each request and used as the queryLocalInterface key; client and
         * service must use the same string.
         */
        private static final String DESCRIPTOR = "garlelin.voice.KaraokeAppService";
        /**
         * Codes run from FIRST_CALL_TRANSACTION (1): setParam is 1, init 2, start 3, pause 4,
         * resume 5 and stop 6; inserting a method renumbers the ones after it.
         */
        static final int TRANSACTION_setParam = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Lets queryLocalInterface on this binder return this object, so that a caller in the
            // same process skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static KaraokeAppService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process callers get the Stub itself; others get a Proxy that parcels every
            // call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof KaraokeAppService) {
                return (KaraokeAppService) iin;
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
                    // The framework's descriptor query is answered without a token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setParam: {
                    // Rejects a request whose token is not DESCRIPTOR, before the string is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read in the position where the proxy wrote it, right after the
                    // token.
                    String packageName = data.readString();
                    setParam(packageName);
                    // The reply holds only the no-exception marker, which the proxy's
                    // readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    init();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements KaraokeAppService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so this proxy can be passed on without being wrapped
                // again.
                return mRemote;
            }

            @Override
            public void setParam(String packageName) throws RemoteException {
                // Parcels are pooled and returned in finally, whether the call succeeds or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Flags 0 make a two-way call, so the caller waits until the service's
                    // setParam has returned.
                    mRemote.transact(Stub.TRANSACTION_setParam, _data, _reply, 0);
                    // Rethrows an exception the service reported; otherwise the reply holds
                    // nothing more to read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // init, like the other calls without arguments, sends only the token under its
                    // own code.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The call blocks until the service's stop has returned, so after it returns
                    // without throwing, the service has run it.
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
