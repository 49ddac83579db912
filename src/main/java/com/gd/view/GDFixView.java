package com.gd.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales design sizes to this screen: a SCREEN size against the full design canvas, a WINDOW size
 * against the inner (dialog) area, which is fitted to the screen's shorter side.
 */
public class GDFixView {
    private static GDFixView instance;
    /**
     * A fresh GDViewConfig has design sizes of 0, so init must run before any size is scaled.
     */
    private GDViewConfig config = new GDViewConfig();
    /**
     * These values are used only until init reads the real display metrics.
     */
    private int screenWidth = 1080;
    private int screenHeight = 1920;

    public static synchronized GDFixView getInstance() {
        if (instance == null) {
            instance = new GDFixView();
        }
        return instance;
    }

    public void init(Context context, GDViewConfig config) {
        this.config = config;
        // The metrics are read once here; a later change of orientation does not update them.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public float getFixWidth(float width, GDFixHelper.ViewType type) {
        if (type == GDFixHelper.ViewType.WINDOW) {
            // The shorter side keeps a dialog the same size in either orientation. With a
            // 1080x1920 screen and an inner width of 600, 300 becomes 300*1080/600 = 540.
            return width * Math.min(screenWidth, screenHeight) / config.getDesignInnerWidth();
        }
        // With a design width of 720 on a 1080-wide screen, 100 becomes 150.
        return width * screenWidth / config.getDesignWidth();
    }

    public float getFixHeight(float height, GDFixHelper.ViewType type) {
        if (type == GDFixHelper.ViewType.WINDOW) {
            return height * Math.min(screenWidth, screenHeight) / config.getDesignInnerHeight();
        }
        return height * screenHeight / config.getDesignHeight();
    }
}
