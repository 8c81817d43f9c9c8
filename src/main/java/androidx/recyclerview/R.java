package androidx.recyclerview;

/**
 * Resource IDs of the RecyclerView library.
 */
public final class R {
    private R() {}

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131230848;

        private id() {}
    }

    public static final class dimen {
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131034159;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131034160;
        public static int item_touch_helper_swipe_escape_velocity = 2131034161;

        public static int fastscroll_default_thickness = 2131034156;
        public static int fastscroll_margin            = 2131034157;
        public static int fastscroll_minimum_range     = 2131034158;

        private dimen() {}
    }

    public static final class attr {
        public static int fastScrollEnabled             = 2130837522;
        public static int fastScrollVerticalThumbDrawable = 2130837525;
        public static int fastScrollVerticalTrackDrawable = 2130837526;
        public static int fastScrollHorizontalThumbDrawable = 2130837523;
        public static int fastScrollHorizontalTrackDrawable = 2130837524;
        public static int layoutManager                  = 2130837548;
        public static int reverseLayout                  = 2130837564;
        public static int spanCount                      = 2130837585;
        public static int stackFromEnd                   = 2130837586;

        public static int recyclerViewStyle              = 2130837558;

        private attr() {}
    }

    /** Indices into the {@link #RecyclerView} attribute array. */
    public static final class styleable {
        public static int RecyclerView_android_orientation              = 0;
        public static int RecyclerView_android_clipToPadding            = 1;
        public static int RecyclerView_android_descendantFocusability   = 2;
        public static int RecyclerView_fastScrollEnabled                  = 3;
        public static int RecyclerView_fastScrollVerticalThumbDrawable    = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable    = 7;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable  = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable  = 5;
        public static int RecyclerView_layoutManager                      = 8;
        public static int RecyclerView_reverseLayout                      = 9;
        public static int RecyclerView_spanCount                          = 10;
        public static int RecyclerView_stackFromEnd                       = 11;

        /** Order matters — the indices above refer to positions in this array. */
        public static int[] RecyclerView = new int[] {
                android.R.attr.orientation,                 // 0
                android.R.attr.clipToPadding,               // 1
                android.R.attr.descendantFocusability,      // 2
                attr.fastScrollEnabled,                     // 3
                attr.fastScrollHorizontalThumbDrawable,     // 4
                attr.fastScrollHorizontalTrackDrawable,     // 5
                attr.fastScrollVerticalThumbDrawable,       // 6
                attr.fastScrollVerticalTrackDrawable,       // 7
                attr.layoutManager,                         // 8
                attr.reverseLayout,                         // 9
                attr.spanCount,                             // 10
                attr.stackFromEnd                           // 11
        };

        private styleable() {}
    }
}
