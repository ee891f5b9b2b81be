/*
 * Defines the binder contract for a karaoke mic service, plus the two classes that carry its calls
 * between processes. A client passes the service's IBinder to Stub.asInterface. If the service
 * lives in the same process, the client gets the implementing object back and calls go straight
 * through. Otherwise it gets a Proxy, which writes the interface token and each argument into a
 * Parcel, sends it under a transaction code, then reads back any exception and result. On the
 * service side, Stub.onTransact matches the code, checks the token, reads the arguments in the
 * same order, calls the abstract method and writes the reply. Both sides share DESCRIPTOR and the
 * TRANSACTION_ numbering, so a change to a method's signature must be made in the interface, its
 * Stub case and its Proxy method together.
 */
package com.ralnenix.karaoke.mic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Karaoke mic service (action com.ralnenix.karaoke.KaraokeService in com.ralnenix.karaoke.micmanager):
 * mic state, volume and effects, the mic PCM (dry, wet, mixed) and the song PCM written to its
 * playback buffer.
 * Written in the shape aidl generates: a stand-in service implements Stub, a client
 * gets a proxy (or the local object) from Stub.asInterface.
 */
public interface KaraokeServiceAPI extends IInterface {
    /**
     * The callback crosses as its binder, or as a null binder when callback is null. The service
     * side turns that binder back into a KaraokeCallback with KaraokeCallback.Stub.asInterface
     * before the implementation sees it.
     */
    void registerCallback(KaraokeCallback callback) throws RemoteException;

    /**
     * Marshalled exactly like registerCallback: the callback's binder, or null, is the only
     * argument, and the reply carries only the exception header.
     */
    void unregisterCallback(KaraokeCallback callback) throws RemoteException;

    /**
     * token is sent as a raw binder first and the callback's binder second. onTransact reads them
     * in that order, so reordering these parameters needs the same change in both the Stub case
     * and the Proxy method.
     */
    void clientError(IBinder token, KaraokeCallback callback) throws RemoteException;

    /**
     * The name crosses with Parcel.writeString and readString, which keep null distinct, so a null
     * name arrives at the service as null.
     */
    void setPackageName(String packageName) throws RemoteException;

    /**
     * Takes no arguments; the reply holds the exception header followed by one int, which the
     * Proxy returns unchanged.
     */
    int getVolume() throws RemoteException;

    /**
     * Neither the Proxy nor the Stub checks the range of volume; the int reaches the
     * implementation exactly as the caller passed it.
     */
    void setVolume(int volume) throws RemoteException;

    /**
     * Returns the service's int unchanged; nothing in the marshalling ties it to the value given
     * to setEffect or setEffectStr.
     */
    int getEffect() throws RemoteException;

    /**
     * Numeric form of the effect setter, sent as one int under its own transaction code.
     */
    void setEffect(int effect) throws RemoteException;

    /**
     * String form of the effect setter, with a transaction code separate from setEffect; a null
     * string crosses as null.
     */
    void setEffectStr(String effect) throws RemoteException;

    /**
     * buf is an out parameter. Across processes its current contents are never sent, only
     * buf.length, or -1 for null. The service fills a fresh array of that length, and the whole
     * array is copied back into buf whatever int is returned. For example, a 3840-byte buf with
     * numBytes 1920 still brings back all 3840 bytes; numBytes crosses as a plain int and does not
     * limit the copy.
     */
    int getVoiceDryData(byte[] buf, int numBytes) throws RemoteException;

    /**
     * Same out-buffer handling as getVoiceDryData. tapChannel and readSource are written before
     * the buffer length and numBytes, and the Stub reads them in that order.
     */
    int getVoiceData(int tapChannel, int readSource, byte[] buf, int numBytes) throws RemoteException;

    /**
     * Same out-buffer rule. A null buf sends -1, so the implementation receives a null array and
     * the Proxy skips reading bytes back; only the int result returns.
     */
    int getVoiceWetData(byte[] buf, int numBytes) throws RemoteException;

