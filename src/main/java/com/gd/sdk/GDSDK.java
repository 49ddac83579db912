/*
 * Exposes the game's entry points as static methods that pass work to the shared GDControler
 * singleton and to screens started by class name. Most calls follow one order: store the caller's
 * listener and context on the controller, wrap the launch in a GDPluginCheck, and start the named
 * platform activity only from its onSDKCheck callback after show(). The caller's map, or a JSON
 * form of a content object, goes along as extras. Some calls skip the check: the start flow, the
 * customer-service helper, the Line share and the promotion-code fetch. The role calls go to
 * gamedreamerSaveRoleInfo, and the event call and lifecycle hooks forward an integer code to
 * handlerAD. Results come back through the stored listeners, not return values, except for
 * gamedreamerCs and onBackPressed.
 */
package com.gd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.gd.sdk.activity.GdCheckVersionActivity;
import com.gd.sdk.invite.GDFacebookAppInviteContent;
import com.gd.sdk.invite.GDFacebookInviteFrisContent;
import com.gd.sdk.invite.GDGetFBFriendsMode;
import com.gd.sdk.listener.FacebookAppInviteListener;
import com.gd.sdk.listener.FacebookGetAppRequestsFromBeanListener;
import com.gd.sdk.listener.FacebookGetPromotionDetailsCodeListener;
import com.gd.sdk.listener.GamedreamerCheckServerControlByGameListener;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookGetInvitableFriListener;
import com.gd.sdk.listener.GamedreamerFacebookInviteFriendsListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerObjectListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.plugin.GDPluginActivityHelper;
import com.gd.sdk.plugin.GDPluginCheck;
import com.gd.sdk.plugin.GDSDKCheckListener;
import com.gd.sdk.share.GDShareFacebookContent;
import com.gd.sdk.util.GDCSUitl;
import com.gd.sdk.util.GDControler;
import com.gd.sdk.util.GDDebug;
import com.gd.platform.util.GDUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; every entry point is static, and any shared state lives behind
 * GDControler.getInstance().
 */
public class GDSDK {
    public static final String SESSION_ID_ACTION = "com.gd.session.action";
    private static final String TAG = "GDSDK";

    /**
     * Stores the start listener and context, then opens the version-check screen directly, with no
     * GDPluginCheck in front of it.
     */
    public static void gamedreamerStart(Context context, GamedreamerStartListener gamedreamStartListener) {
        GDControler.getInstance().setGamedreamerStartListener(gamedreamStartListener);
        GDControler.getInstance().setCurrentContext(context);
        // 打开版本检查界面
        Intent intent = new Intent(context, GdCheckVersionActivity.class);
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an
        // Activity rather than an application context.
        context.startActivity(intent);
    }

