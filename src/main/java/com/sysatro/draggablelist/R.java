package com.sysatro.draggablelist;

public final class R {
    public static final class id {
        public static final int ma_button_overlay = 2131230740;
        public static final int ma_placeholder_overlay = 2131230741;
    }
}
