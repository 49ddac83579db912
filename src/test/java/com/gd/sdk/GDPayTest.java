/*
 * Runs GDSDK's pay, single-pay and check-purchase flows under Robolectric against StandIn's server
 * and IabHelper. setUp installs a com.google.android.gms package and logs in a trial user. results
 * records each onPayResult as state and points, for example "true 300". chooseRole saves server s1
 * and a role for that user. payScreen opens gamedreamerPay and returns the screen that the first
 * screen starts.
 */
package com.gd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.gd.platform.action.GDLoginAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.db.GDUserServerRecordDb;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.pay.gp.IabHelper;
import com.gd.platform.pay.gp.IabResult;
import com.gd.platform.pay.gp.Purchase;
import com.gd.platform.util.GDCoinUtil;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;
import com.gd.utils.ResLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** gamedreamerPay, gamedreamerSinglePay and gamedreamerCheckPurchase on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GDPayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();
    private final GamedreamerPayListener listener = new GamedreamerPayListener() {
        @Override
        public void onPayResult(boolean state, int point) {
            results.add(state + " " + point);
        }
    };
    private GDStandInServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = StandIn.start(app);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        host = StandIn.startedHost();
        GDLoginAction login = new GDLoginAction(app);
        // chooseRole later reads this user's id from GDAppInfo.
        StandIn.answer(login, login::loginTrial);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open(Activity from) {
        return StandIn.open(from);
    }

    private void chooseRole() {
        GDUserServer chosen = new GDUserServer();
        chosen.setUserid(GDAppInfo.getInstance().getUserInfo(app).getUserid());
        chosen.setServercode("s1");
        // As in PayDelegate.onInitPay, the user's server is kept before the role is saved.
        new GDUserServerRecordDb(app, false).save(chosen);
        GDSDK.gamedreamerSaveRoleName(host, "r1", "Hero", "10");
    }

    private Activity payScreen() {
        GDSDK.gamedreamerPay(host, new HashMap<String, String>(), listener);
        Activity pay = open(host);
        // The first pay screen is already finishing when it is opened; the item list is on the
        // screen it starts.
        assertTrue(pay.isFinishing());
        return open(pay);
    }

    @Test
    public void payNeedsARoleListsTheItemsFailsUnpaidAndReportsThePointsPaid() {
        payScreen();
        // Without chooseRole, pay stops at an alert whose message ends in code:311.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("code:311"));

        chooseRole();
        Activity screen = payScreen();
        final ListView list = screen.findViewById(ResLoader.getId(app, "gd_gp_list", "id"));
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // No IabHelper.payNextPurchase was set before this click, so the purchase fails and
        // reports false and 0 points.
        list.performItemClick(null, 0, 0);
        StandIn.until(() -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.until(() -> !results.isEmpty());
        assertEquals("[false 0]", results.toString());
        results.clear();

        int kept = GDCoinUtil.get(app).size();
        // Set before the click so the next purchase is paid. Item 1 then reports 300 points.
        IabHelper.payNextPurchase();
        list.performItemClick(null, 1, 1);
        StandIn.until(() -> !results.isEmpty());
        assertEquals("[true 300]", results.toString());
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        // The confirmed purchase leaves no extra kept entry behind.
        assertEquals(kept, GDCoinUtil.get(app).size());
    }

    @Test
    public void singlePayBuysItsItemDirectlyAndOffersARetryForAnUnknownOne() {
        chooseRole();
        HashMap<String, String> params = new HashMap<String, String>();
        // proItemid names the item. With payNextPurchase set, gold980 is bought at once for 980
        // points and its screen finishes.
        params.put("proItemid", "gold980");
        IabHelper.payNextPurchase();
        GDSDK.gamedreamerSinglePay(host, params, listener);
        Activity screen = open(host);
        StandIn.until(() -> !results.isEmpty());
        assertEquals("[true 980]", results.toString());
        assertTrue(screen.isFinishing());

        // gold1 cannot be bought, so instead of a result a dialog offers Retry.
        params.put("proItemid", "gold1");
        GDSDK.gamedreamerSinglePay(host, params, listener);
        open(host);
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No item can be bought now.", shadowOf(retry).getMessage().toString());
        assertEquals("Retry", retry.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void checkPurchaseResendsAKeptPurchaseAndDropsItOnceTheServerConfirms() {
        chooseRole();
        // A purchase paid on Google Play that the app kept but never had checked: it has no GD order.
        final Purchase[] paid = new Purchase[1];
        IabHelper.payNextPurchase();
        // Buys gp.gold60 directly and keeps it with no GD order data, which is the case
        // check-purchase must resend.
        new IabHelper(app).launchPurchaseFlow(host, "gp.gold60", 1, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                GDCoinUtil.save(app, purchase, false, null);
                paid[0] = purchase;
            }
        }, "");
        StandIn.until(() -> paid[0] != null);

        // Check-purchase resends the kept purchase. Once the server confirms it, the entry is
        // dropped and the screen finishes, and no pay result is reported.
        GDSDK.gamedreamerCheckPurchase(host);
        Activity screen = open(host);
        StandIn.until(() -> GDCoinUtil.get(app, paid[0].getOrderId()) == null);
        assertTrue(screen.isFinishing());
        assertTrue(results.isEmpty());
    }
}