    /**
     * Login sends no extras: the login screen gets only its class name, and the result reaches the
     * caller through the login listener stored before the check.
     */
    public static void gamedreamerLogin(final Context context, GamedreamerLoginListener gamedreamerLoginListener) {
        GDControler.getInstance().setGamedreamerLoginListener(gamedreamerLoginListener);
        GDControler.getInstance().setCurrentContext(context);
        // The launch is deferred into onSDKCheck, so the screen opens only when the plugin check
        // calls back after show(); the listener and context are already stored by then.
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                // The target is named by a string and resolved by GDPluginActivityHelper, so a
                // renamed platform activity is not caught at compile time.
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdSdkLoginActivity");
            }

        }).show();
    }

    /**
     * Both check-server overloads take the same context and params and differ only in listener
     * type, so a call with a bare null listener is ambiguous and will not compile without a cast.
     */
    public static void gamedreamerCheckServer(final Context context, final HashMap<String, String> params,
                                              GamedreamerCheckServerListener gamedreamerCheckServerListener) {

            GDDebug.debugs(context, "gamedreamerCheckServer", new Object[][]{{"paramsMap", params}});
            GDControler.getInstance().setGamedreamerCheckServerListener(gamedreamerCheckServerListener);
            GDControler.getInstance().setCurrentContext(context);
            new GDPluginCheck(context, new GDSDKCheckListener() {
                @Override
                public void onSDKCheck() {
                    // The caller's params map is forwarded as the extras for the check screen,
                    // without changes in this overload.
                    GDPluginActivityHelper.startActivity(context,
                            "com.gd.platform.activity.GdCheckUserServerActivity", params);
                }
            }).show();
    }
    /*
        游戏可自行处理位移参数
     */
    public static void gamedreamerCheckServer(final Context context, final HashMap<String, String> params,
                                              GamedreamerCheckServerControlByGameListener controlByGameListener) {

        GDDebug.debugs(context, "gamedreamerCheckServer", new Object[][]{{"paramsMap", params}});
        // This overload stores its listener through a separate setter from the plain check-server
        // overload, then opens the same check screen.
        GDControler.getInstance().setGamedreamerCheckServerControByGameListener(controlByGameListener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {
            @Override
            public void onSDKCheck() {
                // The flag is written into the caller's own HashMap once the check passes. Reusing
                // that map object in the other overload therefore also carries
                // isControlByGame="true".
                params.put("isControlByGame","true");
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdCheckUserServerActivity", params);
            }
        }).show();
    }

    public static void gamedreamerServerList(final Context context, final HashMap<String, String> paramsMap,
                                             final GamedreamerServerListListener gamedreamerServerListListener) {

            // Opens the server-list screen with paramsMap as extras, after the map is logged and
            // the server-list listener stored.
            GDDebug.debugs(context, "gamedreamerServerList", new Object[][]{{"paramsMap", paramsMap}});
            GDControler.getInstance().setGamedreamerServerListListener(gamedreamerServerListListener);
            GDControler.getInstance().setCurrentContext(context);
            new GDPluginCheck(context, new GDSDKCheckListener() {

                @Override
                public void onSDKCheck() {
                    GDPluginActivityHelper.startActivity(context,
                            "com.gd.platform.activity.GdServerActivity", paramsMap);
                }

            }).show();
    }

    /**
     * Returns a new GDCSUitl on every call, with no plugin check; only the current context is
     * recorded on the controller.
     */
    public static GDCSUitl gamedreamerCs(Context context) {
        GDControler.getInstance().setCurrentContext(context);
        return new GDCSUitl(context);
    }

    public static void gamedreamerMemberCenter(final Context context, final HashMap<String, String> paramsMap,
                                               final GamedreamerMemberListener gamedreamerMemberListener) {
            GDDebug.debugs(context, "gamedreamerMemberCenter", new Object[][]{{"paramsMap", paramsMap}});
            GDControler.getInstance().setGamedreamerMemberListener(gamedreamerMemberListener);
            GDControler.getInstance().setCurrentContext(context);
            new GDPluginCheck(context, new GDSDKCheckListener() {

                @Override
                public void onSDKCheck() {
                    GDPluginActivityHelper.startActivity(context,
                            "com.gd.platform.activity.GdMemberCenterActivity", paramsMap);
                }

            }).show();
    }

    /**
     * Normal and single pay both store their listener through setGamedreamerPayListener and differ
     * only in which screen is started.
     */
    public static void gamedreamerPay(final Context context, final HashMap<String, String> paramsMap,
                                      final GamedreamerPayListener gamedreamerPayListener) {
        GDDebug.debugs(context, "gamedreamerPay", new Object[][]{{"paramsMap", paramsMap}});
        GDControler.getInstance().setGamedreamerPayListener(gamedreamerPayListener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdPayActivity", paramsMap);
            }

        }).show();
    }

    // for google play
    public static void gamedreamerSinglePay(final Context context, final HashMap<String, String> paramsMap,
                                            final GamedreamerPayListener gamedreamerPayListener) {
        // Same flow as gamedreamerPay, with paramsMap forwarded unchanged to the single-purchase
        // screen instead.
        GDDebug.debugs(context, "gamedreamerSinglePay", new Object[][]{{"paramsMap", paramsMap}});
        GDControler.getInstance().setGamedreamerPayListener(gamedreamerPayListener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdSingleGooglePlayActivity", paramsMap);
            }

        }).show();
    }

    /**
     * Takes no listener and no extras; it records the context and opens the purchase-check screen
     * once the plugin check passes.
     */
    public static void gamedreamerCheckPurchase(final Context context) {
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdCheckPurchaseActivity");
            }

        }).show();
    }

    public static void gamedreamerFacebookShare(final Context context, final GDShareFacebookContent content,
                                                final GamedreamerFacebookShareListener gamedreamerFacebookShareListener) {
        GDDebug.debugs(context, "gamedreamerFacebookShare", new Object[][]{{"GDShareFacebookContent", content}});
        GDControler.getInstance().setGamedreamerFacebookShareListener(gamedreamerFacebookShareListener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                // The share content is converted by GDUtil.toExtraJson before launch, unlike the
                // map-based calls whose map is passed straight through; the invite and app-invite
                // calls below do the same with their content.
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdFacebookShareActivity", GDUtil.toExtraJson(content));
            }

        }).show();
    }

    /**
     * Opens the same friends screen as facebookGetFriList and stores its listener through the same
     * setter, but passes no mode extras and does not call GDDebug.
     */
    @Deprecated
    public static void gamederamerFacebookInvitableFriendList(final Context context,
                                                              final GamedreamerFacebookGetInvitableFriListener fbGetInvitableFriListener) {

        GDControler.getInstance().setGamedreamerFacebookGetInvitableFriListener(fbGetInvitableFriListener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdFacebookGetInvitableFriActivity");
            }

        }).show();
    }

    public static void facebookGetFriList(final Context context, final GDGetFBFriendsMode getFriendMode,
                                          final GamedreamerFacebookGetInvitableFriListener listener) {

        GDDebug.debugs(context, "gamedemaerFBGetFriList", new Object[][]{{"GetFBFriendsMode", getFriendMode}});
        GDControler.getInstance().setGamedreamerFacebookGetInvitableFriListener(listener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                // The enum mode goes through toExtraJsonWithEnumToString, a different converter
                // from the toExtraJson used for the content objects.
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdFacebookGetInvitableFriActivity", GDUtil.toExtraJsonWithEnumToString(getFriendMode));
            }

        }).show();
    }

    public static void gamederamerFacebookInviteWithFriends(final Context context,
                                                            final GDFacebookInviteFrisContent content,
                                                            final GamedreamerFacebookInviteFriendsListener facebookInviteFriendsListener) {

        GDDebug.debugs(context, "gamederamerFacebookInviteWithFriends",
                new Object[][]{{"GDFacebookInviteFrisContent", content}});
        GDControler.getInstance().setGamedreamerFacebookInviteFriendsListener(facebookInviteFriendsListener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdFacebookInviteFriendsActivity",
                        GDUtil.toExtraJson(content));
            }

        }).show();
    }

    /**
     * Generic launcher: className is any activity name the caller supplies. It is passed to
     * GDPluginActivityHelper together with paramsMap, with no check on the name in this method.
     */
    public static void gamedreamerObject(final Context context, final String className,
                                         final HashMap<String, String> paramsMap, final GamedreamerObjectListener gamedreamerObjectListener) {
        // The name-value pairs go to GDDebug as two separate Object[] arguments instead of the
        // single Object[][] the other methods pass.
        GDDebug.debugs(context, "gamedreamerObject", new Object[]{"className", className},
                new Object[]{"paramsMap", paramsMap});
        GDControler.getInstance().setGamedreamerObjectListener(gamedreamerObjectListener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                GDPluginActivityHelper.startActivity(context, className, paramsMap);
            }

        }).show();
    }

    /**
     * Logout opens no screen; once the plugin check passes it calls the controller's Logout with
     * the same context.
     */
    public static void gamedreamerLogout(final Context context) {
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                GDControler.getInstance().Logout(context);
            }

        }).show();
    }

    /**
     * A new role is saved with level "1" and code 7. gamedreamerSaveRoleName below passes the
     * caller's level and code 8 to the same gamedreamerSaveRoleInfo.
     */
    public static void gamedreamerNewRoleName(Activity activity, String roleId, String roleName) {
        GDControler.getInstance().gamedreamerSaveRoleInfo(activity, roleId, roleName, "1", 7);
    }

    public static void gamedreamerSaveRoleName(Activity activity, String roleId, String roleName, String roleLv) {
        GDControler.getInstance().gamedreamerSaveRoleInfo(activity, roleId, roleName, roleLv, 8);
    }

    public static void gamedreamerEvent(Activity activity, String event, Map<String, Object> mapEvent) {
        // The activity, event name and event map go into one map under fixed keys. The handler
        // reads the event back under "event" and "mapEvent", so renaming a key here breaks that
        // lookup.
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("activity", activity);
        maps.put("event", event);
        maps.put("mapEvent", mapEvent);
        // Dispatched through handlerAD with code 6, the same method the lifecycle hooks call with
        // codes 1 to 5. The activity is passed both as the first argument and inside the map.
        GDControler.getInstance().handlerAD(activity, 6, maps);
    }

    public static void gamedreamerLineShare(Activity origin, String text) {
        // The text is URL-encoded, so spaces, '&', '#' or '?' in it reach Line as text.
        String url = "http://line.naver.jp/R/msg/text/?" + Uri.encode(text);
        Uri uri = Uri.parse(url);
        // If no installed app handles this VIEW intent, startActivity throws
        // ActivityNotFoundException, and this method does not catch it.
        origin.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Records no current context and runs no plugin check. It initializes the Facebook SDK if
     * needed, then asks for deferred app-link data.
     */
    public static void facebookGetPromotionDetailsCode(final Context context, final FacebookGetPromotionDetailsCodeListener facebookGetPromotionDetailsCodeListener) {
        GDControler.getInstance().setFacebookGetPromotionDetailsCodeListener(facebookGetPromotionDetailsCodeListener);
        // sdkInitialize runs only when the SDK is not yet initialized, so the deferred-link fetch
        // below runs against an initialized SDK, and repeated calls do not set it up again.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        // The fetch completes asynchronously, so the listener is called from the completion
        // handler after this method has returned, not during it.
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                // The listener fires only when both the link data and its promotion code are
                // non-null. With no link or no code it is never called, so the caller gets no
                // signal for the empty case.
                if (appLinkData != null) {
                    String promoCode = appLinkData.getPromotionCode();
                    if (promoCode != null) {
                        Log.i(TAG, "onDeferredAppLinkDataFetched: " + promoCode);
                        facebookGetPromotionDetailsCodeListener.onResult(promoCode);
                    }
                }
            }
        });
    }

    //facebook 邀请新用户
    public static void faceBookAppInvite(final Context context,final GDFacebookAppInviteContent content,final FacebookAppInviteListener listener){
        GDDebug.debugs(context, "gamedreamerFBAppInvite", new Object[][]{{"FacebookAppInviteContent", content}});
        GDControler.getInstance().setFacebookAppInviteListener(listener);
        GDControler.getInstance().setCurrentContext(context);
        new GDPluginCheck(context, new GDSDKCheckListener() {

            @Override
            public void onSDKCheck() {
                // App-invite content is turned into JSON extras the same way as the share and
                // friend-invite content.
                GDPluginActivityHelper.startActivity(context,
                        "com.gd.platform.activity.GdFacebookAppInviteActivity", GDUtil.toExtraJson(content));
            }

        }).show();
    }

    //获取 facebook 应用请求
    public static void faceBookGetAppRequests(final Context context,final FacebookGetAppRequestsFromBeanListener listener){
            // Takes no extras; the app-requests screen opens after the check and reports through
            // the listener stored here.
            GDControler.getInstance().setFacebookGetAppRequestsFromBeanListener(listener);
            GDControler.getInstance().setCurrentContext(context);
            new GDPluginCheck(context, new GDSDKCheckListener() {

                @Override
                public void onSDKCheck() {
                    GDPluginActivityHelper.startActivity(context,
                            "com.gd.platform.activity.GdFacebookGetAppRequestsActivity");
                }

            }).show();
    }

    /**
     * Each lifecycle hook forwards its activity to handlerAD with a fixed code and a null map:
     * onStart 1, onResume 2, onPause 3, onStop 4, onDestroy 5. Each is meant to be called from the
     * matching callback of the game's activity.
     */
    public static void onStart(Activity context) {
        GDControler.getInstance().handlerAD(context, 1, null);
    }

    public static void onResume(Activity context) {
        GDControler.getInstance().handlerAD(context, 2, null);
    }

    public static void onPause(Activity context) {
        GDControler.getInstance().handlerAD(context, 3, null);
    }

    public static void onStop(Activity context) {
        GDControler.getInstance().handlerAD(context, 4, null);
    }

    public static void onDestroy(Activity context) {
        GDControler.getInstance().handlerAD(context, 5, null);
    }

    /**
     * Passes the controller's boolean straight back to the caller, with no other handling here.
     */
    public static boolean onBackPressed() {
        return GDControler.getInstance().onBackPressed();
    }
}