    /**
     * Out-buffer like the other get...Data calls. In the same process asInterface returns the
     * implementation itself, so it writes into the caller's array directly and no copy is made.
     */
    int getMixData(byte[] buf, int numBytes) throws RemoteException;

    /**
     * buf is an in parameter: writeByteArray sends every byte of the array, not just numBytes, and
     * nothing is copied back into buf. Passing an array much larger than the data therefore makes
     * the transaction larger.
     */
    int write(byte[] buf, int numBytes) throws RemoteException;

    /**
     * Marshalled the same way as write, with its own transaction code. The Proxy passes flags 0,
     * so the caller still waits for the service's reply and its int result.
     */
    int writeAsync(byte[] buf, int numBytes) throws RemoteException;

    /**
     * The float crosses with writeFloat/readFloat and reaches the implementation bit for bit; no
     * clamping happens in the Stub or the Proxy.
     */
    void setReverbDry(float value) throws RemoteException;

    /**
     * One float argument, carried the same way as setReverbDry under its own code.
     */
    void setReverbFDNGain(float value) throws RemoteException;

    /**
     * One float argument; the reply carries only the exception header.
     */
    void setReverbEarlyGain(float value) throws RemoteException;

    /**
     * One float argument; the Stub reads it with readFloat to match the Proxy's writeFloat.
     */
    void setReverbWet(float value) throws RemoteException;

    /**
     * One float argument, passed to the implementation unchanged.
     */
    void setReverbTime(float value) throws RemoteException;

    /**
     * This reverb setter takes an int, not a float, so it is written with writeInt and read with
     * readInt. Changing its type means changing both sides.
     */
    void setReverbPreDealy(int value) throws RemoteException;

    /**
     * Also an int, unlike the float reverb setters around it; both sides use writeInt/readInt.
     */
    void setReverbEchoInterval(int value) throws RemoteException;

    /**
     * Back to a float. Each setter's parameter type decides which Parcel call is used, and a
     * mismatch between the two sides would read the same four bytes as the wrong type.
     */
    void setReverbEchoDuration(float value) throws RemoteException;

    /**
     * One float argument, written with writeFloat and read with readFloat.
     */
    void setReverbEchoGain(float value) throws RemoteException;

    /**
     * Four values in fixed order: tune and gain as ints, cutoff as a float, drop as an int. For
     * example (2, -6, 1000.0f, 12) is written int, int, float, int and read back in that same
     * sequence.
     */
    void setEqualizerBandParams(int tune, int gain, float cutoff, int drop) throws RemoteException;

    /**
     * Sends sampleRateInHz, channelCount and format as three ints in that order and returns the
     * service's int unchanged.
     */
    int openAudioInput(int sampleRateInHz, int channelCount, int format) throws RemoteException;

    /**
     * No arguments and no result. The call still blocks until the service replies, and an
     * exception recorded by the service is thrown here by readException.
     */
    void audioPrepare() throws RemoteException;

    /**
     * No arguments and no result; marshalled like audioPrepare but under its own code.
     */
    void closeAudioInput() throws RemoteException;

    /**
     * Booleans cross as an int: the Stub writes 1 or 0, and the Proxy treats any non-zero int as
     * true.
     */
    boolean hasMic() throws RemoteException;

    /**
     * Boolean result carried as an int, like hasMic.
     */
    boolean hasGlobalMic() throws RemoteException;

    /**
     * Boolean result carried as an int, like hasMic.
     */
    boolean hasEffectMic() throws RemoteException;

    /**
     * The string comes back through writeString/readString, so a null returned by the service
     * reaches the caller as null.
     */
    String getMicInfo() throws RemoteException;

    /**
     * String result; null is preserved across the call.
     */
    String getSerialnumber() throws RemoteException;

    /**
     * String result, read with readString after the exception header.
     */
    String getVersion() throws RemoteException;

