/*
 * Stand-in for the songstudio scoring library (libsongstudio), which is not available. It backs the
 * native methods of com.tortavio.songstudio.recording.scoring.ScoreProcessorService: each pushed
 * microphone buffer gets a plain autocorrelation pitch estimate, kept with the buffer's play time.
 * getRenderData answers, for a play time, the latest estimate at or before it: renderData[0] = the
 * sung note as a MIDI number with fraction, renderData[1] = how periodic the sound was (0..1).
 * Silence, or nothing pushed yet, gives -10 in both. The latency is 0. One scorer per process.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>

#define HISTORY 512
#define SILENCE_RMS 100.0
#define MIN_FREQ 70
#define MAX_FREQ 1100
#define NO_DATA -10.0f

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int sample_rate = 44100, channel_count = 1, count, next;
static volatile int destroy_flag;
static jlong times[HISTORY];
static float notes[HISTORY], clarities[HISTORY];

#define FN(name) Java_com_tortavio_songstudio_recording_scoring_ScoreProcessorService_##name

JNIEXPORT void JNICALL FN(reset)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    count = next = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL FN(init)(JNIEnv *env, jobject self, jint rate, jint channels, jint bufSize,
                                jint noteTotalCount, jint lineCount) {
    pthread_mutex_lock(&lock);
    sample_rate = rate > 0 ? rate : 44100;
    channel_count = channels > 0 ? channels : 1;
    count = next = 0;
    destroy_flag = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT void JNICALL FN(destroy)(JNIEnv *env, jobject self) {
    FN(reset)(env, self);
}

JNIEXPORT void JNICALL FN(setDestroyScoreProcessorFlag)(JNIEnv *env, jobject self, jboolean flag) {
    destroy_flag = flag;
}

JNIEXPORT jint JNICALL FN(getLatency)(JNIEnv *env, jobject self, jlong timelapse) {
    return 0;
}

/* Estimates the pitch of readSize samples (interleaved channels are mixed down). */
JNIEXPORT void JNICALL FN(pushScoringAudioBuffer)(JNIEnv *env, jobject self, jshortArray buffer,
                                                  jint readSize, jlong timelapse) {
    if (destroy_flag || buffer == NULL || readSize <= 0) return;
    jsize len = (*env)->GetArrayLength(env, buffer);
    int rate = sample_rate, ch = channel_count;
    int n = (readSize < len ? readSize : len) / ch;
    float note = NO_DATA, clarity = NO_DATA;
    double *x = malloc(sizeof(double) * (n > 0 ? n : 1));
    if (x == NULL) return;
    jshort *s = (*env)->GetShortArrayElements(env, buffer, NULL);
    double energy = 0;
    for (int i = 0; i < n; i++) {
        double v = 0;
        for (int c = 0; c < ch; c++) v += s[i * ch + c];
        x[i] = v / ch;
        energy += x[i] * x[i];
    }
    (*env)->ReleaseShortArrayElements(env, buffer, s, JNI_ABORT);
    if (n > 0 && sqrt(energy / n) >= SILENCE_RMS) {
        int minLag = rate / MAX_FREQ > 2 ? rate / MAX_FREQ : 2;
        int maxLag = n / 2 < rate / MIN_FREQ ? n / 2 : rate / MIN_FREQ;
        double *r = calloc(maxLag + 2, sizeof(double));
        double best = 0;
        for (int lag = minLag; r != NULL && lag <= maxLag + 1 && lag < n; lag++) {
            double sum = 0, e = 0;
            for (int i = 0; i + lag < n; i++) {
                sum += x[i] * x[i + lag];
                e += x[i] * x[i] + x[i + lag] * x[i + lag];
            }
            r[lag] = e > 0 ? 2 * sum / e : 0;
            if (r[lag] > best) best = r[lag];
        }
        /* the first peak close to the best one is the period; later ones are its multiples */
        for (int lag = minLag + 1; r != NULL && lag <= maxLag && best > 0; lag++) {
            if (r[lag] >= 0.9 * best && r[lag] >= r[lag - 1] && r[lag] >= r[lag + 1]) {
                double freq = (double) rate / lag;
                note = (float) (69 + 12 * log2(freq / 440.0));
                clarity = (float) r[lag];
                break;
            }
        }
        free(r);
    }
    free(x);
    pthread_mutex_lock(&lock);
    times[next] = timelapse;
    notes[next] = note;
    clarities[next] = clarity;
    next = (next + 1) % HISTORY;
    if (count < HISTORY) count++;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(getRenderData)(JNIEnv *env, jobject self, jlong timelapse,
                                         jfloatArray renderData) {
    if (renderData == NULL) return;
    float out[2] = {NO_DATA, NO_DATA};
    jlong bestTime = 0;
    int found = 0;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < count; i++) {
        if (times[i] <= timelapse && (!found || times[i] >= bestTime)) {
            found = 1;
            bestTime = times[i];
            out[0] = notes[i];
            out[1] = clarities[i];
        }
    }
    pthread_mutex_unlock(&lock);
    jsize len = (*env)->GetArrayLength(env, renderData);
    (*env)->SetFloatArrayRegion(env, renderData, 0, len < 2 ? len : 2, out);
}
