/*
 * Base activity for SDK screens: on creation it applies a screen orientation and URL type read
 * from string resources, and sets up view scaling against a 1080x1920 design size. Subclasses
 * register a GDBaseActionV2 through setAction. When that action notifies its observers, update
 * sends the GData to onHttpSuccess or onHttpError according to its success flag. The URL type is
 * stored in the shared config before setUrlType reads it back, so those two steps must stay in
 * that order.
 */
package com.gd.sdk.activity;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.gd.sdk.GDLib;
import com.gd.core.GDBaseActionV2;
import com.gd.core.GData;
import com.gd.sdk.permission.GDPermissions;
import com.gd.sdk.util.GDConstants;
import com.gd.utils.ResLoader;
import com.gd.annotation.ViewFinder;
import com.gd.view.GDFixView;
import com.gd.view.GDViewConfig;

import java.util.Observable;
import java.util.Observer;

public abstract class GDBaseActivity extends FragmentActivity implements Observer, ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns false from onOrientation skips the lookup and keeps the default
        // orientation. Otherwise a non-numeric "gd_orientation" string makes parseInt throw
        // NumberFormatException.
        if (onOrientation()) {
            setScreenOrientation(Integer.parseInt(ResLoader.getString(this, "gd_orientation")));
        }
        
        //设计尺寸
        GDViewConfig viewConfig = new GDViewConfig();
        viewConfig.setDesignWidth(1080);
        viewConfig.setDesignHeight(1920);
        viewConfig.setDesignInnerWidth(1020);
        viewConfig.setDesignInnerHeight(1020);
        GDFixView.getInstance().init(this, viewConfig);
        
        GDLib.getInstance().getConfigSP(this).setGDUrlType(Integer.parseInt(ResLoader.getString(this, "gd_url_type")));
        setUrlType();
        ViewFinder.init(this);
    }
    
    /**
     * Only four ActivityInfo constants pass through unchanged and every other value falls to
     * UNSPECIFIED. For example, "1" gives portrait, but "4" (SCREEN_ORIENTATION_SENSOR) does not
     * give sensor rotation.
     */
    private void setScreenOrientation(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { 
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) { 
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { 
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) { 
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else { 
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        
    }
    
    public void setAction(GDBaseActionV2 action) {
        // A null action is ignored, so no results reach onHttpSuccess or onHttpError until a
        // non-null action is set.
        if (action != null) {
            action.addObserver(this);
        }
    }
    
    @Override
    public void update(Observable observable, Object data) {
        // Observers must be notified with a GData; any other payload throws ClassCastException,
        // and a null payload throws NullPointerException.
        GData gdData = (GData) data;
        if (gdData.isSuccess()) {
            onHttpSuccess(gdData.getRequestType(), gdData);
        } else {
            onHttpError(gdData.getRequestType(), gdData);
        }
    }
    
    public abstract void onHttpSuccess(int requestType, GData data);
    
    public abstract void onHttpError(int requestType, GData data);
    
    protected boolean onOrientation() {
        return true;
    }
    
    public void setUrlType() {
        // Only URL type 1 rewrites the two endpoints, and any other value leaves them as they are.
        // Because the fields are static, the change applies to every later user in the process.
        if (GDLib.getInstance().getConfigSP(this).getGDUrlType() == 1) {
            GDConstants.GD_CONFIG_INFO = GDConstants.GD_XMDATA_TW + "/mobile/get/config";
            GDConstants.ERR_LOG_URL = GDConstants.GD_XMLOG_TW + "/errorlog/sdk";
        }
        System.out.println("GDConstants.GD_CONFIG_INFO:" + GDConstants.GD_CONFIG_INFO);
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to GDPermissions with this activity, and super is not called.
        GDPermissions.handlerPermissionResult(this, requestCode, permissions, grantResults);
    }
}
