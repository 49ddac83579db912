package com.valdanix.lost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;
import com.reyun.sdk.ReYunTrack;
import com.unity3d.player.UnityPlayer;
import com.valdanix.lost.api.LostAPI;
import com.valdanix.lost.delegate.LoginDelegate;
import com.valdanix.lost.sdkbase.BaseActivity;
import com.valdanix.lost.sdkbase.LostLogin;
import com.valdanix.lost.sdkbase.LostPay;
import com.valdanix.lost.sdkbase.ReYunChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/** The Unity bridge: the game's activity, its calls, Config, ReYun, and the login and pay delegates. */
@RunWith(RobolectricTestRunner.class)
public class LostBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private GDStandInServer server;
    private BaseActivity game;

    @Before
    public void setUp() {
        server = StandIn.start(app);
        game = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The version check is built from the intent the game itself started, and the wait makes
        // sure it has finished before any test drives the game.
        Activity check = Robolectric.buildActivity(com.gd.sdk.activity.GdCheckVersionActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        StandIn.until(check::isFinishing);
        // Cleared after startup so that unity() in a test returns only messages that the test
        // caused.
        UnityPlayer.sent.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits through StandIn.until until Unity has received something, then takes the oldest
     * message: index 0 is the receiving object, 1 the method and 2 the argument string, as the
     * assertions read them.
     */
    private String[] unity() {
        StandIn.until(() -> !UnityPlayer.sent.isEmpty());
        return UnityPlayer.sent.remove(0);
    }

    /**
     * Runs loginTrial through StandIn.answer and takes the User from the reply's data under
     * "user"; the pay test calls it only for the signed-in state it leaves.
     */
    private User guest() {
        GDLoginAction login = new GDLoginAction(app);
        return (User) StandIn.answer(login, login::loginTrial).getData().get("user");
    }

    /**
     * A minimal activity entry, so the package manager reports that some app can handle an intent;
     * the names only need to be distinct.
     */
    private static ResolveInfo app(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    /** Robolectric's AudioRecord gives a 16-bit buffer for one channel whatever the count; a device sizes it per frame. */
    @Implements(AudioRecord.class)
    public static class FrameSizedAudioRecord {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // Worked number: 44100 Hz with 2 channels gives 44100 / 4 = 11025 (integer division),
            // times 2 channels times 2 bytes = 44100.
            return sampleRate / 4 * channels * 2;
        }
    }

    @Test
    @Config(shadows = FrameSizedAudioRecord.class)
    public void gameActivityStartsAndAnswersUnitysCalls() {
        assertEquals("com.valdanix.lost", game.GetPackageName());
        assertEquals("googleplay", game.GetAppMetaData("channel"));
        // A null metaData bundle checks that GetAppMetaData returns null for a missing bundle
        // rather than throwing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertNull(game.GetAppMetaData("channel"));
        assertTrue(game.HasRecordPermission());
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3221225472 bytes is 3 GiB and 268435456 is 256 MiB; the asserts expect 3072 and 256, so
        // GetMemoryInfo reports these in MiB (bytes / 1048576).
        info.availMem = 3221225472L;
        info.threshold = 268435456L;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        JSONObject memory = JSON.parseObject(game.GetMemoryInfo());
        assertEquals(3072, memory.getIntValue("availMem"));
        assertEquals(256, memory.getIntValue("threshold"));
        // totalPss is only checked for presence, since the test sets no value for it.
        assertTrue(memory.containsKey("totalPss"));

        // While nothing can open either store link, JumpToStore starts no activity.
        game.JumpToStore();
        assertNull(shadowOf(game).getNextStartedActivity());
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.valdanix.lost");
        // Once a browser resolves the https link, JumpToStore opens the Play web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), app("browser"));
        game.JumpToStore();
        assertEquals(web, shadowOf(game).getNextStartedActivity().getData());
        Uri market = Uri.parse("market://details?id=com.valdanix.lost");
        // When the market: link also resolves, it is chosen over the web link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), app("store"));
        game.JumpToStore();
        assertEquals(market, shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void configReadsResRawConfigAndReYunChannelReachesReYun() {
        com.valdanix.lost.utils.Config config = com.valdanix.lost.utils.Config.instance();
        // Expects 60 from the config; 0 is only the fallback for a missing key.
        assertEquals(60, config.getInt("max_level", 0));
        ReYunTrack.calls.clear();
        ReYunChannel.initWithKeyAndChannelId(config.getString("reyun_appkey", null), config.getString("reyun_channel", null));
        ReYunChannel.setLoginWithAccountId("u1");
        // ReYunTrack records each call as a string; the key and channel come from the config
        // values read above.
        assertEquals(Arrays.asList("init YOUR_REYUN_APP_KEY googleplay", "login u1"), ReYunTrack.calls);
    }

    @Test
    public void loginOpensGdLoginThenTheAuthAnswerReachesUnity() {
        User user = guest();
        LostLogin.login("", server.url() + "/game/auth");
        // Idling the main looper runs any work LostLogin posted, so the started activity is there
        // for the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is read from the PROXY_CLASS_NAME extra, where the SDK names the screen its
        // proxy activity shows.
        assertEquals("com.gd.platform.activity.GdSdkLoginActivity",
                shadowOf(game).getNextStartedActivity().getStringExtra("PROXY_CLASS_NAME"));

        LoginDelegate delegate = (LoginDelegate) LostAPI.getLoginHandler();
        Server s3 = new Server();
        s3.setServercode("s3");
        // Calling onLogin directly plays the part of the login screen finishing with this user and
        // server.
        delegate.onLogin(user, s3);
        String[] sent = unity();
        assertEquals(LoginDelegate.UNITY_OBJECT, sent[0]);
        assertEquals("OnAuthResult", sent[1]);
        // The argument is JSON whose result field is itself a JSON string, so it is parsed twice.
        JSONObject args = JSON.parseObject(sent[2]);
        assertEquals("ok", args.getString("issuccess"));
        JSONObject result = JSON.parseObject(args.getString("result"));
        assertEquals(user.getUserId(), result.getString("userid"));
        assertEquals("s3", result.getString("servercode"));

        // A token the server never issued makes the auth check fail: Unity then gets issuccess
        // "error" and a result code of 1001.
        user.setToken("forged");
        delegate.onLogin(user, s3);
        args = JSON.parseObject(unity()[2]);
        assertEquals("error", args.getString("issuccess"));
        assertEquals(1001, JSON.parseObject(args.getString("result")).getIntValue("code"));
    }

    @Test
    public void payIsReadiedForTheGamesRoleAndServerAndItsResultReachesUnity() {
        guest();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Registering com.google.android.gms makes the device look as if Google Play services is
        // installed.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        LostPay.initPay("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"serverCode\":\"s3\"}");
        LostPay.pay("{\"itemId\":\"gold60\"}", server.url() + "/game/pay");
        shadowOf(Looper.getMainLooper()).idle();
        // initPay must have stored the role and server in GDAppInfo by the time pay has run.
        assertEquals("Hero", GDAppInfo.getInstance().getRoleInfo(app).getRoleName());
        assertEquals("s3", GDAppInfo.getInstance().getRoleInfo(app).getServerCode());
        assertEquals("s3", GDAppInfo.getInstance().getServer(app).getServercode());
        // peek, not get, leaves the intent queued for StandIn.open below.
        Intent pay = shadowOf(game).peekNextStartedActivity();
        assertEquals("com.gd.platform.activity.GdSingleGooglePlayActivity", pay.getStringExtra("PROXY_CLASS_NAME"));
        assertEquals("gold60", pay.getStringExtra(GDConfig.GD_PRO_ITEM_ID));

        // With no payNextPurchase call, the billing helper ends the flow unpaid, so Unity gets
        // state "false" and point "0".
        StandIn.open(game);
        assertArrayEquals(new String[]{LoginDelegate.UNITY_OBJECT, "OnPayResult", "{\"state\":\"false\",\"point\":\"0\"}"},
                unity());
    }
}