    /**
     * Returns the service's int as is; it is a separate transaction from getVersion, and the two
     * values are not related by this code.
     */
    int getVersionCode() throws RemoteException;

    /**
     * Like write, the whole buf is sent one way and len travels as a separate int. A null buf is
     * sent as a null array, and createByteArray hands the service null.
     */
    int putRemotePcmData(byte[] buf, int len) throws RemoteException;

    /**
     * Unlike setAudioOutStatus, this setter returns an int from the service, read after the
     * exception header.
     */
    int setMicStatus(int status) throws RemoteException;

    /**
     * Int result with no arguments.
     */
    int getMicStatus() throws RemoteException;

    /**
     * Boolean result carried as 1 or 0.
     */
    boolean isKtv() throws RemoteException;

    /**
     * Five values in order: clientId as an int, clientName as a string, then formatId, sampleRate
     * and sampleBits as ints. The Stub reads them in exactly this order and returns the service's
     * int.
     */
    int startPlay(int clientId, String clientName, int formatId, int sampleRate, int sampleBits) throws RemoteException;

    /**
     * No-argument void call; start, pause, resume, stop and flush each have their own consecutive
     * transaction code.
     */
    void start() throws RemoteException;

    /**
     * No-argument void call; the caller blocks until the service returns.
     */
    void pause() throws RemoteException;

    /**
     * No-argument void call; any exception recorded by the service is rethrown to the caller.
     */
    void resume() throws RemoteException;

    /**
     * No-argument void call under its own code.
     */
    void stop() throws RemoteException;

    /**
     * No-argument void call under its own code.
     */
    void flush() throws RemoteException;

    /**
     * A separate transaction from setVolume, with its own code, carrying one int unchanged.
     */
    void setMusicVolume(int volume) throws RemoteException;

    /**
     * Int result with no arguments.
     */
    int getPlaybackBufferSize() throws RemoteException;

    /**
     * Int result with no arguments, fetched in its own round trip, so it can differ from a value
     * read a moment earlier.
     */
    int getPlaybackBufferAvailSize() throws RemoteException;

    /**
     * Int result with no arguments.
     */
    int getPlaybackHeadPosition() throws RemoteException;

    /**
     * Int result with no arguments, under a code separate from getPlaybackHeadPosition.
     */
    int getPlaybackHeadFrame() throws RemoteException;

    /**
     * The only call whose result is a float. It is written with writeFloat and read with
     * readFloat, so its return type cannot change on one side alone.
     */
    float getMicVoiceFrame() throws RemoteException;

    /**
     * No-argument void call, marshalled like start.
     */
    void release() throws RemoteException;

    /**
     * Returns nothing, so the reply carries only the exception header.
     */
    void setAudioOutStatus(int status) throws RemoteException;

    /**
     * Base class for the service side. It supplies asBinder and onTransact and leaves every
     * interface method abstract for the implementing service.
     */
    abstract class Stub extends Binder implements KaraokeServiceAPI {
        /**
         * Interface token written first in every request and checked by enforceInterface. It is
         * also the key under which the constructor registers the local object, so both processes
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.ralnenix.karaoke.mic.KaraokeServiceAPI";
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, one per method in declaration
         * order. The Proxy sends them and onTransact switches on them, so inserting a method in
         * the middle renumbers every later call and breaks a peer that still uses the previous
         * numbers.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_clientError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setPackageName = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getEffect = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setEffect = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setEffectStr = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getVoiceDryData = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getVoiceData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getVoiceWetData = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getMixData = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_writeAsync = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setReverbDry = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setReverbFDNGain = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setReverbEarlyGain = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setReverbWet = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setReverbTime = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setReverbPreDealy = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setReverbEchoInterval = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setReverbEchoDuration = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setReverbEchoGain = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_setEqualizerBandParams = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_openAudioInput = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_audioPrepare = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_closeAudioInput = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_hasMic = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_hasGlobalMic = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_hasEffectMic = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_getMicInfo = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_getSerialnumber = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_getVersionCode = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_putRemotePcmData = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_setMicStatus = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_getMicStatus = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_isKtv = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_startPlay = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_flush = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_setMusicVolume = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_getPlaybackBufferSize = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_getPlaybackBufferAvailSize = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_getPlaybackHeadPosition = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_getPlaybackHeadFrame = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_getMicVoiceFrame = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 51;
        /**
         * The highest offset is 52, giving 53 codes for the 53 methods. A new method should take
         * the next offset so the existing codes stay where they are.
         */
        static final int TRANSACTION_setAudioOutStatus = IBinder.FIRST_CALL_TRANSACTION + 52;

