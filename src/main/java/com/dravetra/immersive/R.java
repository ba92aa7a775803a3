package com.dravetra.immersive;

public final class R {
    public static final class layout {

        public static final int activity_immersive = 0x7f0a003d;
    }
    public static final class id {
        public static final int immersive = 0x7f0801b5;
        public static final int immersive_content = 0x7f0801b6;
        public static final int immersive_navigation = 0x7f0801b7;
        public static final int immersive_status = 0x7f0801b8;
        public static final int navigation = 0x7f080279;
        public static final int status = 0x7f080375;
    }
    public static final class color {
        public static final int immersive_translucent = 0x7f05009d;
    }
    public static final class string {
        /** Application Name. */
        public static final int app_name = 0x7f0c003f;
    }
}
