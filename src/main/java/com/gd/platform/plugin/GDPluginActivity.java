/*
 * Lets one screen class run either as a normal Activity or inside the host GDSDKActivity. setProxy
 * switches an instance into proxy mode. From then on each lifecycle override skips Activity's own
 * step. Window, view, intent, navigation, package and service calls go to the host activity, while
 * resources come from the plugin's Resources. Results leave through handlerCallback: as a Message
 * on the host's handler in proxy mode, or straight to GDSDKTest otherwise. setProxy has to run
 * before the host forwards onCreate, since every override reads isProxyMode at the time it is
 * called.
 */
package com.gd.platform.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.gd.platform.test.GDSDKTest;
import com.gd.sdk.util.GDPluginParams;

import java.util.Map;

/**
 * One platform screen class that works two ways. Direct: it is a real Activity. Proxy: the host
 * GDSDKActivity creates it by name, hands it itself with setProxy and forwards its lifecycle; the
 * screen's window, intent, views and navigation are then the host's.
 */
public class GDPluginActivity extends Activity {
    /**
     * False until setProxy runs; an instance the system starts itself keeps this default and
     * behaves as a plain Activity.
     */
    protected boolean isProxyMode = false;
    protected GDPluginParams pluginParams;
    /**
     * The plugin's Resources, taken from the map's "res" entry and returned by getResources in
     * proxy mode.
     */
    protected Resources proxyRes;
    private Activity proxyActivity;
    /**
     * The host's handler; set only by setProxy and used only by handlerCallback in proxy mode.
     */
    private Handler handler;

    /**
     * Reads the host's map by fixed keys. A non-null value of the wrong type throws
     * ClassCastException: "res" must hold Resources, the name and code entries Strings, and the
     * three orientation entries Integers.
     */
    public void setProxy(Activity activity, Map<String, Object> map, Handler handler) {
        this.isProxyMode = true;
        this.proxyActivity = activity;
        this.handler = handler;
        this.proxyRes = (Resources) map.get("res");
        pluginParams = new GDPluginParams();
        pluginParams.setPluginPackageName((String) map.get("packageName"));
        pluginParams.setPluginVersionCode((String) map.get("versionCode"));
        pluginParams.setGameName((String) map.get("gameName"));
        pluginParams.setPlatform((String) map.get("platform"));
        pluginParams.setGameCode((String) map.get("gameCode"));
        pluginParams.setOrientationActivity((Integer) map.get("orientationActivity"));
        pluginParams.setOrientationLogin((Integer) map.get("orientationLogin"));
        pluginParams.setOrientationPay((Integer) map.get("orientationPay"));
    }

    public boolean isProxyMode() {
        return isProxyMode;
    }

    /** The activity that really shows this screen. */
    public Activity getActivity() {
        return isProxyMode ? proxyActivity : this;
    }

    /**
     * Reports a result: in proxy mode to the host's handler, which hands it to GDControler;
     * directly to GDSDKTest otherwise.
     */
    public void handlerCallback(int code, String json) {
        if (isProxyMode) {
            // The result code becomes the message's what and the JSON its obj, so the host's
            // handler tells results apart by code.
            handler.sendMessage(Message.obtain(handler, code, json));
        } else {
            GDSDKTest.getIntance().handlerResult(code, json);
        }
    }

    /** Whether the host should run its own back action before this screen's onBackPressed. */
    public boolean isBackPressed() {
        // True by default; screens that handle back themselves override it.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In proxy mode the host runs the real lifecycle, so this override and the other lifecycle
        // overrides skip Activity's own step; subclasses still run their own code after calling
        // super.
        if (!isProxyMode) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (!isProxyMode) {
            super.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (!isProxyMode) {
            super.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (!isProxyMode) {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!isProxyMode) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!isProxyMode) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (!isProxyMode) {
            super.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isProxyMode) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isProxyMode) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!isProxyMode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public Intent getIntent() {
        // In proxy mode this is the host's intent, which after GDPluginActivityHelper carries the
        // original extras plus PROXY_CLASS_NAME.
        return isProxyMode ? proxyActivity.getIntent() : super.getIntent();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isProxyMode) {
            // The host shows the views, so later view lookups must also go to the host, as the
            // findViewById override does.
            proxyActivity.setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isProxyMode) {
            proxyActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return isProxyMode ? proxyActivity.<T>findViewById(id) : super.<T>findViewById(id);
    }

    @Override
    public Window getWindow() {
        return isProxyMode ? proxyActivity.getWindow() : super.getWindow();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return isProxyMode ? proxyActivity.getLayoutInflater() : super.getLayoutInflater();
    }

    @Override
    public void startActivity(Intent intent) {
        if (isProxyMode) {
            // Routed through the helper so that, in proxy mode, a target screen other than the
            // host is started inside a new host activity.
            GDPluginActivityHelper.startActivity(proxyActivity, intent);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (isProxyMode) {
            // Started from the host, so the result arrives at the host's onActivityResult rather
            // than at this object.
            proxyActivity.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void finish() {
        if (isProxyMode) {
            // Closes the host, which is the real screen in proxy mode.
            proxyActivity.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean isFinishing() {
        return isProxyMode ? proxyActivity.isFinishing() : super.isFinishing();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (isProxyMode) {
            proxyActivity.setRequestedOrientation(requestedOrientation);
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public String getPackageName() {
        return isProxyMode ? proxyActivity.getPackageName() : super.getPackageName();
    }

    @Override
    public PackageManager getPackageManager() {
        return isProxyMode ? proxyActivity.getPackageManager() : super.getPackageManager();
    }

    @Override
    public Resources getResources() {
        // The plugin's resources, not the host's, so resource lookups made by this screen's code
        // resolve in the plugin.
        return isProxyMode ? proxyRes : super.getResources();
    }

    @Override
    public Context getApplicationContext() {
        return isProxyMode ? proxyActivity.getApplicationContext() : super.getApplicationContext();
    }

    @Override
    public Object getSystemService(String name) {
        return isProxyMode ? proxyActivity.getSystemService(name) : super.getSystemService(name);
    }
}
