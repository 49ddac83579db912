package com.gd.platform.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.AdapterView;

import com.facebook.FacebookSdk;
import com.gd.platform.activity.GdLoginActivity;
import com.gd.platform.activity.GdServerActivity;
import com.gd.platform.activity.GdSingleGooglePlayActivity;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.pay.gp.IabHelper;
import com.gd.sdk.GDSDK;
import com.gd.sdk.activity.GDSDKActivity;
import com.gd.sdk.dto.Server;
import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;
import com.gd.utils.ResLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The direct path: GDSDKTest starts the platform screens as ordinary activities, and they report to it. */
@RunWith(RobolectricTestRunner.class)
public class GDSDKTestDirectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();
    private GDStandInServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = StandIn.start(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        FacebookSdk.promotionCode = null;
    }

    /** Opens the screen started next; never the host GDSDKActivity. */
    private Activity open() {
        Activity screen = StandIn.open(host);
        assertFalse(screen instanceof GDSDKActivity);
        return screen;
    }

    private void pickFirstServer(Activity screen) {
        final AdapterView<?> grid = screen.findViewById(ResLoader.getId(app, "gd_gridview", "id"));
        StandIn.until(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
    }

    @Test
    public void loginServerListAndPayReachGDSDKTestsListeners() {
        GDSDKTest.getIntance().gamedreamerLogin(host, (user, chosen) -> results.add("login " + user.getLoginType() + " " + chosen.getServercode()));
        open();
        Activity login = open();
        assertEquals(GdLoginActivity.class, login.getClass());
        login.findViewById(ResLoader.getId(app, "gd_check_clause", "id")).performClick();
        login.findViewById(ResLoader.getId(app, "gd_login_guest", "id")).performClick();
        Activity list = open();
        assertEquals(GdServerActivity.class, list.getClass());
        pickFirstServer(list);
        StandIn.until(() -> results.size() == 1);
        assertEquals("login 2 s12", results.get(0));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", GDAppInfo.getInstance().getUserInfo(app).getUserid());
        GDSDKTest.getIntance().gamedreamerServer(host, params, (Server chosen) -> results.add("server " + chosen.getServercode()));
        pickFirstServer(open());
        StandIn.until(() -> results.size() == 2);
        assertEquals("server s12", results.get(1));

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        GDSDK.gamedreamerNewRoleName(host, "r1", "Hero");
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("proItemid", "gold980");
        IabHelper.payNextPurchase();
        GDSDKTest.getIntance().gamedreamerSinglePay(host, (state, point) -> results.add("pay " + state + " " + point), item);
        assertEquals(GdSingleGooglePlayActivity.class, open().getClass());
        StandIn.until(() -> results.size() == 3);
        assertEquals("pay true 980", results.get(2));
    }

    @Test
    public void promotionCodeScreenShowsTheCode() {
        FacebookSdk.promotionCode = "PROMO7";
        Robolectric.buildActivity(TestGetFbInviableCodeActivity.class).setup();
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("GetFbInviableCodeActivity code:PROMO7", ShadowToast.getTextOfLatestToast());
    }
}
