/*
 * Declares the control calls of an audio service and marshals them over Binder. A client wraps the
 * service's binder with Stub.asInterface and calls the returned Proxy. Each call writes the
 * interface token and its arguments, sends them under a fixed transaction code, and reads back an
 * exception header and the result; the Stub reverses this in onTransact on the service side.
 * Beside plain ints and strings, the interface passes a callback binder and returns SharedMemory
 * or ParcelFileDescriptor objects, each preceded by a presence flag so that null can cross.
 */
package com.garlelin.puremic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ParcelFileDescriptor;
import android.os.SharedMemory;

/**
 * Audio service of the Puremic app (action com.garlelin.puremic.PmAudioService). Control calls go
 * through it; PCM moves through the two shared regions it hands out (see Audio.ControlService).
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface IPmAudioService extends IInterface {
    /**
     * The caller's SDK level goes over as a plain int, and the boolean answer returns as int 1 or
     * 0.
     */
    boolean isSupportSharedMemory(int sdkInt) throws RemoteException;

    /**
     * The callback crosses as a binder reference, not as data: the service receives an
     * IPmAudioCallback it can invoke back in the caller's process. A null callback is sent as a
     * null binder and arrives as null.
     */
    void registerCallback(IPmAudioCallback callback) throws RemoteException;

    /**
     * In another process, asInterface wraps the incoming binder in a new Proxy each time, so the
     * object received here is not the object received at registration; matching the two must
     * compare their asBinder() results.
     */
    void unregisterCallback(IPmAudioCallback callback) throws RemoteException;

    /**
     * The package name goes in as a string and an int result comes out; nothing here interprets
     * that int.
     */
    int create(String packageName) throws RemoteException;

    /**
     * No arguments: only the token is sent, and one int comes back.
     */
    int destroy() throws RemoteException;

    /**
     * getToken returns a string; setSignedToken sends a string and returns an int. The code here
     * imposes no order between the two calls.
     */
    String getToken() throws RemoteException;

    int setSignedToken(String signature) throws RemoteException;

    /**
     * Both size queries take no argument and return a single int.
     */
    int getMemoryBlockSize() throws RemoteException;

    int getMemoryPositionSize() throws RemoteException;

    /**
     * The four region getters may return null; the reply then holds a 0 flag instead of an object.
     * Example: a service returning null for this call leaves the header followed by 0, and the
     * client gets null.
     */
    SharedMemory getServerWriteMemory() throws RemoteException;

    /**
     * Code 11; returned with the same presence flag as getServerWriteMemory.
     */
    SharedMemory getServerReadMemory() throws RemoteException;

    /**
     * These are the descriptor counterparts of the two SharedMemory getters, codes 12 and 13,
     * encoded the same way with a presence flag.
     */
    ParcelFileDescriptor getServerWriteDescriptor() throws RemoteException;

    ParcelFileDescriptor getServerReadDescriptor() throws RemoteException;

    /**
     * The audio attributes travel as a single string, and the service returns an int.
     */
    int requestAudioFocus(String attr) throws RemoteException;

    /**
     * Code 15; no argument and no result.
     */
    void abandonAudioFocus() throws RemoteException;

    /**
     * abandonAudioFocus and cleanBuffer are void: the reply carries only the exception header,
     * though the caller still waits for it.
     */
    void cleanBuffer() throws RemoteException;

    /**
     * This getter and the next three each take nothing and return one int, under codes 17 to 20.
     */
    int getHandShakeStatus() throws RemoteException;

    int getMicPower() throws RemoteException;

    int getMicStatus() throws RemoteException;

    int getOutput() throws RemoteException;

    /**
     * The output selector goes over as an int, and setOutput returns an int of its own.
     */
    int setOutput(int output) throws RemoteException;

    /**
     * Declared as int, not boolean, so the raw value crosses with no 1 or 0 normalisation.
     */
    int isMultipleOutput() throws RemoteException;

    /**
     * Code 23: the version string, with null allowed.
     */
    String getVersion() throws RemoteException;

    /**
     * type selects the volume. setVolume sends type before volume, and the Stub reads them in that
     * order.
     */
    int getVolume(int type) throws RemoteException;

    int setVolume(int type, int volume) throws RemoteException;

    /**
     * The supported input devices come back as one string, and setInputDevice sends one device id
     * string back; nothing here parses either.
     */
    String getSupportInputDevices() throws RemoteException;

    int setInputDevice(String deviceId) throws RemoteException;

    /**
     * The track, rec, mic and mix create calls share one parcel: sampleRate, channel and bufSize
     * as three ints. Because all three are ints, a swapped order on one side would parse without
     * error and hand over wrong values.
     */
    int trackCreate(int sampleRate, int channel, int bufSize) throws RemoteException;

    /**
     * Each destroy call takes nothing and returns an int.
     */
    int trackDestroy() throws RemoteException;

    /**
     * The min-buffer queries send only sampleRate and channel, with no bufSize.
     */
    int trackGetMinBuf(int sampleRate, int channel) throws RemoteException;

    /**
     * Code 31: the same three ints as trackCreate.
     */
    int recCreate(int sampleRate, int channel, int bufSize) throws RemoteException;

    int recDestroy() throws RemoteException;

    /**
     * Code 33: the same two ints as trackGetMinBuf.
     */
    int recGetMinBuf(int sampleRate, int channel) throws RemoteException;

    /**
     * Codes 34 and 35 for mic creation and teardown.
     */
    int micCreate(int sampleRate, int channel, int bufSize) throws RemoteException;

    int micDestroy() throws RemoteException;

    /**
     * Codes 36 and 37 for mix creation and teardown.
     */
    int mixCreate(int sampleRate, int channel, int bufSize) throws RemoteException;

    int mixDestroy() throws RemoteException;

    /**
     * pause, resume, pausePlay and resumePlay take no arguments and each return an int; they use
     * codes 38 to 41.
     */
    int pause() throws RemoteException;

    int resume() throws RemoteException;

    int pausePlay() throws RemoteException;

    int resumePlay() throws RemoteException;

    /**
     * Service side: an implementation extends this, supplies the forty-one declared methods, and
     * onTransact maps each incoming code to one of them.
     */
    abstract class Stub extends Binder implements IPmAudioService {
        /**
         * Sent as the first item of every request and checked by enforceInterface; attachInterface
         * also registers this string for in-process lookup.
         */
        private static final String DESCRIPTOR = "com.garlelin.puremic.IPmAudioService";
        /**
         * Codes run from FIRST_CALL_TRANSACTION, which is 1, so isSupportSharedMemory is 1 and
         * resumePlay is 41. A client and a service built from different method orders would
         * dispatch calls to the wrong methods without error whenever the argument shapes happen to
         * match.
         */
        static final int TRANSACTION_isSupportSharedMemory = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_create = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_destroy = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getToken = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setSignedToken = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getMemoryBlockSize = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getMemoryPositionSize = IBinder.FIRST_CALL_TRANSACTION + 8;
        /**
         * Codes 10 and 11 return SharedMemory; codes 12 and 13 below return ParcelFileDescriptor.
         */
        static final int TRANSACTION_getServerWriteMemory = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getServerReadMemory = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getServerWriteDescriptor = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getServerReadDescriptor = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_requestAudioFocus = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_abandonAudioFocus = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_cleanBuffer = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getHandShakeStatus = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getMicPower = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getMicStatus = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getOutput = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setOutput = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_isMultipleOutput = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getSupportInputDevices = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_setInputDevice = IBinder.FIRST_CALL_TRANSACTION + 26;
        /**
         * trackCreate is code 28. The create, destroy and min-buffer triples for track and rec,
         * then the create and destroy pairs for mic and mix, run up to 37.
         */
        static final int TRANSACTION_trackCreate = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_trackDestroy = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_trackGetMinBuf = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_recCreate = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_recDestroy = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_recGetMinBuf = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_micCreate = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_micDestroy = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_mixCreate = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_mixDestroy = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_pausePlay = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_resumePlay = IBinder.FIRST_CALL_TRANSACTION + 40;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it for
         * same-process callers.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. When the binder lives in this process and is an IPmAudioService,
         * calls go straight to it without parcels; otherwise each call here creates a new Proxy.
         */
        public static IPmAudioService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPmAudioService) {
                return (IPmAudioService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // Returning this lets the service object itself be written into a parcel as a binder.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every case follows one pattern: enforce the token, read the arguments in the Proxy's
            // order, call the method, write the no-exception header, write any result, and return
            // true.
            switch (code) {
                // A descriptor query from the framework carries no token, so nothing is enforced.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isSupportSharedMemory: {
                    // A token mismatch makes enforceInterface throw SecurityException before
                    // sdkInt is read.
                    data.enforceInterface(DESCRIPTOR);
                    int sdkInt = data.readInt();
                    boolean _result = isSupportSharedMemory(sdkInt);
                    reply.writeNoException();
                    // Example: a true result is written as 1, and the Proxy turns any nonzero int
                    // back into true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the caller's callback binder or null; asInterface
                    // turns it into a Proxy, or leaves null, before registerCallback sees it.
                    IPmAudioCallback callback = IPmAudioCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // This uses the same decoding as registration, so a null binder reaches
                    // unregisterCallback as null.
                    IPmAudioCallback callback = IPmAudioCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_create: {
                    data.enforceInterface(DESCRIPTOR);
                    // packageName may be null, since readString returns null for a string that was
                    // written as null.
                    String packageName = data.readString();
                    int _result = create(packageName);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    // destroy reads nothing beyond the token.
                    int _result = destroy();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getToken: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null token is written and read back as null.
                    String _result = getToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setSignedToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String signature = data.readString();
                    // The signature string comes straight from the parcel; nothing checks it
                    // before setSignedToken sees it.
                    int _result = setSignedToken(signature);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMemoryBlockSize: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both size replies are raw ints, and nothing here checks their range.
                    int _result = getMemoryBlockSize();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMemoryPositionSize: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getMemoryPositionSize();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getServerWriteMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    SharedMemory _result = getServerWriteMemory();
                    reply.writeNoException();
                    // Nullable result: this writes 1 and then the object, or only 0 for null, and
                    // the Proxy reads that flag first. PARCELABLE_WRITE_RETURN_VALUE tells
                    // writeToParcel that the object is a return value.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getServerReadMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    SharedMemory _result = getServerReadMemory();
                    reply.writeNoException();
                    // The read region uses the same encoding. Example: a null result leaves the
                    // header followed by the int 0, and the Proxy returns null without calling the
                    // CREATOR.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getServerWriteDescriptor: {
                    data.enforceInterface(DESCRIPTOR);
                    ParcelFileDescriptor _result = getServerWriteDescriptor();
                    reply.writeNoException();
                    // With PARCELABLE_WRITE_RETURN_VALUE set, ParcelFileDescriptor.writeToParcel
                    // closes the returned descriptor once it is written. An implementation that
                    // keeps that object for a later call would hand out a closed descriptor.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getServerReadDescriptor: {
                    data.enforceInterface(DESCRIPTOR);
                    ParcelFileDescriptor _result = getServerReadDescriptor();
                    reply.writeNoException();
                    // The same closing rule applies to the read descriptor.
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_requestAudioFocus: {
                    data.enforceInterface(DESCRIPTOR);
                    String attr = data.readString();
                    // attr is passed on unparsed, and the int answer goes back after the header.
                    int _result = requestAudioFocus(attr);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_abandonAudioFocus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Void: the call completes after the header alone, and the client waits for it
                    // because it sent with flags 0.
                    abandonAudioFocus();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cleanBuffer: {
                    data.enforceInterface(DESCRIPTOR);
                    cleanBuffer();
                    // cleanBuffer also returns nothing beyond the header.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getHandShakeStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The four parameterless int getters from here share one shape: only the token
                    // comes in, and the header plus an int go out.
                    int _result = getHandShakeStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMicPower: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getMicPower();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMicStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getMicStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getOutput();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    int output = data.readInt();
                    // output is read as an int and handed over without a range check.
                    int _result = setOutput(output);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isMultipleOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int from isMultipleOutput is written unchanged, not squeezed to 1 or 0.
                    int _result = isMultipleOutput();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getVersion();
                    reply.writeNoException();
                    // The version string is written as returned, null included.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int _result = getVolume(type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: setVolume(3, 10) arrives as the ints 3 then 10, which are read as
                    // type 3 and volume 10.
                    int type = data.readInt();
                    int volume = data.readInt();
                    int _result = setVolume(type, volume);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSupportInputDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getSupportInputDevices();
                    reply.writeNoException();
                    // The device list is one string; splitting or parsing it is left to the
                    // client.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setInputDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    // deviceId arrives as the string the client wrote, possibly null.
                    int _result = setInputDevice(deviceId);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_trackCreate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: trackCreate(48000, 2, 3840) arrives as three ints, read back as
                    // sampleRate 48000, channel 2 and bufSize 3840.
                    int sampleRate = data.readInt();
                    int channel = data.readInt();
                    int bufSize = data.readInt();
                    int _result = trackCreate(sampleRate, channel, bufSize);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_trackDestroy: {
                    data.enforceInterface(DESCRIPTOR);
                    // trackDestroy, code 29, reads nothing after the token.
                    int _result = trackDestroy();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_trackGetMinBuf: {
                    data.enforceInterface(DESCRIPTOR);
                    int sampleRate = data.readInt();
                    int channel = data.readInt();
                    // Two ints only: the min-buffer queries carry no bufSize.
                    int _result = trackGetMinBuf(sampleRate, channel);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_recCreate: {
                    data.enforceInterface(DESCRIPTOR);
                    int sampleRate = data.readInt();
                    int channel = data.readInt();
                    int bufSize = data.readInt();
                    // rec, mic and mix creation read the same three ints in the same order as
                    // trackCreate.
                    int _result = recCreate(sampleRate, channel, bufSize);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_recDestroy: {
                    data.enforceInterface(DESCRIPTOR);
                    // The destroy cases read no argument and write one int.
                    int _result = recDestroy();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_recGetMinBuf: {
                    data.enforceInterface(DESCRIPTOR);
                    int sampleRate = data.readInt();
                    int channel = data.readInt();
                    int _result = recGetMinBuf(sampleRate, channel);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_micCreate: {
                    data.enforceInterface(DESCRIPTOR);
                    int sampleRate = data.readInt();
                    int channel = data.readInt();
                    int bufSize = data.readInt();
                    int _result = micCreate(sampleRate, channel, bufSize);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_micDestroy: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = micDestroy();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_mixCreate: {
                    data.enforceInterface(DESCRIPTOR);
                    int sampleRate = data.readInt();
                    int channel = data.readInt();
                    int bufSize = data.readInt();
                    int _result = mixCreate(sampleRate, channel, bufSize);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_mixDestroy: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = mixDestroy();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    // pause and resume, and pausePlay and resumePlay below, are separate codes
                    // with identical parcels, so only the code decides which method runs.
                    int _result = pause();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = resume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pausePlay: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = pausePlay();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resumePlay: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = resumePlay();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unlisted codes fall back to Binder.onTransact, which returns false for codes it does
            // not own.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a service in another process. It holds only the final remote binder and
         * builds fresh parcels for every call, so concurrent calls from several threads share no
         * parcel.
         */
        private static class Proxy implements IPmAudioService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder itself, so the Proxy can be passed on and still refers
                // to the service.
                return mRemote;
            }

            @Override
            public boolean isSupportSharedMemory(int sdkInt) throws RemoteException {
                // Parcel.obtain may hand out pooled parcels. Both are recycled in finally, also
                // when transact or readException throws, and are not used after that, since a
                // recycled parcel may already serve another call.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must precede the arguments, because the Stub's enforceInterface
                    // reads it first.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sdkInt);
                    // Flags 0: the thread blocks until the service replies, so a call from the
                    // main thread holds it for the whole round trip; a service process that has
                    // died surfaces as RemoteException from transact.
                    mRemote.transact(Stub.TRANSACTION_isSupportSharedMemory, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise the result
                    // follows the header.
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IPmAudioCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise its binder goes over,
                    // which makes a Stub in this process reachable from the service's process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IPmAudioCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The binder sent is callback.asBinder(), so passing the same callback object
                    // as at registration sends the same binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int create(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The package name is the only argument of create.
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_create, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // destroy sends the token alone and reads back one int.
                    mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No argument is sent; the token string comes back after the header.
                    mRemote.transact(Stub.TRANSACTION_getToken, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setSignedToken(String signature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The signature travels as a plain string, and nothing here checks its
                    // content.
                    _data.writeString(signature);
                    mRemote.transact(Stub.TRANSACTION_setSignedToken, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMemoryBlockSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The block size and the position size are fetched by separate round trips
                    // with identical parcels, codes 8 and 9.
                    mRemote.transact(Stub.TRANSACTION_getMemoryBlockSize, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMemoryPositionSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMemoryPositionSize, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SharedMemory getServerWriteMemory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getServerWriteMemory, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first: 0 gives null, and anything else rebuilds the
                    // SharedMemory from the rest of the reply through SharedMemory.CREATOR.
                    SharedMemory _result = (_reply.readInt() != 0 ? SharedMemory.CREATOR.createFromParcel(_reply) : null);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SharedMemory getServerReadMemory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getServerReadMemory, _data, _reply, 0);
                    _reply.readException();
                    // The same decoding under code 11 for the second region.
                    SharedMemory _result = (_reply.readInt() != 0 ? SharedMemory.CREATOR.createFromParcel(_reply) : null);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ParcelFileDescriptor getServerWriteDescriptor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getServerWriteDescriptor, _data, _reply, 0);
                    _reply.readException();
                    // The descriptor is rebuilt from the reply and returned; nothing here closes
                    // it, so closing it is up to the caller.
                    ParcelFileDescriptor _result = (_reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(_reply) : null);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ParcelFileDescriptor getServerReadDescriptor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getServerReadDescriptor, _data, _reply, 0);
                    _reply.readException();
                    // The same as the write descriptor under code 13; the result is null when the
                    // service returned none.
                    ParcelFileDescriptor _result = (_reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(_reply) : null);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int requestAudioFocus(String attr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // attr goes over unchanged as a string.
                    _data.writeString(attr);
                    mRemote.transact(Stub.TRANSACTION_requestAudioFocus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void abandonAudioFocus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Void call: the reply is read only for an exception.
                    mRemote.transact(Stub.TRANSACTION_abandonAudioFocus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cleanBuffer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // cleanBuffer likewise sends the token alone.
                    mRemote.transact(Stub.TRANSACTION_cleanBuffer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getHandShakeStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Codes 17 through 20 all carry this token-only request and read one int back.
                    mRemote.transact(Stub.TRANSACTION_getHandShakeStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMicPower() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMicPower, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMicStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMicStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getOutput() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOutput, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setOutput(int output) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // output is written as given, and setOutput's reply is another int.
                    _data.writeInt(output);
                    mRemote.transact(Stub.TRANSACTION_setOutput, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int isMultipleOutput() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The raw int is returned as the service wrote it.
                    mRemote.transact(Stub.TRANSACTION_isMultipleOutput, _data, _reply, 0);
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
                    // A null version is read back as null.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVolume(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // type is the only argument of getVolume, written as an int.
                    _data.writeInt(type);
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
            public int setVolume(int type, int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // type goes before volume, matching the Stub's read order; swapping them here
                    // would still parse but set the wrong values.
                    _data.writeInt(type);
                    _data.writeInt(volume);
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
            public String getSupportInputDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSupportInputDevices, _data, _reply, 0);
                    _reply.readException();
                    // The device list string is returned as received.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setInputDevice(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // deviceId is written as a string, and the int result comes back after the
                    // header.
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_setInputDevice, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int trackCreate(int sampleRate, int channel, int bufSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // sampleRate, channel and bufSize are written in this order; trackCreate is
                    // code 28.
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    _data.writeInt(bufSize);
                    mRemote.transact(Stub.TRANSACTION_trackCreate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int trackDestroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_trackDestroy, _data, _reply, 0);
                    // trackDestroy, code 29, sends the token only.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int trackGetMinBuf(int sampleRate, int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // trackGetMinBuf, code 30, writes sampleRate and then channel.
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    mRemote.transact(Stub.TRANSACTION_trackGetMinBuf, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int recCreate(int sampleRate, int channel, int bufSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // recCreate, code 31, writes the same three ints in the same order as
                    // trackCreate.
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    _data.writeInt(bufSize);
                    mRemote.transact(Stub.TRANSACTION_recCreate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int recDestroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_recDestroy, _data, _reply, 0);
                    // recDestroy, code 32: the token only goes out, and one int comes back.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int recGetMinBuf(int sampleRate, int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // recGetMinBuf, code 33, writes sampleRate and then channel.
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    mRemote.transact(Stub.TRANSACTION_recGetMinBuf, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int micCreate(int sampleRate, int channel, int bufSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // micCreate, code 34, shares the argument order of trackCreate.
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    _data.writeInt(bufSize);
                    mRemote.transact(Stub.TRANSACTION_micCreate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int micDestroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // micDestroy, code 35, reads one int after the header.
                    mRemote.transact(Stub.TRANSACTION_micDestroy, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int mixCreate(int sampleRate, int channel, int bufSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // mixCreate, code 36, writes the three ints in the shared order.
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    _data.writeInt(bufSize);
                    mRemote.transact(Stub.TRANSACTION_mixCreate, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int mixDestroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // mixDestroy is code 37, the last of the create and destroy calls.
                    mRemote.transact(Stub.TRANSACTION_mixDestroy, _data, _reply, 0);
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
                    // pause, code 38: the token only goes out, and one int comes back.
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
            public int resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // resume, code 39, mirrors pause.
                    mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int pausePlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // pausePlay is code 40 and sends the same empty request.
                    mRemote.transact(Stub.TRANSACTION_pausePlay, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int resumePlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // resumePlay, code 41, is the highest code in this interface.
                    mRemote.transact(Stub.TRANSACTION_resumePlay, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
