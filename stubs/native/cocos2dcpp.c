/*
 * Stand-in for the game's native library (the cocos2d-x engine and the C++ game are not rebuilt
 * here). It implements each native method that the Java side declares: the activity's settings,
 * and the calls into the game, which it logs through android.util.Log. No renderer runs, so there
 * is no texture cache to report.
 */
#include <jni.h>
#include <stdio.h>

#define LOG_TAG "cocos2d-x native"

static void log_line(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, LOG_TAG), (*env)->NewStringUTF(env, text));
}

/* Logs "name(arg)", or "name(arg, extra)" when extra is given. */
static void log_call(JNIEnv *env, const char *name, jstring arg, const char *extra)
{
    char line[4096];
    const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    snprintf(line, sizeof line, "%s(%s%s%s)", name, text ? text : (arg ? "" : "null"),
             extra ? ", " : "", extra ? extra : "");
    if (text) (*env)->ReleaseStringUTFChars(env, arg, text);
    log_line(env, line);
}

JNIEXPORT jboolean JNICALL Java_com_solnora_slotsgorilla_AppActivity_nativeIsLandScape(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

/* Debug mode follows the Java system property cocos2dx.debug. */
JNIEXPORT jboolean JNICALL Java_com_solnora_slotsgorilla_AppActivity_nativeIsDebug(JNIEnv *env, jclass cls)
{
    jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
    jmethodID getBoolean = (*env)->GetStaticMethodID(env, booleanClass, "getBoolean", "(Ljava/lang/String;)Z");
    return (*env)->CallStaticBooleanMethod(env, booleanClass, getBoolean, (*env)->NewStringUTF(env, "cocos2dx.debug"));
}

JNIEXPORT void JNICALL Java_com_solnora_slotsgorilla_utils_JavaAppUtils2CppJni_setPromoCodeQuery(JNIEnv *env, jclass cls, jstring query)
{
    log_call(env, "setPromoCodeQuery", query, NULL);
}

JNIEXPORT void JNICALL Java_com_solnora_slotsgorilla_utils_JavaAppUtils2CppJni_setPromoCodeQueryAfterLaunch(JNIEnv *env, jclass cls, jstring query)
{
    log_call(env, "setPromoCodeQueryAfterLaunch", query, NULL);
}

JNIEXPORT void JNICALL Java_com_solnora_slotsgorilla_utils_JavaAppUtils2CppJni_trackNotification(JNIEnv *env, jclass cls, jstring tag, jboolean isLocal, jboolean isLaunch)
{
    char flags[32];
    snprintf(flags, sizeof flags, "%s, %s", isLocal ? "true" : "false", isLaunch ? "true" : "false");
    log_call(env, "trackNotification", tag, flags);
}

JNIEXPORT void JNICALL Java_com_solnora_slotsgorilla_utils_JavaAppUtils2CppJni_onPause(JNIEnv *env, jclass cls)
{
    log_line(env, "onPause()");
}

JNIEXPORT void JNICALL Java_com_solnora_slotsgorilla_utils_JavaAppUtils2CppJni_onResume(JNIEnv *env, jclass cls)
{
    log_line(env, "onResume()");
}

JNIEXPORT jstring JNICALL Java_com_solnora_slotsgorilla_utils_JavaAppUtils2CppJni_getSortedTextureCacheInfoStr(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "no texture cache (no renderer)");
}

JNIEXPORT void JNICALL Java_com_solnora_slotsgorilla_utils_JavaAppUtils2CppJni_sendGCMToken(JNIEnv *env, jclass cls, jstring token)
{
    log_call(env, "sendGCMToken", token, NULL);
}
