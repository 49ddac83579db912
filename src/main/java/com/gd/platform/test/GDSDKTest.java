/*
 * Keeps one lazily created shared object that opens the SDK's screens and passes their results
 * back to the listeners the game supplied. Each feature method first stores its listener in a
 * field on that object, then packs the caller's parameters under the extra key "PROXY_INTENT_DATA"
 * and starts the matching activity. Later, handlerResult receives an integer request code and a
 * JSON string, parses the JSON into the SDK's data types, and calls the listener stored for that
 * feature. A listener must therefore be set before its result arrives, and starting the same
 * feature again replaces the listener that is waiting. The promotion-code lookup is the one
 * feature that starts no activity: it calls the Facebook SDK directly.
 */
package com.gd.platform.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.gd.platform.activity.GdCheckPurchaseActivity;
import com.gd.platform.activity.GdCheckUserServerActivity;
import com.gd.platform.activity.GdCsCenterActivity;
import com.gd.platform.activity.GdFacebookAppInviteActivity;
import com.gd.platform.activity.GdFacebookGetAppRequestsActivity;
import com.gd.platform.activity.GdFacebookGetInvitableFriActivity;
import com.gd.platform.activity.GdFacebookInviteFriendsActivity;
import com.gd.platform.activity.GdFacebookShareActivity;
import com.gd.platform.activity.GdMemberCenterActivity;
import com.gd.platform.activity.GdPayActivity;
import com.gd.platform.activity.GdSdkLoginActivity;
import com.gd.platform.activity.GdServerActivity;
import com.gd.platform.activity.GdSingleGooglePlayActivity;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.dto.GDFBFriend;
import com.gd.sdk.dto.GDLoginInfo;
import com.gd.sdk.dto.Server;
import com.gd.sdk.invite.GDFaceBookGetAppRequestsResult;
import com.gd.sdk.invite.GDFaceBookInviteFrisResult;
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
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.share.GDShareFacebookContent;

import java.util.HashMap;
import java.util.List;

/**
 * @类名: GDSDKTest .
 *
 */
public class GDSDKTest{

    /**
     * The single shared instance; every listener field lives on it, so feature methods and
     * handlerResult must reach it through getIntance to see the same listeners.
     */
    private static GDSDKTest intance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GDSDKTest getIntance() {
        if (intance == null) {
            intance = new GDSDKTest();
        }
        return intance;
    }


