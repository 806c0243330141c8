package com.leo.gesturelibray;

public final class R {

    public static final class string {
        public static final int app_name = 2131099682;
    }

    public static final class drawable {
        public static final int gesturecirlebrownsmall = 2130837593;
        public static final int gesturecirlewhitesmall = 2130837594;
        public static final int gesturetrianglebrown = 2130837595;
        public static final int gesturetrianglebrownerror = 2130837596;
        public static final int selected = 2130837601;
        public static final int selected_error = 2130837602;
        public static final int unselected = 2130837633;
    }

    public static final class color {
        public static final int red_fa4 = 2131427399;
        public static final int white = 2131427410;
    }

    public static final class attr {
        public static final int color_error_ring = 2130771968;
        public static final int color_on_ring = 2130771969;
        public static final int color_up_ring = 2130771970;
        public static final int inner_background_width = 2130771973;
        public static final int inner_ring_width = 2130771974;
        public static final int outer_ring_spacing_width = 2130771976;
    }

    public static final class styleable {
        public static final int GestureLock_styleable_color_error_ring = 0;
        public static final int GestureLock_styleable_color_on_ring = 1;
        public static final int GestureLock_styleable_color_up_ring = 2;
        public static final int GestureLock_styleable_inner_background_width = 3;
        public static final int GestureLock_styleable_inner_ring_width = 4;
        public static final int GestureLock_styleable_outer_ring_spacing_width = 5;
        public static final int[] GestureLock_styleable = {R.attr.color_error_ring, R.attr.color_on_ring, R.attr.color_up_ring, R.attr.inner_background_width, R.attr.inner_ring_width, R.attr.outer_ring_spacing_width};
    }
}
