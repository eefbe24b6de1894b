package org.cocos2dx.libPluginNotification;

public final class R {
    public static final class string {
        public static final int app_id = 0x7f05004a;
        public static final int app_name = 0x7f050048;
        public static final int applovin_key = 0x7f05004f;
        public static final int build_version = 0x7f05004b;
        public static final int chartboostAppID = 0x7f05004d;
        public static final int chartboostAppSign = 0x7f05004e;
        public static final int facebook_app_id = 0x7f050049;
        public static final int gcm_project_number = 0x7f05004c;
    }
    public static final class drawable {
        public static final int icon = 0x7f020036;
        public static final int notification_icon = 0x7f020040;
    }
}
