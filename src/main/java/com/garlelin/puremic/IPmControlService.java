/*
 * Defines a binder interface for a remote player-control service, together with the Stub and Proxy
 * classes that carry each call between processes. A client turns an IBinder into an
 * IPmControlService with Stub.asInterface. If the binder lives in another process, the client gets
 * a Proxy, whose methods write the interface token and the arguments into a Parcel and send them
 * under a numeric transaction code. On the service side, Stub.onTransact checks the token, reads
 * the arguments in the same order, calls the matching method that a subclass implements, and
 * writes a no-exception header followed by the result. The two sides share only DESCRIPTOR, the
 * TRANSACTION_ codes and the argument order, so these must stay in step.
 */
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Player control service of the Puremic app in FlowUI mode (action com.garlelin.puremic.service.PmControlService).
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface IPmControlService extends IInterface {
    /**
     * Every method declares RemoteException because, through a Proxy, it is a blocking call into
     * another process and fails if that process is gone. The int results are passed through
     * exactly as the implementing Stub returns them, and nothing here gives them a meaning.
     */
    int init(String packageName) throws RemoteException;

    int setTcpPort(int port) throws RemoteException;

    int getCurrentPlayTime() throws RemoteException;

    int getTotalTime() throws RemoteException;

    int getPlayStatus() throws RemoteException;

    int getScore() throws RemoteException;

    /**
     * This is the only call whose reply is a String. It travels with writeString and readString,
     * so a null returned by the service arrives as null at the client.
     */
    String getVersion() throws RemoteException;

    /**
     * volumeType is forwarded as a plain int in both directions, and no range check happens on
     * either side of the transport.
     */
    int getMaxVolume(int volumeType) throws RemoteException;

    int getMinVolume(int volumeType) throws RemoteException;

    int getVolume(int volumeType) throws RemoteException;

    int setVolume(int volumeType, int volumeValue) throws RemoteException;

    int getVocal() throws RemoteException;

    int setVocal(int vocal) throws RemoteException;

    int play() throws RemoteException;

    int pause() throws RemoteException;

    int replay() throws RemoteException;

    int playNext() throws RemoteException;

    int playReservedSong(int index) throws RemoteException;

    int saveRecord() throws RemoteException;

    int setMp3ExtInfo(String json) throws RemoteException;

    /**
     * The four ints cross the binder in the order l, t, r, b, and both the Proxy and onTransact
     * depend on that order.
     */
    int setPlayerPosition(int l, int t, int r, int b) throws RemoteException;

    /**
     * This is the one long parameter, so it is sent with writeLong and read with readLong rather
     * than as an int.
     */
    int setPreLoadTime(long preLoadTime) throws RemoteException;

    int stopPlayer() throws RemoteException;

    /**
     * Service-side base class: a subclass implements the interface methods and is handed out as an
     * IBinder, and Binder routes each incoming call to onTransact. Because Stub is itself the
     * Binder, callers in the same process reach the subclass directly without any Parcel.
     */
    abstract class Stub extends Binder implements IPmControlService {
        /**
         * Interface token shared by both ends. The Proxy writes it first in every request,
         * enforceInterface in onTransact compares against it, and the constructor registers the
         * local object under it. Changing it on one side only makes every call fail the token
         * check.
         */
        private static final String DESCRIPTOR = "com.garlelin.puremic.IPmControlService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, so init is code 1 and stopPlayer, at
         * offset 22, is code 23. The Proxy sends these numbers and onTransact switches on them, so
         * a peer that numbers an entry differently would run another method and misread its
         * arguments.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setTcpPort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCurrentPlayTime = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getTotalTime = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getPlayStatus = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getScore = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getMaxVolume = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getMinVolume = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getVocal = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setVocal = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_replay = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_playNext = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_playReservedSong = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_saveRecord = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setMp3ExtInfo = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setPlayerPosition = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setPreLoadTime = IBinder.FIRST_CALL_TRANSACTION + 21;
        /**
         * This is the highest code. A further method would take offset 23 and needs both a
         * matching case in onTransact and a matching method in Proxy.
         */
        static final int TRANSACTION_stopPlayer = IBinder.FIRST_CALL_TRANSACTION + 22;

        /**
         * Attaching this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * return it directly when the client and the service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when the binder is a local Stub,
         * so calls become plain Java calls. Otherwise it returns a new Proxy that wraps the
         * binder. A fresh Proxy is built on each call, and nothing is cached.
         */
        public static IPmControlService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object attached under DESCRIPTOR in this process, or
            // null for a binder from another process. In the null case the instanceof test fails
            // and the method falls through to a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPmControlService) {
                return (IPmControlService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is the Binder, so it returns itself. The Proxy, by contrast, returns the
            // remote binder it wraps.
            return this;
        }

        /**
         * Runs for each incoming call on one of the process's binder threads, so an implementation
         * may be entered by several callers at once. Each case reads its arguments in exactly the
         * order the Proxy wrote them. It then writes the no-exception header before the result,
         * matching the Proxy's reads: readException first, then the value.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A peer uses INTERFACE_TRANSACTION to ask which interface this binder implements.
                // The request carries no token, so it is answered without enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init: {
                    // enforceInterface throws SecurityException when the token at the front of the
                    // Parcel is not DESCRIPTOR. A request built for another interface therefore
                    // never reaches init.
                    data.enforceInterface(DESCRIPTOR);
                    // readString yields null when the client passed null, so init must cope with a
                    // null package name.
                    String packageName = data.readString();
                    int _result = init(packageName);
                    // The header has to precede the result. Proxy.readException consumes it, and
                    // without it readInt on the client would read the header in place of the
                    // value.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setTcpPort: {
                    data.enforceInterface(DESCRIPTOR);
                    int port = data.readInt();
                    int _result = setTcpPort(port);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentPlayTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentPlayTime();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTotalTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getTotalTime();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPlayStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPlayStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getScore: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getScore();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null version string is written as a null marker and read back as null by
                    // the Proxy.
                    String _result = getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getMaxVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int volumeType = data.readInt();
                    int _result = getMaxVolume(volumeType);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMinVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int volumeType = data.readInt();
                    int _result = getMinVolume(volumeType);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int volumeType = data.readInt();
                    int _result = getVolume(volumeType);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // volumeType is read before volumeValue, matching the write order in
                    // Proxy.setVolume. For example, setVolume(1, 8) arrives as type 1 and value 8,
                    // while reads in the other order would give type 8 and value 1 without any
                    // error.
                    int volumeType = data.readInt();
                    int volumeValue = data.readInt();
                    int _result = setVolume(volumeType, volumeValue);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVocal: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getVocal();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setVocal: {
                    data.enforceInterface(DESCRIPTOR);
                    int vocal = data.readInt();
                    int _result = setVocal(vocal);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = play();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = pause();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_replay: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = replay();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_playNext: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = playNext();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_playReservedSong: {
                    data.enforceInterface(DESCRIPTOR);
                    // The index is passed to playReservedSong unchecked, so negative or
                    // out-of-range values reach the implementation as sent.
                    int index = data.readInt();
                    int _result = playReservedSong(index);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_saveRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = saveRecord();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setMp3ExtInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // The json text is only carried as a string here. Nothing parses or validates
                    // it before setMp3ExtInfo receives it.
                    String json = data.readString();
                    int _result = setMp3ExtInfo(json);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPlayerPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    // For a rectangle sent as (0, 0, 1280, 720), the four reads yield l=0, t=0,
                    // r=1280 and b=720. If any two reads swapped places, the values would be
                    // exchanged without any error.
                    int l = data.readInt();
                    int t = data.readInt();
                    int r = data.readInt();
                    int b = data.readInt();
                    int _result = setPlayerPosition(l, t, r, b);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPreLoadTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // readLong consumes eight bytes, matching writeLong in the Proxy. Reading an
                    // int here would leave the Parcel half-consumed and give a wrong value.
                    long preLoadTime = data.readLong();
                    int _result = setPreLoadTime(preLoadTime);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = stopPlayer();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Any code not matched above, such as one past stopPlayer's 23, goes to Binder's own
            // onTransact. That handles the framework's reserved codes and returns false otherwise,
            // telling the sender the call was not understood.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side view of a service in another process. Each method performs one synchronous
         * transact on mRemote, and the calling thread blocks until the service replies.
         */
        private static class Proxy implements IPmControlService {
            /**
             * The remote binder that every call is sent through. asBinder hands it back, so the
             * Proxy can be turned into an IBinder again.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int init(String packageName) throws RemoteException {
                // Both Parcels come from a shared pool. The finally block returns them with
                // recycle even when transact or readException throws, so neither may be used once
                // the method ends.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must go first because enforceInterface in onTransact reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Flag 0 makes this a two-way call: transact waits for the reply, and it
                    // throws RemoteException when the call cannot be delivered, for example when
                    // the service process has died.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // readException rethrows an exception the service side wrote into the reply.
                    // Otherwise it consumes the no-exception header, which leaves readInt
                    // positioned on the result.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setTcpPort(int port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The port goes through unchanged as an int. Any range check belongs to the
                    // implementation.
                    _data.writeInt(port);
                    mRemote.transact(Stub.TRANSACTION_setTcpPort, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentPlayTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Methods without arguments send only the token, which onTransact still checks
                    // before calling the implementation.
                    mRemote.transact(Stub.TRANSACTION_getCurrentPlayTime, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getTotalTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTotalTime, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPlayStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlayStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getScore() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getScore, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    // Read as a String to match writeString in onTransact. It is null when the
                    // service returned null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMaxVolume(int volumeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // volumeType is the only payload after the token. getMinVolume and getVolume
                    // use the same layout under their own codes.
                    _data.writeInt(volumeType);
                    mRemote.transact(Stub.TRANSACTION_getMaxVolume, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMinVolume(int volumeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volumeType);
                    mRemote.transact(Stub.TRANSACTION_getMinVolume, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVolume(int volumeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volumeType);
                    mRemote.transact(Stub.TRANSACTION_getVolume, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setVolume(int volumeType, int volumeValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as type, then value, which is the order the setVolume case in
                    // onTransact reads them.
                    _data.writeInt(volumeType);
                    _data.writeInt(volumeValue);
                    mRemote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVocal() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVocal, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setVocal(int vocal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The vocal value crosses as a single int and is returned as whatever setVocal
                    // on the service reports.
                    _data.writeInt(vocal);
                    mRemote.transact(Stub.TRANSACTION_setVocal, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The client thread is held until the service's play returns, so a slow
                    // implementation blocks the caller for that time.
                    mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int replay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_replay, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int playNext() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playNext, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int playReservedSong(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The index is not checked on the client either. It is sent as given,
                    // including negative values.
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_playReservedSong, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int saveRecord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_saveRecord, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setMp3ExtInfo(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, so a null json reaches the service as null rather
                    // than failing here.
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_setMp3ExtInfo, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setPlayerPosition(int l, int t, int r, int b) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // These four writes must stay in the same order as the four reads in the
                    // setPlayerPosition case of onTransact.
                    _data.writeInt(l);
                    _data.writeInt(t);
                    _data.writeInt(r);
                    _data.writeInt(b);
                    mRemote.transact(Stub.TRANSACTION_setPlayerPosition, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setPreLoadTime(long preLoadTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeLong keeps the full 64-bit value, so large preload times are not
                    // truncated on the way to the service.
                    _data.writeLong(preLoadTime);
                    mRemote.transact(Stub.TRANSACTION_setPreLoadTime, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int stopPlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // stopPlayer uses code 23, the last in the table, and sends nothing beyond the
                    // token.
                    mRemote.transact(Stub.TRANSACTION_stopPlayer, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    // Recycling the reply first and then the request follows the same pattern as
                    // every other method in this Proxy.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
