package org.cocos2dx.libPluginNetworking;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f06001a;
        public static final int AppTheme = 0x7f06001b;
    }
    public static final class string {
        public static final int app_name = 0x7f050048;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020031;
    }
}
