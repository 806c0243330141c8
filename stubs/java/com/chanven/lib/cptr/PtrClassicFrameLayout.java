// Stand-in for chanven cptr's PtrClassicFrameLayout (not its real code): the PtrFrameLayout used in layouts.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
