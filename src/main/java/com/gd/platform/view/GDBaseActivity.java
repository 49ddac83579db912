/*
 * Base activity for the platform's screens. It sets up app-wide state (package name, proxy flag,
 * version code and plugin parameters), fixes the view scaling and screen orientation, and then
 * hands off to subclass hooks in a fixed order. In proxy mode, parameters already set on the
 * object are reused; in direct mode they are built from this package and its string resources.
 * Subclasses register request actions through setAction, and this class, as their Observer, routes
 * each result to requestSuccess or requestFail. Firebase Analytics is started once per process on
 * a background thread, guarded by a static flag on GDApp.
 */
package com.gd.platform.view;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.gd.core.GDApplication;
import com.gd.core.GDBaseActionV2;
import com.gd.core.GData;
import com.gd.platform.app.GDApp;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.plugin.GDFireBaseContext;
import com.gd.platform.plugin.GDPluginActivity;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLanguage;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.GDLib;
import com.gd.sdk.util.GDPluginParams;
import com.gd.utils.ResLoader;
import com.gd.utils.ViewUtilV2;
import com.gd.view.GDFixView;
import com.gd.view.GDViewConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Observable;
import java.util.Observer;

public abstract class GDBaseActivity extends GDPluginActivity implements Observer, View.OnClickListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // In proxy mode setProxy has already set isProxyMode, pluginParams and proxyRes; the
        // superclass runs the Activity's own onCreate only in direct mode.
        super.onCreate(savedInstanceState);

        // Both values go to the GDApplication singleton before any subclass hook runs, so hooks
        // and actions can read them.
        GDApplication.getInstance().setPackageName(getPackageName());


        GDApplication.getInstance().setProxy(isProxyMode);

        // In proxy mode the host supplied pluginParams, so its version code is used as is; in
        // direct mode a fresh GDPluginParams is built for this package.
        if(isProxyMode)
        {
            GDApplication.getInstance().setVersionCode(pluginParams.getPluginVersionCode());
        }else{

            pluginParams = new GDPluginParams();
            pluginParams.setPluginPackageName(getPackageName());

            try
            {
                // Flags 0 request no extra data; the int versionCode is stored as text, e.g. 12
                // becomes "12".
                PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                GDApplication.getInstance().setVersionCode(pi.versionCode + "");
                pluginParams.setPluginVersionCode(pi.versionCode + "");
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // On failure the version code is left unset in both the application and
                // pluginParams, and startup continues.
                e.printStackTrace();
            }

        }

        // Must run before the subclass hooks: it publishes pluginParams to GDAppInfo, and
        // setScreenOrientation reads the orientation back from there.
        onInit();

        // Views are bound before bindListener and init, so subclasses can use their view fields in
        // both hooks.
        ViewUtilV2.initAll(this);
        bindListener();
        init();

        // Subclasses override isAddActivity to stay out of the application's activity list;
        // onDestroy calls removeActivity either way.
        if (isAddActivity())
        {
            GDApplication.getInstance().addActivity(getActivity());
        }

        // Runs last, after the subclass init, so it never delays screen setup.
        initFireBase();

    }

    /**
     * Hook that defaults to registering every activity.
     */
    public boolean isAddActivity()
    {
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        GDApplication.getInstance().removeActivity(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    public abstract void init();

    public abstract void bindListener();

    public abstract void requestSuccess(GData resData);

    public abstract void requestFail(GData resData);

    /**
     * Subscribes this activity to the action's results, so each notification reaches update;
     * returns false, registering nothing, when action is null.
     */
    public boolean setAction(GDBaseActionV2 action)
    {
        boolean success = false;
        if (action != null)
        {
            action.addObserver(this);
            action.setContext(getActivity());
            success = true;
        }
        return success;
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // The notification payload must be a GData; any other type makes this cast throw
        // ClassCastException.
        GData resData = (GData) data;
        if (resData.isSuccess())
        {
            requestSuccess(resData);
        }
        else
        {
            requestFail(resData);
        }
    }

    /**
     * A null array or null entries are skipped; every non-null view gets this activity as its
     * click listener.
     */
    public void setOnClick(View... v)
    {
        if (v != null)
        {
            for (View view : v)
            {
                if (view != null)
                {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    private void onInit()
    {

        // Design sizes from GDConfig and the language text rate configure the GDFixView singleton,
        // which later scales layouts.
        GDViewConfig viewConfig = new GDViewConfig();
        viewConfig.setDesignWidth(GDConfig.designWidth);
        viewConfig.setDesignHeight(GDConfig.designHeight);
        viewConfig.setDesignInnerWidth(GDConfig.designWindowWidth);
        viewConfig.setDesignInnerHeight(GDConfig.designWindowHeight);

        viewConfig.setTextRate(GDLanguage.getTextRate(getActivity()));

        GDFixView.getInstance().init(getActivity(), viewConfig);

        // Direct mode only: the parameters come from string resources, and each orientation value
        // and gd_url_type is parsed with Integer.parseInt, which throws NumberFormatException on
        // non-numeric text.
        if(!isProxyMode)
        {
            pluginParams.setGameName(ResLoader.getString(getActivity(), "game_name"));
            pluginParams.setPlatform(ResLoader.getString(getActivity(), "gd_platform"));
            pluginParams.setGameCode(ResLoader.getString(getActivity(), "gd_gamecode"));
            pluginParams.setOrientationActivity(
                Integer.parseInt(ResLoader.getString(getActivity(), "gd_orientation")));
            pluginParams.setOrientationLogin(
                Integer.parseInt(ResLoader.getString(getActivity(), "gd_orientation_login")));
            pluginParams.setOrientationPay(
                Integer.parseInt(ResLoader.getString(getActivity(), "gd_orientation_pay")));

            // The URL type is stored in the config preferences before GDUtil.setUrlType reads it
            // below.
            GDLib.getInstance().getConfigSP(getActivity())
                .setGDUrlType(Integer.parseInt(ResLoader.getString(getActivity(), "gd_url_type")));

        }



        GDAppInfo.getInstance().setPluginParams(getActivity(), pluginParams);

        setScreenOrientation();

        GDUtil.setUrlType(getActivity());
    }

    /**
     * Takes a string resource name, while showToastForStr shows literal text.
     */
    public void showToast(String resName)
    {
        GDToast.showFastToast(getActivity(), resName);
    }

    public void showToastForStr(String text)
    {
        GDToast.showToast(getActivity(), text);
    }

    private void setScreenOrientation()
    {
        // Only four orientations are passed through. Any other value, such as reverse landscape,
        // falls through to UNSPECIFIED and lets the system choose.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public int getScreenOrientation()
    {
        // Reads from GDAppInfo, not from the pluginParams field, so it reflects what onInit
        // published.
        return GDAppInfo.getInstance().getPluginParams(getActivity()).getOrientationActivity();
    }

    /**
     * Shows message followed by " code:" and the code, for example "Missing key code:3".
     * Confirming the dialog closes the activity.
     */
    public void showParamsError(String message, int code)
    {
        String msg = message + " code:" + code;

        new GDTip(getActivity()).setMessageStr(msg).setOnSingleListener("gd_confirm", new GDTip.SingleListener()
        {
            @Override
            public void onPositive()
            {
                getActivity().finish();
            }
        }).show();
    }

    /**
     * Same dialog as above, but the message starts with the gd_no_params resource, e.g. "<text>
     * code:5".
     */
    public void showParamsError(int code)
    {
        String msg = ResLoader.getString(getActivity(), "gd_no_params") + " code:" + code;

        new GDTip(getActivity()).setMessageStr(msg).setOnSingleListener("gd_confirm", new GDTip.SingleListener()
        {
            @Override
            public void onPositive()
            {
                getActivity().finish();
            }
        }).show();
    }

    public void initFireBase()
    {
        // The flag is static on GDApp and shared by all activities, so after one successful start
        // later activities skip this.
        if (!GDApp.isFireBaseInit)
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if(isProxyMode)
                        {
                            // In proxy mode Firebase is given a GDFireBaseContext built from this
                            // activity, the plugin package name and proxyRes, instead of the
                            // activity itself.
                            FirebaseAnalytics
                                .getInstance(new GDFireBaseContext(getActivity(),pluginParams.getPluginPackageName(),proxyRes));
                        }else{
                            FirebaseAnalytics.getInstance(getActivity());
                        }

                        // The flag is set only after getInstance returns; if an exception is
                        // thrown it stays false, and the next activity tries again.
                        GDApp.isFireBaseInit = true;

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
