/*
 * Stand-in for the speech SDK's native library "speex" (not shipped with the sources): the JNI
 * side of org.evvotor.speex.SpeexEncoder over Debian's libspeex. A Java int cannot hold a
 * pointer, so a handle is an index into a table of encoder states.
 */
#include <jni.h>
#include <pthread.h>
#include <speex/speex.h>

#define MAX_ENCODERS 64
#define MAX_FRAME_BYTES 2000

typedef struct {
    int used;
    void *state;
    SpeexBits bits;
    int frame_size;
} Encoder;

static Encoder encoders[MAX_ENCODERS];
static pthread_mutex_t table_lock = PTHREAD_MUTEX_INITIALIZER;

static Encoder *lookup(jint handle) {
    if (handle < 0 || handle >= MAX_ENCODERS || !encoders[handle].used) {
        return NULL;
    }
    return &encoders[handle];
}

/* bandMode: 0 narrow, 1 wide, 2 ultra-wide band (libspeex's mode ids); -1 when none is free. */
JNIEXPORT jint JNICALL Java_org_evvotor_speex_SpeexEncoder_allocate(JNIEnv *env, jclass cls,
        jint bandMode, jint quality) {
    const SpeexMode *mode = speex_lib_get_mode(bandMode);
    int handle = -1;
    if (mode == NULL) {
        return -1;
    }
    pthread_mutex_lock(&table_lock);
    for (int i = 0; i < MAX_ENCODERS; i++) {
        if (!encoders[i].used) {
            Encoder *e = &encoders[i];
            e->state = speex_encoder_init(mode);
            speex_encoder_ctl(e->state, SPEEX_SET_QUALITY, &quality);
            speex_encoder_ctl(e->state, SPEEX_GET_FRAME_SIZE, &e->frame_size);
            speex_bits_init(&e->bits);
            e->used = 1;
            handle = i;
            break;
        }
    }
    pthread_mutex_unlock(&table_lock);
    return handle;
}

JNIEXPORT void JNICALL Java_org_evvotor_speex_SpeexEncoder_deallocate(JNIEnv *env, jclass cls,
        jint handle) {
    pthread_mutex_lock(&table_lock);
    Encoder *e = lookup(handle);
    if (e != NULL) {
        speex_bits_destroy(&e->bits);
        speex_encoder_destroy(e->state);
        e->used = 0;
    }
    pthread_mutex_unlock(&table_lock);
}

/* Samples in one frame: 160 narrow, 320 wide, 640 ultra-wide band. */
JNIEXPORT jint JNICALL Java_org_evvotor_speex_SpeexEncoder_getFrameSize(JNIEnv *env, jclass cls,
        jint handle) {
    Encoder *e = lookup(handle);
    return e == NULL ? 0 : e->frame_size;
}

/* Encodes one frame of 16-bit samples into one Speex packet. */
JNIEXPORT jbyteArray JNICALL Java_org_evvotor_speex_SpeexEncoder_encode(JNIEnv *env, jclass cls,
        jint handle, jshortArray frame) {
    Encoder *e = lookup(handle);
    char packet[MAX_FRAME_BYTES];
    if (e == NULL || (*env)->GetArrayLength(env, frame) < e->frame_size) {
        return NULL;
    }
    jshort *samples = (*env)->GetShortArrayElements(env, frame, NULL);
    speex_bits_reset(&e->bits);
    speex_encode_int(e->state, samples, &e->bits);
    (*env)->ReleaseShortArrayElements(env, frame, samples, JNI_ABORT);
    int length = speex_bits_write(&e->bits, packet, MAX_FRAME_BYTES);
    jbyteArray result = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, result, 0, length, (jbyte *) packet);
    return result;
}
