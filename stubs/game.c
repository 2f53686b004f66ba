/* Stand-in for the native game (libgame.so): it reports each call that the Java side makes into the game
   through android.util.Log under the tag "game", as "nativeBuyCoin 101 T1". */
#include <jni.h>
#include <stdio.h>

#define CALL(name, ...) JNIEXPORT void JNICALL \
    Java_cn_sharesdk_demo_OneKeyShareCallback_##name(JNIEnv *env, jclass c, ##__VA_ARGS__)

static void report(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

static void report_strings(JNIEnv *env, const char *call, jstring a, jstring b) {
    const char *sa = (*env)->GetStringUTFChars(env, a, NULL);
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : "";
    char text[512];
    snprintf(text, sizeof text, "%s %s%s%s", call, sa, *sb ? " " : "", sb);
    report(env, text);
    (*env)->ReleaseStringUTFChars(env, a, sa);
    if (b) (*env)->ReleaseStringUTFChars(env, b, sb);
}

CALL(nativeShareWeiboSuccess) { report(env, "nativeShareWeiboSuccess"); }

CALL(nativeShareWeixinSuccess) { report(env, "nativeShareWeixinSuccess"); }

CALL(nativeShareWeixinHeartSuccess, jint type) {
    char text[64];
    snprintf(text, sizeof text, "nativeShareWeixinHeartSuccess %d", (int) type);
    report(env, text);
}

CALL(nativeBuyCoin, jstring paycode, jstring orderCode) { report_strings(env, "nativeBuyCoin", paycode, orderCode); }

CALL(nativeOpenShareLevel, jstring level) { report_strings(env, "nativeOpenShareLevel", level, NULL); }
