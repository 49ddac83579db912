/*
 * Sets a view's height from a design height: on wraps the view, setHeight records the value, and
 * builder scales it through the GDFixView singleton for the chosen ViewType and writes it into the
 * view's layout params. The static getters scale against the full screen.
 */
package com.gd.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's size from design sizes: on(view).setHeight(h).builder(type).
 */
public class GDFixHelper {
    public enum ViewType {
        SCREEN, WINDOW
    }

    private final View view;
    /**
     * -1 means no height was set, and builder then leaves the view alone.
     */
    private float height = -1;

    private GDFixHelper(View view) {
        this.view = view;
    }

    public static GDFixHelper on(View view) {
        return new GDFixHelper(view);
    }

    public GDFixHelper setHeight(float height) {
        this.height = height;
        return this;
    }

    public void builder(ViewType type) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && height >= 0) {
            // The cast drops any fraction. For example, SCREEN height 100 on a 1920-high design
            // and a 2400-pixel screen gives 125.0, so 125 pixels.
            lp.height = (int) GDFixView.getInstance().getFixHeight(height, type);
            view.setLayoutParams(lp);
        }
    }

    public static float getFixWidth(Context context, float width) {
        return GDFixView.getInstance().getFixWidth(width, ViewType.SCREEN);
    }

    public static float getFixHeight(Context context, float height) {
        return GDFixView.getInstance().getFixHeight(height, ViewType.SCREEN);
    }
}