    //================================ gamedreamer sdk 的功能api begin ================================//
    public void gamedreamerLogin(Context context, GamedreamerLoginListener listener){
        // The listener is kept on the shared instance rather than sent with the intent;
        // handlerResult later reads it back for request code 1 and calls onLogin.
        GDSDKTest.getIntance().setGamedreamerLoginListener(listener);
        Intent intent = new Intent(context, GdSdkLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller's map is sent to the member-center screen unchanged; this method adds no keys of
     * its own.
     */
    public void gamedreamerGameCenter(Context context, HashMap<String,String> map, GamedreamerMemberListener listener){
        GDSDKTest.getIntance().setGamedreamerMemberListener(listener);
        Intent intent = new Intent(context, GdMemberCenterActivity.class);
        Bundle bundle = new Bundle();
        // HashMap is Serializable, so it fits in a Bundle through putSerializable; the receiving
        // screen must read it back under this same key.
        bundle.putSerializable("PROXY_INTENT_DATA", map);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The result comes back through handlerResult with request code 2, where it is parsed into a
     * Server and passed to onServerList.
     */
    public void gamedreamerServer(Context context, HashMap<String, String> map, GamedreamerServerListListener listener){
        setServerListListener(listener);
        Intent intent = new Intent(context, GdServerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", map);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * This overload's result arrives as request code 8 without an "isControByGame" key, and
     * handlerResult hands the parsed Server to onCheckServer.
     */
    public void gamedreamerCheckServer(Activity context, HashMap<String, String> map, GamedreamerCheckServerListener listener){
        setCheckUserServerListener(listener);
        Intent intent = new Intent(context, GdCheckUserServerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", map);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Overload for a game that controls the check itself; it opens the same screen as the other
     * overload and differs only in its listener type and one extra map entry.
     */
    public void gamedreamerCheckServer(Activity activity, HashMap<String, String> map, GamedreamerCheckServerControlByGameListener listener) {
        setCheckServerControByGameListener(listener);
        Intent intent = new Intent(activity, GdCheckUserServerActivity.class);


        // This writes into the caller's own map, so the entry stays there after the call; a null
        // map throws NullPointerException here, before any screen opens.
        map.put("isControlByGame", "true");

        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", map);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * Opens customer service with caller parameters; no listener is stored, so nothing is reported
     * back.
     */
    public void gamedreamerCs(Activity context, HashMap<String, String> map){
        Intent intent = new Intent(context, GdCsCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", map);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the same customer-service screen with no extras at all.
     */
    public void gamddreamerCSCenter(Context context){
        Intent intent = new Intent(context, GdCsCenterActivity.class);
        context.startActivity(intent);
    }

    public void gamedreamerFacebookShare(Context context, GDShareFacebookContent content, GamedreamerFacebookShareListener listener){
        setFacebookShareListener(listener);
        Intent intent = new Intent(context, GdFacebookShareActivity.class);
        // Unlike most methods, the content goes as a JSON string extra directly on the intent, not
        // inside a Bundle; the result returns as request code 9.
        intent.putExtra("PROXY_INTENT_DATA", GDUtil.toExtraJson(content));
        context.startActivity(intent);
    }

    /**
     * Results arrive as request code 3, with a JSON object holding "state" and "point".
     */
    public void gamedreamerPay(Context context, GamedreamerPayListener listener, HashMap<String, String> map){
        setGamedreamerPayListener(listener);
        Intent intent = new Intent(context, GdPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", map);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Shares the pay listener field and request code 3 with gamedreamerPay, so starting either
     * payment while the other is pending replaces the waiting listener.
     */
    public void gamedreamerSinglePay(Context context, GamedreamerPayListener listener, HashMap<String, String> map){
        setGamedreamerPayListener(listener);
        Intent intent = new Intent(context, GdSingleGooglePlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", map);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * No listener and no extras; the purchase-check screen gets no parameters from this call.
     */
    public void gamedreamerCheckPurchase(Context context){
        Intent intent = new Intent(context, GdCheckPurchaseActivity.class);
        context.startActivity(intent);
    }


    /**
     *  get the invitable facebook friend list
     *
     *  @param context
     *  @param listener GamedreamerFacebookGetInvitableFriListener
     */
    @Deprecated
    public void gamedreamerFBGetInvitableFriList(Context context, GamedreamerFacebookGetInvitableFriListener listener){
        // Sends no mode extra, unlike gamedemaerFBGetFriList, which opens the same screen and uses
        // the same listener field; the result is request code 13.
        setFacebookGetInvitableFriListener(listener);
        Intent intent = new Intent(context, GdFacebookGetInvitableFriActivity.class);
        context.startActivity(intent);
    }


    /**
     *  invite facebook friends
     *
     *  @param context
     *  @param content GDFacebookInviteFrisContent
     *  @param listener GamedreamerFacebookInviteFriendsListener
     */
    public void gamedreamerFBInviteFriends(Context context, GDFacebookInviteFrisContent content, GamedreamerFacebookInviteFriendsListener listener){
        // Content becomes a JSON string stored in the Bundle; the result returns as request code
        // 14 and is parsed into GDFaceBookInviteFrisResult.
        setFacebookInviteFriendsListener(listener);
        Intent intent = new Intent(context, GdFacebookInviteFriendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", GDUtil.toExtraJson(content));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     *  invite facebook friends from view
     *
     *  @param context
     *  @param content GDFacebookInviteFrisContent
     *  @param listener GamedreamerFacebookInviteFriendsListener
     */
    public void gamedreamerFBInviteFromView(Context context, GDFacebookInviteFrisContent content, GamedreamerFacebookInviteFriendsListener listener){
        // Starts the same activity with the same extra as gamedreamerFBInviteFriends and stores
        // the same listener, so the screen receives nothing that tells the two calls apart.
        setFacebookInviteFriendsListener(listener);
        Intent intent = new Intent(context, GdFacebookInviteFriendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", GDUtil.toExtraJson(content));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public void gamedemaerFBGetFriList(Context context, GDGetFBFriendsMode getFriendMode, GamedreamerFacebookGetInvitableFriListener listener){
        setFacebookGetInvitableFriListener(listener);
        Intent intent = new Intent(context, GdFacebookGetInvitableFriActivity.class);
        Bundle bundle = new Bundle();
        // The enum mode is converted with the enum-to-string JSON helper so the screen receives
        // the mode as text.
        bundle.putSerializable("PROXY_INTENT_DATA", GDUtil.toExtraJsonWithEnumToString(getFriendMode));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * The result returns as request code 15 with "code" and "msg" fields.
     */
    public void gamedreamerFBAppInvite(Context context, GDFacebookAppInviteContent content, FacebookAppInviteListener listener) {
        setFacebookAppInviteListener(listener);
        Intent intent = new Intent(context, GdFacebookAppInviteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PROXY_INTENT_DATA", GDUtil.toExtraJson(content));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public void gamedreamerFbGetPromotionDetailsCode(Context context, final FacebookGetPromotionDetailsCodeListener listener) {
        setFacebookGetPromotionDetailsCodeListener(listener);
        // The Facebook SDK is initialized here only if needed, because the deferred app-link fetch
        // below relies on it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        // Starts an asynchronous fetch; this method returns at once and the result reaches the
        // handler later.
        AppLinkData.fetchDeferredAppLinkData(context,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // The listener is called only when both link data and a promotion code
                        // exist; in every other case it is never called, so the game receives no
                        // "no code" result.
                        if (appLinkData != null) {
                            String promoCode = appLinkData.getPromotionCode();
                            if (promoCode != null) {
                                Log.i(TAG, "onDeferredAppLinkDataFetched: " + promoCode);
                                // The listener captured as a parameter is called here; the stored
                                // field is not read on this path.
                                listener.onResult(promoCode);
                            }
                        }
                    }
                }
        );
    }


    /**
     * The result returns as request code 16 and is parsed into GDFaceBookGetAppRequestsResult.
     */
    public void gamedreamerFbGetAppRequests(Context context, FacebookGetAppRequestsFromBeanListener listener){
        setFacebookGetAppRequestsFromBeanListener(listener);
        Intent intent = new Intent(context, GdFacebookGetAppRequestsActivity.class);
        context.startActivity(intent);
    }


    /**
     *  line share, opens the line text message link with the given message
     *
     *  @param context
     *  @param message
     */
    public void gamedreamerLineShare(Context context, String message){
        // The message is URL-encoded after "?", so all of it stays in the query.
        Uri uri = Uri.parse("http://line.naver.jp/R/msg/text/?" + Uri.encode(message));
        // If no installed app handles this VIEW intent, startActivity throws
        // ActivityNotFoundException, and this method does not catch it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    //================================ gamedreamer sdk 的功能api end ================================//



//--------------------------------- begin 用于 gdskd 页面和 sdk 之间 结果和调用传输 ----------------------------------------//
    public void handlerResult(int requestCode, String resultJson){
        // Dispatches on the request code to the listener stored for that feature; an unknown code
        // matches no branch and is ignored. A branch whose listener was never set throws
        // NullPointerException. For example, code 1 with a GDLoginInfo JSON calls onLogin with its
        // user and server.
        if (requestCode == 1){
            GDLoginInfo loginInfo = JSON.parseObject(resultJson, GDLoginInfo.class);
            getIntance().getGamedreamerLoginListener().onLogin(loginInfo.getUser(), loginInfo.getServer());
        }else if (requestCode == 8){
            // Whether the result JSON has the key "isControByGame" decides which of the two
            // check-server listeners is called. The JSON is parsed again for every field read.
            if(JSON.parseObject(resultJson).containsKey("isControByGame")){
                boolean isControByGame = JSON.parseObject(resultJson).getBoolean("isControByGame");
                // "isSuccess" must be present: getBoolean returns a Boolean, and storing it in a
                // primitive unboxes it, so a missing key throws NullPointerException.
                boolean isSuccess = JSON.parseObject(resultJson).getBoolean("isSuccess");
                String server = JSON.parseObject(resultJson).getString("server");
                Server serverDto = JSON.parseObject(server, Server.class);
                // Example: {"isControByGame":true,"isSuccess":false,"failMsg":"busy"} goes to
                // onCheckServerFail("busy"); with isSuccess true, the parsed "server" object goes
                // to onCheckServerSuccess.
                if(isSuccess){
                    getIntance().getCheckServerControByGameListener().onCheckServerSuccess(serverDto);
                }else {
                    String failmsg = JSON.parseObject(resultJson).getString("failMsg");
                    getIntance().getCheckServerControByGameListener().onCheckServerFail(failmsg);
                }

            }else {
                // In the plain check, the whole result JSON is itself the Server object.
                getIntance().getCheckUserServerListener().onCheckServer(JSON.parseObject(resultJson, Server.class));
            }

        }else if (requestCode == 2){
            Server server = JSON.parseObject(resultJson, Server.class);
            getIntance().getServerListListener().onServerList(server);
        }else if (requestCode == 9){
            // For the share code the result is bare integer text such as "0", not JSON; any other
            // text throws NumberFormatException.
            getIntance().getFacebookShareListener().onFacebookShare(Integer.parseInt(resultJson));
        }else if (requestCode == 3){
            // "state" is unboxed and so must be present, while getIntValue gives 0 when "point" is
            // missing; {"state":true,"point":100} calls onPayResult(true, 100).
            boolean state = JSON.parseObject(resultJson).getBoolean("state");
            int point = JSON.parseObject(resultJson).getIntValue("point");
            getIntance().getGamedreamerPayListener().onPayResult(state, point);
        }else if (requestCode == 13) {
            // For code 13 the result is a JSON array, with each element mapped to a GDFBFriend.
            List<GDFBFriend> friendList = JSON.parseArray(resultJson, GDFBFriend.class);
            getIntance().getFacebookGetInvitableFriListener().onResult(friendList);
        }else if (requestCode == 14) {
            GDFaceBookInviteFrisResult result = JSON.parseObject(resultJson, GDFaceBookInviteFrisResult.class);
            getIntance().getFacebookInviteFriendsListener().onFaceBookInviteFriendResult(result);
        }else if (requestCode == 15) {
            String msg = JSON.parseObject(resultJson).getString("msg");
            // getInteger returns an Integer that is unboxed here, so a missing "code" throws,
            // while a missing "msg" just passes null.
            int code = JSON.parseObject(resultJson).getInteger("code");
            getIntance().getFacebookAppInviteListener().onResult(code, msg);
        }else if (requestCode == 16) {
            GDFaceBookGetAppRequestsResult result = JSON.parseObject(resultJson, GDFaceBookGetAppRequestsResult.class);
            getIntance().getFacebookGetAppRequestsFromBeanListener().onResult(result);
        }
    }

    /**
     * Log tag, used only by the promotion-code callback.
     */
    private static final String TAG = "GDSDKTest";

    /**
     * One listener slot per feature; each feature method overwrites its slot, so only the most
     * recent caller of a feature is notified.
     */
    private GamedreamerLoginListener gamedreamerLoginListener;
    private GamedreamerCheckServerListener checkUserServerListener;
    private GamedreamerServerListListener serverListListener;
    private GamedreamerFacebookShareListener facebookShareListener;
    private GamedreamerPayListener gamedreamerPayListener;
    private GamedreamerMemberListener gamedreamerMemberListener;
    private GamedreamerFacebookGetInvitableFriListener mFacebookGetInvitableFriListener;
    private GamedreamerFacebookInviteFriendsListener mFacebookInviteFriendsListener;
    /**
     * Kept apart from checkUserServerListener, because both check-server overloads share request
     * code 8 and handlerResult picks between them by the result's key.
     */
    private GamedreamerCheckServerControlByGameListener checkServerControByGameListener;
    private FacebookAppInviteListener mFacebookAppInviteListener;
    private FacebookGetPromotionDetailsCodeListener mFacebookGetPromotionDetailsCodeListener;
    private FacebookGetAppRequestsFromBeanListener mFacebookGetAppRequestsFromBeanListener;

    /**
     * The getters and setters below only read and write the slots above; handlerResult reads
     * through the getters, and the feature methods write through the setters.
     */
    public GamedreamerLoginListener getGamedreamerLoginListener() {
        return gamedreamerLoginListener;
    }

    public void setGamedreamerLoginListener(GamedreamerLoginListener gamedreamerLoginListener) {
        this.gamedreamerLoginListener = gamedreamerLoginListener;
    }

    public GamedreamerCheckServerListener getCheckUserServerListener() {
        return checkUserServerListener;
    }

    public void setCheckUserServerListener(GamedreamerCheckServerListener checkServerListener) {
        this.checkUserServerListener = checkServerListener;
    }

    public GamedreamerServerListListener getServerListListener() {
        return serverListListener;
    }

    public void setServerListListener(GamedreamerServerListListener serverListListener) {
        this.serverListListener = serverListListener;
    }

    public GamedreamerFacebookShareListener getFacebookShareListener() {
        return facebookShareListener;
    }

    public void setFacebookShareListener(GamedreamerFacebookShareListener facebookShareListener) {
        this.facebookShareListener = facebookShareListener;
    }

    public GamedreamerPayListener getGamedreamerPayListener() {
        return gamedreamerPayListener;
    }

    public void setGamedreamerPayListener(GamedreamerPayListener gamedreamerPayListener) {
        this.gamedreamerPayListener = gamedreamerPayListener;
    }

    public GamedreamerMemberListener getGamedreamerMemberListener() {
        return gamedreamerMemberListener;
    }

    public void setGamedreamerMemberListener(GamedreamerMemberListener gamedreamerMemberListener) {
        this.gamedreamerMemberListener = gamedreamerMemberListener;
    }

    public GamedreamerFacebookGetInvitableFriListener getFacebookGetInvitableFriListener() {
        return mFacebookGetInvitableFriListener;
    }

    public void setFacebookGetInvitableFriListener(GamedreamerFacebookGetInvitableFriListener facebookGetInvitableFriListener) {
        this.mFacebookGetInvitableFriListener = facebookGetInvitableFriListener;
    }

    public GamedreamerFacebookInviteFriendsListener getFacebookInviteFriendsListener() {
        return mFacebookInviteFriendsListener;
    }

    public void setFacebookInviteFriendsListener(GamedreamerFacebookInviteFriendsListener facebookInviteFriendsListener) {
        this.mFacebookInviteFriendsListener = facebookInviteFriendsListener;
    }

    public GamedreamerCheckServerControlByGameListener getCheckServerControByGameListener() {
        return checkServerControByGameListener;
    }

    public void setCheckServerControByGameListener(GamedreamerCheckServerControlByGameListener checkServerControByGameListener) {
        this.checkServerControByGameListener = checkServerControByGameListener;
    }

    public FacebookAppInviteListener getFacebookAppInviteListener() {
        return mFacebookAppInviteListener;
    }

    public void setFacebookAppInviteListener(FacebookAppInviteListener facebookAppInviteListener) {
        this.mFacebookAppInviteListener = facebookAppInviteListener;
    }

    public FacebookGetPromotionDetailsCodeListener getFacebookGetPromotionDetailsCodeListener() {
        return mFacebookGetPromotionDetailsCodeListener;
    }

    public void setFacebookGetPromotionDetailsCodeListener(FacebookGetPromotionDetailsCodeListener facebookGetPromotionDetailsCodeListener) {
        this.mFacebookGetPromotionDetailsCodeListener = facebookGetPromotionDetailsCodeListener;
    }

    public FacebookGetAppRequestsFromBeanListener getFacebookGetAppRequestsFromBeanListener() {
        return mFacebookGetAppRequestsFromBeanListener;
    }

    public void setFacebookGetAppRequestsFromBeanListener(FacebookGetAppRequestsFromBeanListener facebookGetAppRequestsFromBeanListener) {
        this.mFacebookGetAppRequestsFromBeanListener = facebookGetAppRequestsFromBeanListener;
    }
    //--------------------------------- end 用于 gdskd 页面和 sdk 之间 结果和调用传输 ----------------------------------------//
}