        /**
         * attachInterface stores this object with DESCRIPTOR in the Binder, which is what lets
         * queryLocalInterface in asInterface return it when client and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when one is registered for
         * DESCRIPTOR, and otherwise a new Proxy around the binder. In the remote case each call
         * builds a fresh Proxy, which holds no state other than the binder.
         */
        public static KaraokeServiceAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local interface registered under this descriptor that is not a KaraokeServiceAPI
            // fails this check, and the code falls through to wrapping the binder in a Proxy.
            if (iin instanceof KaraokeServiceAPI) {
                return (KaraokeServiceAPI) iin;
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
                // INTERFACE_TRANSACTION is the framework's query for the interface name; it is
                // answered with DESCRIPTOR and needs no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it is not DESCRIPTOR, so a caller using another
                    // interface cannot reach the method.
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is turned into a KaraokeCallback here
                    // before registerCallback runs.
                    KaraokeCallback callback = KaraokeCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callback);
                    // writeNoException must come before any result, because the Proxy's
                    // readException reads this header first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same conversion as in registerCallback, so both calls hand the
                    // implementation a KaraokeCallback built from the client's binder.
                    KaraokeCallback callback = KaraokeCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clientError: {
                    data.enforceInterface(DESCRIPTOR);
                    // token is read first and passed on as a plain IBinder; only the second binder
                    // is converted into a callback.
                    IBinder token = data.readStrongBinder();
                    KaraokeCallback callback = KaraokeCallback.Stub.asInterface(data.readStrongBinder());
                    clientError(token, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPackageName: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString gives null when the client wrote a null string.
                    String packageName = data.readString();
                    setPackageName(packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is computed before writeNoException. If the implementation
                    // throws, no header is written here and the exception leaves onTransact
                    // instead.
                    int _result = getVolume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is handed over unchanged; the Stub checks no range.
                    int volume = data.readInt();
                    setVolume(volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getEffect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getEffect();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setEffect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Numeric effect read as an int.
                    int effect = data.readInt();
                    setEffect(effect);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEffectStr: {
                    data.enforceInterface(DESCRIPTOR);
                    // String effect; readString keeps a null as null.
                    String effect = data.readString();
                    setEffectStr(effect);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVoiceDryData: {
                    data.enforceInterface(DESCRIPTOR);
                    // The client sends only the array length, never its contents.
                    int _buf_len = data.readInt();
                    // A negative length stands for a null buf. Otherwise a new zero-filled array
                    // of that size is made for the implementation to fill, so bytes it leaves
                    // untouched come back as zeros.
                    byte[] buf = _buf_len < 0 ? null : new byte[_buf_len];
                    int numBytes = data.readInt();
                    int _result = getVoiceDryData(buf, numBytes);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The whole array goes back, all _buf_len bytes, after the int result.
                    // writeByteArray(null) matches the Proxy, which reads no bytes when it passed
                    // null.
                    reply.writeByteArray(buf);
                    return true;
                }
                case TRANSACTION_getVoiceData: {
                    data.enforceInterface(DESCRIPTOR);
                    // tapChannel and readSource come before the buffer length, matching the order
                    // in Proxy.getVoiceData.
                    int tapChannel = data.readInt();
                    int readSource = data.readInt();
                    int _buf_len = data.readInt();
                    // Same allocation rule as getVoiceDryData: negative means null, otherwise a
                    // fresh array of the client's length.
                    byte[] buf = _buf_len < 0 ? null : new byte[_buf_len];
                    int numBytes = data.readInt();
                    int _result = getVoiceData(tapChannel, readSource, buf, numBytes);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The full array follows the result, so the reply size grows with the client's
                    // buf.length rather than with numBytes.
                    reply.writeByteArray(buf);
                    return true;
                }
                case TRANSACTION_getVoiceWetData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _buf_len = data.readInt();
                    // Same allocation as getVoiceDryData. For example, a client buf of 2048 bytes
                    // yields new byte[2048] here, and those 2048 bytes are written back after the
                    // result.
                    byte[] buf = _buf_len < 0 ? null : new byte[_buf_len];
                    int numBytes = data.readInt();
                    int _result = getVoiceWetData(buf, numBytes);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(buf);
                    return true;
                }
                case TRANSACTION_getMixData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _buf_len = data.readInt();
                    // Same out-buffer allocation for the mixed data.
                    byte[] buf = _buf_len < 0 ? null : new byte[_buf_len];
                    int numBytes = data.readInt();
                    int _result = getMixData(buf, numBytes);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Written after the int result; the Proxy reads in the same order.
                    reply.writeByteArray(buf);
                    return true;
                }
                case TRANSACTION_write: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns a new array holding every byte the client sent, or
                    // null if it sent a null array.
                    byte[] buf = data.createByteArray();
                    // numBytes is read after the array and is not compared with its length here;
                    // the implementation receives both as sent.
                    int numBytes = data.readInt();
                    int _result = write(buf, numBytes);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_writeAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    // Handled exactly like write; at this layer the only difference is which
                    // abstract method runs.
                    byte[] buf = data.createByteArray();
                    int numBytes = data.readInt();
                    int _result = writeAsync(buf, numBytes);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setReverbDry: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read with readFloat to match the Proxy's writeFloat for this setter.
                    float value = data.readFloat();
                    setReverbDry(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbFDNGain: {
                    data.enforceInterface(DESCRIPTOR);
                    // One float, read and passed on unchanged.
                    float value = data.readFloat();
                    setReverbFDNGain(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbEarlyGain: {
                    data.enforceInterface(DESCRIPTOR);
                    // One float, read and passed on unchanged.
                    float value = data.readFloat();
                    setReverbEarlyGain(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbWet: {
                    data.enforceInterface(DESCRIPTOR);
                    // One float, read and passed on unchanged.
                    float value = data.readFloat();
                    setReverbWet(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // One float, read and passed on unchanged.
                    float value = data.readFloat();
                    setReverbTime(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbPreDealy: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as an int, matching the Proxy's writeInt for this setter.
                    int value = data.readInt();
                    setReverbPreDealy(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbEchoInterval: {
                    data.enforceInterface(DESCRIPTOR);
                    // Also read as an int, unlike the float reverb values.
                    int value = data.readInt();
                    setReverbEchoInterval(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbEchoDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    // Back to readFloat for this setter.
                    float value = data.readFloat();
                    setReverbEchoDuration(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReverbEchoGain: {
                    data.enforceInterface(DESCRIPTOR);
                    // One float, read and passed on unchanged.
                    float value = data.readFloat();
                    setReverbEchoGain(value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEqualizerBandParams: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order tune, gain, cutoff, drop must mirror the Proxy's writes;
                    // reading cutoff as an int would take the float's raw bits.
                    int tune = data.readInt();
                    int gain = data.readInt();
                    float cutoff = data.readFloat();
                    int drop = data.readInt();
                    setEqualizerBandParams(tune, gain, cutoff, drop);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openAudioInput: {
                    data.enforceInterface(DESCRIPTOR);
                    // Three ints read in the order the Proxy wrote them: rate, channel count,
                    // format.
                    int sampleRateInHz = data.readInt();
                    int channelCount = data.readInt();
                    int format = data.readInt();
                    int _result = openAudioInput(sampleRateInHz, channelCount, format);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_audioPrepare: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments to read after the token check.
                    audioPrepare();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeAudioInput: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments; only the header is written back.
                    closeAudioInput();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hasMic: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = hasMic();
                    reply.writeNoException();
                    // Boolean result written as 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasGlobalMic: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = hasGlobalMic();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasEffectMic: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = hasEffectMic();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMicInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // String result; a null from the implementation is written as null.
                    String _result = getMicInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSerialnumber: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getSerialnumber();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVersionCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getVersionCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_putRemotePcmData: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray copies the whole array the client sent, or returns null for
                    // a null array.
                    byte[] buf = data.createByteArray();
                    // len is a separate int and does not trim the array read above.
                    int len = data.readInt();
                    int _result = putRemotePcmData(buf, len);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setMicStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The status int is passed on, and the setter's int result is sent back after
                    // the header.
                    int status = data.readInt();
                    int _result = setMicStatus(status);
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
                case TRANSACTION_isKtv: {
                    data.enforceInterface(DESCRIPTOR);
                    // Boolean result written as 1 or 0, like the has... calls.
                    boolean _result = isKtv();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    // clientId comes first, then clientName as a string between the ints.
                    int clientId = data.readInt();
                    // The string is read in second place; moving it on one side only would shift
                    // every later field.
                    String clientName = data.readString();
                    int formatId = data.readInt();
                    int sampleRate = data.readInt();
                    int sampleBits = data.readInt();
                    int _result = startPlay(clientId, clientName, formatId, sampleRate, sampleBits);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments; start, pause, resume, stop and flush differ here only in which
                    // method is called.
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
                case TRANSACTION_flush: {
                    data.enforceInterface(DESCRIPTOR);
                    flush();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMusicVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // A separate code from setVolume, carrying one int.
                    int volume = data.readInt();
                    setMusicVolume(volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlaybackBufferSize: {
                    data.enforceInterface(DESCRIPTOR);
                    // Int result after the header.
                    int _result = getPlaybackBufferSize();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPlaybackBufferAvailSize: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPlaybackBufferAvailSize();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPlaybackHeadPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    // Int result after the header.
                    int _result = getPlaybackHeadPosition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPlaybackHeadFrame: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPlaybackHeadFrame();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMicVoiceFrame: {
                    data.enforceInterface(DESCRIPTOR);
                    // Float result, written with writeFloat to match the Proxy's readFloat.
                    float _result = getMicVoiceFrame();
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments; only the header is written back.
                    release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioOutStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The status int is passed on, and nothing but the header is returned.
                    int status = data.readInt();
                    setAudioOutStatus(status);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder.onTransact, which handles the framework's own
            // codes and returns false for unknown ones, telling the caller the transaction was not
            // understood.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used when the service is in another process. Each method
         * packs its arguments into a Parcel, runs a blocking transact with flags 0 and unpacks the
         * reply.
         */
        private static class Proxy implements KaraokeServiceAPI {
            /**
             * Binder of the remote Stub. Every method sends through it, and asBinder returns it so
             * callers can reach the underlying binder.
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
            public void registerCallback(KaraokeCallback callback) throws RemoteException {
                // Both parcels come from Parcel.obtain's pool and are recycled in finally, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // This token is what enforceInterface checks on the service side.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise the callback's binder is
                    // sent, which gives the service a reference it can call back through.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // transact with flags 0 blocks until the service's onTransact returns. A
                    // service that has died surfaces as a RemoteException such as
                    // DeadObjectException.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // readException rethrows here an exception the service recorded in the reply,
                    // and consumes the header before any result is read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(KaraokeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same binder conversion as registerCallback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clientError(IBinder token, KaraokeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token binder goes first, exactly as passed, with no null substitution;
                    // the callback's binder follows.
                    _data.writeStrongBinder(token);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_clientError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPackageName(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString keeps null distinct, and the Stub's readString returns it as
                    // null.
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_setPackageName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVolume, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException; reading it first would take the
                    // header as the value.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written unchanged; any range rule belongs to the implementation.
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getEffect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEffect, _data, _reply, 0);
                    _reply.readException();
                    // Int result read after the exception header.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEffect(int effect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Numeric effect sent as one int.
                    _data.writeInt(effect);
                    mRemote.transact(Stub.TRANSACTION_setEffect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEffectStr(String effect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // String effect sent under its own code.
                    _data.writeString(effect);
                    mRemote.transact(Stub.TRANSACTION_setEffectStr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVoiceDryData(byte[] buf, int numBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the length goes out, -1 for null, so whatever buf holds now is not sent
                    // to the service.
                    _data.writeInt(buf == null ? -1 : buf.length);
                    _data.writeInt(numBytes);
                    mRemote.transact(Stub.TRANSACTION_getVoiceDryData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (buf != null) {
                        // readByteArray copies the returned bytes into the caller's own array and
                        // throws if the lengths differ. They match because the Stub allocated
                        // exactly buf.length.
                        _reply.readByteArray(buf);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVoiceData(int tapChannel, int readSource, byte[] buf, int numBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(tapChannel);
                    _data.writeInt(readSource);
                    // tapChannel and readSource go before the length and numBytes; the Stub reads
                    // these four ints in the same order.
                    _data.writeInt(buf == null ? -1 : buf.length);
                    _data.writeInt(numBytes);
                    mRemote.transact(Stub.TRANSACTION_getVoiceData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (buf != null) {
                        // Overwrites all of buf with the service's array, not just numBytes of it.
                        _reply.readByteArray(buf);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVoiceWetData(byte[] buf, int numBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // -1 marks a null buf, which also makes the reply skip the byte array below.
                    _data.writeInt(buf == null ? -1 : buf.length);
                    _data.writeInt(numBytes);
                    mRemote.transact(Stub.TRANSACTION_getVoiceWetData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (buf != null) {
                        _reply.readByteArray(buf);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMixData(byte[] buf, int numBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same length-only request as the other get...Data calls.
                    _data.writeInt(buf == null ? -1 : buf.length);
                    _data.writeInt(numBytes);
                    mRemote.transact(Stub.TRANSACTION_getMixData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (buf != null) {
                        // Fills the caller's array in place; the returned int is read separately,
                        // before these bytes.
                        _reply.readByteArray(buf);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int write(byte[] buf, int numBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray sends the full array. For example, a 16384-byte buffer with
                    // numBytes 4096 still puts all 16384 bytes in the transaction, and a very
                    // large array can exceed the binder transaction buffer and make the call fail.
                    _data.writeByteArray(buf);
                    _data.writeInt(numBytes);
                    mRemote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int writeAsync(byte[] buf, int numBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same full-array write as in write.
                    _data.writeByteArray(buf);
                    _data.writeInt(numBytes);
                    // flags 0 makes this a blocking two-way call, so the int result below is
                    // always waited for.
                    mRemote.transact(Stub.TRANSACTION_writeAsync, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbDry(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Floats are written with writeFloat and read back bit for bit by the Stub.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbDry, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbFDNGain(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One float under this setter's own code.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbFDNGain, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbEarlyGain(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One float under this setter's own code.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbEarlyGain, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbWet(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One float under this setter's own code.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbWet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbTime(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One float under this setter's own code.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbPreDealy(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as an int; the Stub reads this setter with readInt.
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbPreDealy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbEchoInterval(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as an int, matching the Stub's readInt.
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbEchoInterval, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbEchoDuration(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a float, matching the Stub's readFloat.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbEchoDuration, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReverbEchoGain(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a float, matching the Stub's readFloat.
                    _data.writeFloat(value);
                    mRemote.transact(Stub.TRANSACTION_setReverbEchoGain, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEqualizerBandParams(int tune, int gain, float cutoff, int drop) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order tune, gain, cutoff, drop is the order the Stub reads, with
                    // cutoff the only float.
                    _data.writeInt(tune);
                    _data.writeInt(gain);
                    _data.writeFloat(cutoff);
                    _data.writeInt(drop);
                    mRemote.transact(Stub.TRANSACTION_setEqualizerBandParams, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int openAudioInput(int sampleRateInHz, int channelCount, int format) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Three ints in the order rate, channel count, format.
                    _data.writeInt(sampleRateInHz);
                    _data.writeInt(channelCount);
                    _data.writeInt(format);
                    mRemote.transact(Stub.TRANSACTION_openAudioInput, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void audioPrepare() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply has just the header.
                    mRemote.transact(Stub.TRANSACTION_audioPrepare, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeAudioInput() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply has just the header.
                    mRemote.transact(Stub.TRANSACTION_closeAudioInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasMic() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasMic, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, though the Stub only sends 1 or 0.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasGlobalMic() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasGlobalMic, _data, _reply, 0);
                    _reply.readException();
                    // Same int-to-boolean rule as hasMic.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasEffectMic() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasEffectMic, _data, _reply, 0);
                    _reply.readException();
                    // Same int-to-boolean rule as hasMic.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMicInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMicInfo, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null if the service returned null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSerialnumber() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSerialnumber, _data, _reply, 0);
                    _reply.readException();
                    // String result; null is preserved.
                    String _result = _reply.readString();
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
                    // String result; null is preserved.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVersionCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVersionCode, _data, _reply, 0);
                    _reply.readException();
                    // Int result read after the header.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int putRemotePcmData(byte[] buf, int len) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The whole array is sent, and a null buf is sent as a null array; len follows
                    // as a separate int.
                    _data.writeByteArray(buf);
                    _data.writeInt(len);
                    mRemote.transact(Stub.TRANSACTION_putRemotePcmData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setMicStatus(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The status int goes out, and the service's int comes back.
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_setMicStatus, _data, _reply, 0);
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
                    // Int result read after the header.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isKtv() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isKtv, _data, _reply, 0);
                    _reply.readException();
                    // Same int-to-boolean rule as hasMic.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int startPlay(int clientId, String clientName, int formatId, int sampleRate, int sampleBits) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(clientId);
                    // clientName is written second, between clientId and the three format ints, as
                    // the Stub expects.
                    _data.writeString(clientName);
                    _data.writeInt(formatId);
                    _data.writeInt(sampleRate);
                    _data.writeInt(sampleBits);
                    mRemote.transact(Stub.TRANSACTION_startPlay, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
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
                    // Only the token is sent; start, pause, resume, stop and flush are told apart
                    // solely by their codes.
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
                    // Only the token is sent; the call blocks until the service replies.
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
                    // Only the token is sent; the reply has just the header.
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
                    // Only the token is sent; the reply has just the header.
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void flush() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply has just the header.
                    mRemote.transact(Stub.TRANSACTION_flush, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMusicVolume(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One int under a code separate from setVolume.
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_setMusicVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPlaybackBufferSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlaybackBufferSize, _data, _reply, 0);
                    _reply.readException();
                    // Int result read after the header.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPlaybackBufferAvailSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlaybackBufferAvailSize, _data, _reply, 0);
                    _reply.readException();
                    // Int result read after the header, fetched fresh on each call.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPlaybackHeadPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlaybackHeadPosition, _data, _reply, 0);
                    _reply.readException();
                    // Int result read after the header.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPlaybackHeadFrame() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlaybackHeadFrame, _data, _reply, 0);
                    _reply.readException();
                    // Int result read after the header.
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getMicVoiceFrame() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMicVoiceFrame, _data, _reply, 0);
                    _reply.readException();
                    // readFloat matches the Stub's writeFloat; this is the only float result in
                    // the interface.
                    float _result = _reply.readFloat();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply has just the header.
                    mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAudioOutStatus(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The status int goes out, and nothing but the header comes back.
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_setAudioOutStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
