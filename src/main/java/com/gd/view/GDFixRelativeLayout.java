package com.gd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The SDK screens' RelativeLayout, sized in the layouts.
 */
public class GDFixRelativeLayout extends RelativeLayout {
    /**
     * Only the XML attribute constructor exists, so the layout is made by inflation.
     */
    public GDFixRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
