/*
 * Host activity that creates an object from the plugin class loader and forwards lifecycle,
 * back-press, activity-result and permission callbacks to it by reflection. onCreate applies the
 * plugin theme and language before super.onCreate. loadProxyActivity then creates the class named
 * by the "PROXY_CLASS_NAME" extra and passes it this activity, a map of plugin info and a Handler
 * whose messages go to GDControler. getAssets, getResources and getClassLoader are routed through
 * ContextImpl so that classes and resources resolve from the plugin.
 */
package com.gd.sdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.gd.sdk.GDLib;
import com.gd.sdk.plugin.ContextImpl;
import com.gd.sdk.plugin.GDPluginLoadErrorCallback;
import com.gd.sdk.plugin.GDPluginLoader;
import com.gd.sdk.plugin.GDPluginReflect;
import com.gd.sdk.util.GDControler;
import com.gd.sdk.util.GDPluginParams;
import com.gd.sdk.util.GDTip;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.util.dto.GDResInfo;

import java.util.HashMap;
import java.util.Map;

public class GDSDKActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, GDPluginLoadErrorCallback {
    /**
     * Every forwarding method checks this for null before calling into the plugin.
     */
    private Object proxyActivity = null;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is the result code, and msg.obj must be non-null because toString is called
            // on it.
            int code = msg.what;
            String json = msg.obj.toString();
            
            GDControler.getInstance().handlerResult(code, json);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 使用插件包中的gd_transparent透明样式
        int trTheme = getResources().getIdentifier("gd_transparent", "style", JSON.parseObject(GDLib.getInstance().getConfigSP(this).getPluginParams(), GDPluginParams.class).getPluginPackageName());
        if (trTheme != 0) {
            setTheme(trTheme);
        }
        
        GDUtil.setLanguage(this, this.getResources());
        
        // The theme and language are set before super.onCreate so that they are in place when the
        // window is created.
        super.onCreate(savedInstanceState);
        // Color.alpha(Color.TRANSPARENT) is 0, so the root view gets color 0, which is fully
        // transparent.
        getWindow().getDecorView().getRootView().setBackgroundColor(Color.alpha(Color.TRANSPARENT));// 透明背景

        // setProxy is called inside loadProxyActivity, so it runs before the proxy's onCreate.
        loadProxyActivity();
        if (proxyActivity != null) {
            // This overload also passes code 304 and this activity as the
            // GDPluginLoadErrorCallback.
            GDPluginReflect.loadMethod(proxyActivity, "onCreate", new Class<?>[] { Bundle.class }, new Object[] { savedInstanceState }, 304, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onStart", new Class<?>[] {}, new Object[] {});
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onRestart", new Class<?>[] {}, new Object[] {});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onResume", new Class<?>[] {}, new Object[] {});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onPause", new Class<?>[] {}, new Object[] {});
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onStop", new Class<?>[] {}, new Object[] {});
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onDestroy", new Class<?>[] {}, new Object[] {});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onActivityResult", new Class<?>[] { Integer.TYPE, Integer.TYPE, Intent.class }, new Object[] { requestCode, resultCode, data });
        }
    }

    @Override
    public void onBackPressed() {
        // The default is true, so without a proxy the normal back handling runs. With a proxy, its
        // isBackPressed decides whether super.onBackPressed is called, and the proxy's
        // onBackPressed is called afterwards in either case.
        boolean isBackPressed = true;
        if (proxyActivity != null) {
            isBackPressed = (Boolean) GDPluginReflect.loadMethod(proxyActivity, "isBackPressed", new Class<?>[] {}, new Object[] {});
        }
        if (isBackPressed) {
            super.onBackPressed();
        }
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onBackPressed", new Class<?>[] {}, new Object[] {});
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (proxyActivity != null) {
            GDPluginReflect.loadMethod(proxyActivity, "onRequestPermissionsResult", new Class<?>[] { Integer.TYPE, String[].class, int[].class }, new Object[] { requestCode, permissions, grantResults });
        }
    }

    public void loadProxyActivity() {
        String className = getIntent().getStringExtra("PROXY_CLASS_NAME");
        // The class must be loadable through the plugin DexClassLoader from ContextImpl.
        proxyActivity = GDPluginReflect.loadNewInstance(ContextImpl.getInstance().getDexClassLoader(getApplication()), className);
        GDResInfo resInfo = GDPluginLoader.getInstance().getResInfo(this);
        if (resInfo == null) {
            showError(306);
            return;
        }
        Resources res = getResources();
        if (res == null) {
            showError(309);
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("packageName", resInfo.getPluginPackageName());
        map.put("versionCode", resInfo.getPluginVersionCode());
        map.put("gameName", resInfo.getGameName());
        map.put("platform", resInfo.getPlatform());
        map.put("gameCode", resInfo.getGameCode());
        map.put("orientationActivity", resInfo.getOrientationActivity());
        map.put("orientationLogin", resInfo.getOrientationLogin());
        map.put("orientationPay", resInfo.getOrientationPay());
        // The Resources placed in the map come from the ContextImpl override, so the proxy reads
        // plugin resources through this activity.
        map.put("res", res);
        // The Handler passed here is the field above, so the proxy can send result codes back to
        // GDControler.
        GDPluginReflect.loadMethod(proxyActivity, "setProxy", new Class<?>[] { Activity.class, Map.class, Handler.class }, new Object[] { this, map, handler }, 303, this);
    }

    @Override
    public AssetManager getAssets() {
        return ContextImpl.getInstance().getAssetManager(getApplication());
    }

    @Override
    public Resources getResources() {
        return ContextImpl.getInstance().getResources(getApplication(), super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {
        return ContextImpl.getInstance().getDexClassLoader(getApplication());
    }

    public void showError(int code) {
        // These defaults are used when no resource info is available, so showError(306) shows "sdk
        // error code:306". Otherwise the plugin's error prefix and button text replace them.
        String okmsg = "ok";
        String msg = "sdk error code:" + code;
        GDResInfo resInfo = GDPluginLoader.getInstance().getResInfo(this);
        if (resInfo != null) {
            msg = resInfo.getGdSdkError() + code;
            okmsg = resInfo.getGdOk();
        }
        new GDTip(GDSDKActivity.this)
                .setMessage(msg)
                .setOnSingleListener(okmsg,
                        new GDTip.SingleListener() {

                            @Override
                            public void onPositive() {
                                // Pressing the tip's button finishes this activity.
                                finish();
                            }
                        }).show();
    }
    
    @Override
    public void onPluginLoadError(int code) {
        showError(code);
    }
}
