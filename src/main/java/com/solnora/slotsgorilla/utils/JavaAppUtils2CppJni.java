/*
 * Declares the native entry points that Java calls into; JNI binds each to a native function by
 * package, class and method name, so renaming any of them breaks that link.
 */
package com.solnora.slotsgorilla.utils;

public class JavaAppUtils2CppJni {

    public static native void setPromoCodeQuery(String property);
    public static native void setPromoCodeQueryAfterLaunch(String property);
    public static native void trackNotification(String tag, boolean isLocal, boolean isLaunch);
    public static native void onPause();
    public static native void onResume();
    public static native String getSortedTextureCacheInfoStr();
    public static native void sendGCMToken(String token);

}
