package com.gd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The SDK screens' LinearLayout, sized in the layouts.
 */
public class GDFixLinearLayout extends LinearLayout {
    /**
     * Only the XML attribute constructor exists, so the layout is made by inflation.
     */
    public GDFixLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
