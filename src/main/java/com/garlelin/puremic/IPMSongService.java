/*
 * Defines calls into the app and carries each one over Binder as a single request and reply. A
 * client wraps the app's binder with Stub.asInterface and calls the returned Proxy. The Proxy
 * writes the interface token and the arguments into a Parcel, sends it under the method's
 * transaction code, and reads back an exception header and the result. In the app, a subclass of
 * Stub gets the same code in onTransact, checks the token, reads the arguments in the same order,
 * runs the method and writes the reply. Both processes must share the descriptor, the code
 * numbering and the field order of every parcel.
 */
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the Puremic player calls back in the app while it plays (PMSongService, named to it as
 * PM_AIDL_SERVICE_NAME). Song and recording info travel as JSON (SongInfo, RecInfo).
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface IPMSongService extends IInterface {
    /**
     * Strings pass through writeString and readString, which keep null, so both the token and the
     * result may be null.
     */
    String sign(String token) throws RemoteException;

    /**
     * Same parcel shape as sign under its own code: one string in, one string out.
     */
    String getUrlBySongId(String songId) throws RemoteException;

    /**
     * Gives the size of the list that the index-taking calls below address; the Stub forwards any
     * int index unchecked, negative or past the end, so range handling lies with the
     * implementation.
     */
    int getOrderSongCount() throws RemoteException;

    /**
     * One int in, one string out; the detail variant below uses an identical parcel under the next
     * code.
     */
    String getOrderSongInfo(int index) throws RemoteException;

    String getOrderSongDetailInfo(int index) throws RemoteException;

    /**
     * Boolean results cross as int 1 or 0 and are read back as nonzero, so any nonzero int from
     * another implementation counts as true.
     */
    boolean deleteOrderSong(int index) throws RemoteException;

    boolean topSong(int index) throws RemoteException;

    boolean openSongDialog(int index) throws RemoteException;

    /**
     * saveRec and uploadRec send the same kind of JSON string and differ only in their codes, 9
     * and 10.
     */
    boolean saveRec(String recInfo) throws RemoteException;

    boolean uploadRec(String recInfo) throws RemoteException;

    /**
     * Void calls still wait for the reply, because the Proxy sends with flags 0; the reply holds
     * only the exception header.
     */
    void setPlayingSongInfo(String songInfo) throws RemoteException;

    void onSaveRecordStatusChanged(int status) throws RemoteException;

    void onPlayStatusChanged(int status) throws RemoteException;

    /**
     * isUp travels as an int ahead of keyCode, and the Stub reads them in that order.
     */
    boolean onKey(boolean isUp, int keyCode) throws RemoteException;

    /**
     * Receiving side: an app object extends this and implements the fourteen declared methods, and
     * onTransact turns each incoming parcel into one of those calls.
     */
    abstract class Stub extends Binder implements IPMSongService {
        /**
         * Written first into every request and compared by enforceInterface; it is also the key
         * attachInterface registers, so changing it in one process alone makes every call fail the
         * token check.
         */
        private static final String DESCRIPTOR = "com.garlelin.puremic.IPMSongService";
        /**
         * Codes are FIRST_CALL_TRANSACTION, which is 1, plus the method's position, so sign is 1
         * and onKey is 14; adding a method anywhere but after onKey shifts every later code out of
         * step with the other process.
         */
        static final int TRANSACTION_sign = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getUrlBySongId = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getOrderSongCount = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getOrderSongInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getOrderSongDetailInfo = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_deleteOrderSong = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_topSong = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_openSongDialog = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_saveRec = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_uploadRec = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setPlayingSongInfo = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onSaveRecordStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onPlayStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onKey = IBinder.FIRST_CALL_TRANSACTION + 13;

        /**
         * attachInterface makes queryLocalInterface on this binder return this object, which lets
         * asInterface hand back the Stub itself inside the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder from this process whose local interface is an IPMSongService
         * is returned as is, so its calls run directly with no parcels; any other binder gets a
         * new Proxy on each call.
         */
        public static IPMSongService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPMSongService) {
                return (IPMSongService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so writing it into a parcel hands the other process a
            // reference to this object.
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the order the Proxy wrote them, calls
         * the method on this object, writes the no-exception header and then the result, and
         * returns true to mark the code handled.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query, which carries no interface token, so nothing is
                // enforced here.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sign: {
                    // enforceInterface reads the token and throws SecurityException when it
                    // differs from DESCRIPTOR, so a parcel meant for another interface is rejected
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String token = data.readString();
                    String _result = sign(token);
                    // The header must come before the result, because the Proxy's readException
                    // consumes it before reading the value.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUrlBySongId: {
                    data.enforceInterface(DESCRIPTOR);
                    String songId = data.readString();
                    String _result = getUrlBySongId(songId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getOrderSongCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getOrderSongCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getOrderSongInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    String _result = getOrderSongInfo(index);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getOrderSongDetailInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    String _result = getOrderSongDetailInfo(index);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_deleteOrderSong: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    boolean _result = deleteOrderSong(index);
                    reply.writeNoException();
                    // Example: deleteOrderSong returning true writes 1; the Proxy reads 1,
                    // compares it with 0 and returns true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_topSong: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    boolean _result = topSong(index);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_openSongDialog: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    boolean _result = openSongDialog(index);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_saveRec: {
                    data.enforceInterface(DESCRIPTOR);
                    String recInfo = data.readString();
                    boolean _result = saveRec(recInfo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uploadRec: {
                    data.enforceInterface(DESCRIPTOR);
                    String recInfo = data.readString();
                    boolean _result = uploadRec(recInfo);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPlayingSongInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String songInfo = data.readString();
                    // No result follows the header for the three void methods.
                    setPlayingSongInfo(songInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSaveRecordStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    onSaveRecordStatusChanged(status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    onPlayStatusChanged(status);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onKey: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: onKey(true, 66) arrives as the ints 1 and 66; 1 is nonzero, so isUp
                    // is true, and keyCode is then read as 66.
                    boolean isUp = data.readInt() != 0;
                    int keyCode = data.readInt();
                    boolean _result = onKey(isUp, keyCode);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes outside this switch go to Binder.onTransact, which handles the framework's own
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller side for a binder in another process; it holds no state besides the final remote
         * binder and obtains fresh parcels on every call.
         */
        private static class Proxy implements IPMSongService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this object, so writing the Proxy into
                // another parcel passes on the original binder.
                return mRemote;
            }

            @Override
            public String sign(String token) throws RemoteException {
                // Parcel.obtain may reuse pooled parcels; the finally block recycles both even
                // when transact or readException throws, and neither is touched afterwards.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first, then the arguments in the order the Stub reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    // Flags 0 makes the call synchronous: this thread blocks until the app's
                    // onTransact returns, and a dead remote process surfaces as RemoteException.
                    mRemote.transact(Stub.TRANSACTION_sign, _data, _reply, 0);
                    // Rethrows an exception the app wrote in place of the no-exception header;
                    // only when none was written does the result follow.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUrlBySongId(String songId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(songId);
                    // Code 2: the same round trip as sign, with the song id as the only argument.
                    mRemote.transact(Stub.TRANSACTION_getUrlBySongId, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getOrderSongCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written, matching the Stub case that reads no argument.
                    mRemote.transact(Stub.TRANSACTION_getOrderSongCount, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOrderSongInfo(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // Code 4 carries an int index; neither side checks its range.
                    mRemote.transact(Stub.TRANSACTION_getOrderSongInfo, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOrderSongDetailInfo(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // Code 5: an identical parcel to getOrderSongInfo, so only the code tells the
                    // two apart.
                    mRemote.transact(Stub.TRANSACTION_getOrderSongDetailInfo, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean deleteOrderSong(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_deleteOrderSong, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the Stub's boolean encoding: 0 is false and any other value is true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean topSong(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // Code 7, with the same index-in, boolean-out shape as deleteOrderSong.
                    mRemote.transact(Stub.TRANSACTION_topSong, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean openSongDialog(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // openSongDialog is code 8 and follows the same shape.
                    mRemote.transact(Stub.TRANSACTION_openSongDialog, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean saveRec(String recInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(recInfo);
                    mRemote.transact(Stub.TRANSACTION_saveRec, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean uploadRec(String recInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(recInfo);
                    // Code 10: the same JSON string as saveRec goes over under a different code.
                    mRemote.transact(Stub.TRANSACTION_uploadRec, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPlayingSongInfo(String songInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(songInfo);
                    mRemote.transact(Stub.TRANSACTION_setPlayingSongInfo, _data, _reply, 0);
                    // Nothing is read after the header, yet a void call still waits for this
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSaveRecordStatusChanged(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    // status is a plain int; no values are defined or checked on this side.
                    mRemote.transact(Stub.TRANSACTION_onSaveRecordStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlayStatusChanged(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_onPlayStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onKey(boolean isUp, int keyCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0 before keyCode, and the Stub's read order must
                    // match.
                    _data.writeInt(isUp ? 1 : 0);
                    _data.writeInt(keyCode);
                    mRemote.transact(Stub.TRANSACTION_onKey, _data, _reply, 0);
                    _reply.readException();
                    // The app's answer comes back as an int, decoded with nonzero as true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
