package net.surina.soundtouch;

/**
 * Stand-in for the SoundTouch JNI wrapper (net.surina.soundtouch), which no registry serves and
 * whose native library is not part of this build. It keeps the wrapper's sample FIFO: samples put
 * in come out of receiveSamples in order, unchanged; the pitch shift the native library applies is
 * only recorded. Only the members the app calls.
 */
public class SoundTouch {
    private short[] fifo = new short[0];
    private int fifoLen;
    private int sampleRate;
    private int channels;
    private float pitchSemiTones;

    public void init(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        fifoLen = 0;
    }

    public void setPitchSemiTones(float pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    public float getPitchSemiTones() {
        return pitchSemiTones;
    }

    /** Adds numSamples shorts of interleaved PCM. */
    public synchronized void putSample(short[] samples, int numSamples) {
        if (fifoLen + numSamples > fifo.length) {
            short[] grown = new short[Math.max(fifo.length * 2, fifoLen + numSamples)];
            System.arraycopy(fifo, 0, grown, 0, fifoLen);
            fifo = grown;
        }
        System.arraycopy(samples, 0, fifo, fifoLen, numSamples);
        fifoLen += numSamples;
    }

    /** Moves up to maxSamples shorts into out; returns how many were moved. */
    public synchronized int receiveSamples(short[] out, int maxSamples) {
        int n = Math.min(Math.min(maxSamples, out.length), fifoLen);
        System.arraycopy(fifo, 0, out, 0, n);
        System.arraycopy(fifo, n, fifo, 0, fifoLen - n);
        fifoLen -= n;
        return n;
    }

    /** Makes what is held available to receiveSamples (everything already is). */
    public void flush() {
    }

    public synchronized void close() {
        fifo = new short[0];
        fifoLen = 0;
    }
}
