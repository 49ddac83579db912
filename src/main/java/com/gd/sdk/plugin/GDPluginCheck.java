package com.gd.sdk.plugin;

import android.content.Context;

import com.gd.sdk.util.GDTip;
import com.gd.utils.ResLoader;

/**
 * Lets a platform screen open only once the plugin is readied (gamedreamerStart does it);
 * otherwise it shows the SDK error and the screen stays closed.
 */
public class GDPluginCheck {
    private Context context;
    private GDSDKCheckListener listener;

    public GDPluginCheck(Context context, GDSDKCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        // This stays null until GDPluginLoader.load has run.
        if (GDPluginLoader.getInstance().getResInfo(context) != null) {
            listener.onSDKCheck();
        } else {
            // 306 is appended to the error text; the button has no listener, so it only closes the
            // dialog.
            new GDTip(context).setMessage(ResLoader.getString(context, "gd_sdk_error") + 306)
                    .setOnSingleListener(ResLoader.getString(context, "gd_confirm"), null).show();
        }
    }
}
