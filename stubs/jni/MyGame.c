/* Stand-in for the native game (libMyGame): logs each answer it receives under the tag MyGame. */
#include <jni.h>
#include <stdio.h>

static void logi(JNIEnv *env, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "MyGame"), (*env)->NewStringUTF(env, msg));
}

static void logs(JNIEnv *env, const char *name, jstring str) {
    const char *s = (*env)->GetStringUTFChars(env, str, NULL);
    char buf[1024];
    snprintf(buf, sizeof buf, "%s %s", name, s);
    (*env)->ReleaseStringUTFChars(env, str, s);
    logi(env, buf);
}

JNIEXPORT void JNICALL Java_com_evvolia_bbp2_bbp2_doneIntMessage(JNIEnv *env, jclass c, jbyte type, jint n, jint m1, jint m2) {
    char buf[64];
    snprintf(buf, sizeof buf, "doneIntMessage %d %d %d %d", type, n, m1, m2);
    logi(env, buf);
}

JNIEXPORT void JNICALL Java_com_evvolia_bbp2_bbp2_doneGooPlayMessage(JNIEnv *env, jclass c, jbyteArray state) {
    jsize len = (*env)->GetArrayLength(env, state);
    jbyte *b = (*env)->GetByteArrayElements(env, state, NULL);
    char buf[1024] = "doneGooPlayMessage";
    for (jsize k = 0, at = 18; k < len && at < 1000; k++) {
        at += snprintf(buf + at, sizeof buf - at, " %d", b[k]);
    }
    (*env)->ReleaseByteArrayElements(env, state, b, JNI_ABORT);
    logi(env, buf);
}

JNIEXPORT void JNICALL Java_com_evvolia_bbp2_bbp2_doneLangageCode(JNIEnv *env, jclass c, jint n) {
    char buf[64];
    snprintf(buf, sizeof buf, "doneLangageCode %d", n);
    logi(env, buf);
}

JNIEXPORT void JNICALL Java_com_evvolia_bbp2_bbp2_doneUID(JNIEnv *env, jclass c, jstring s) {
    logs(env, "doneUID", s);
}

JNIEXPORT void JNICALL Java_com_evvolia_bbp2_bbp2_doneVerCode(JNIEnv *env, jclass c, jstring s) {
    logs(env, "doneVerCode", s);
}

JNIEXPORT void JNICALL Java_com_evvolia_bbp2_bbp2_doneInappList(JNIEnv *env, jclass c, jstring s) {
    logs(env, "doneInappList", s);
}

JNIEXPORT void JNICALL Java_com_evvolia_bbp2_googlePlayServiceHelper_doneAchievementList(JNIEnv *env, jclass c, jstring s) {
    logs(env, "doneAchievementList", s);
}
