/*
 * Drives GDSDK.gamedreamerLogin from a host readied by StandIn.startedHost through the login,
 * server-choice, account-switch and member screens. Each login call adds its answers to users and
 * servers, so a test counts answers to tell one login from the next. In most flows the host starts
 * two screens one after another and only the second is driven. guest logs a guest in straight
 * through GDLoginAction, with no screen, so that a remembered account exists before the screens
 * run.
 */
package com.gd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.gd.core.GDPostBean;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.action.GDTrialBindingAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;
import com.gd.utils.ResLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** GDSDK.gamedreamerLogin from a plain host activity, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GDSDKLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<User> users = new ArrayList<User>();
    private final List<Server> servers = new ArrayList<Server>();
    private GDStandInServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = StandIn.start(app);
        host = StandIn.startedHost();
    }

    @After
    public void tearDown() {
        server.stop();
        // FacebookSdk.account is static, so it is cleared to keep a Facebook account from carrying
        // into other tests.
        FacebookSdk.account = null;
    }

    private void login() {
        // Each answer adds its user and its server at the same index, so users.get(i) and
        // servers.get(i) belong to one login.
        GDSDK.gamedreamerLogin(host, (user, chosen) -> {
            users.add(user);
            servers.add(chosen);
        });
    }

    private Activity open() {
        return StandIn.open(host);
    }

    private <T extends android.view.View> T view(Activity screen, String name) {
        return screen.findViewById(ResLoader.getId(app, name, "id"));
    }

    /** Picks the first server of the list the login led to. */
    private void pickServer() {
        // The server list is the screen the host started last.
        final AdapterView<?> grid = view(open(), "gd_gridview");
        StandIn.until(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
    }

    /** A guest login outside the screens; returns the guest's shown id and password. */
    private String[] guest() {
        final String[] card = new String[2];
        // The subclass keeps showid and randomPwd from the raw answer, which a later email binding
        // needs.
        final GDLoginAction login = new GDLoginAction(app) {
            @Override
            public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean bean) {
                card[0] = response.optString("showid");
                card[1] = response.optString("randomPwd");
                // The parent still handles the answer, so the guest is stored as after any login.
                super.jsonRequestHandle(response, requestType, code, bean);
            }
        };
        StandIn.answer(login, login::loginTrial);
        return card;
    }

    @Test
    public void newGuestAgreesToTheClauseChoosesAServerAndNextLogsInFree() {
        login();
        open();
        Activity screen = open();
        view(screen, "gd_login_guest").performClick();
        // With the clause not checked, the guest button only shows a toast.
        assertEquals(ResLoader.getString(app, "gd_login_agree_clause_msg"), ShadowToast.getTextOfLatestToast());
        view(screen, "gd_check_clause").performClick();
        view(screen, "gd_login_guest").performClick();
        pickServer();
        StandIn.until(() -> users.size() == 1);
        String userid = GDAppInfo.getInstance().getUserInfo(app).getUserid();
        assertEquals(userid, users.get(0).getUserId());
        // The new guest comes back with login type 2 on server s12, and a toast about binding the
        // trial account.
        assertEquals(2, users.get(0).getLoginType());
        assertEquals("s12", servers.get(0).getServercode());
        assertTrue(ShadowToast.showedToast(ResLoader.getString(app, "gd_login_binding_msg_trial")));

        login();
        open();
        // The second login shows an alert titled with the guest's show name; after two seconds it
        // completes alone with the same user and server, and the host starts no further screen.
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(GDAppInfo.getInstance().getUserInfo(app).getShowname(), shadowOf(tips).getTitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.until(() -> users.size() == 2);
        assertEquals(userid, users.get(1).getUserId());
        assertEquals("s12", servers.get(1).getServercode());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void facebookLoginThenTheOtherRememberedAccountIsChosenOnTheSwitchScreen() {
        // The guest is made and then logged out, so after the Facebook login two accounts are
        // remembered.
        guest();
        String guestId = GDAppInfo.getInstance().getUserInfo(app).getUserid();
        GDSDK.gamedreamerLogout(host);
        FacebookSdk.account = "fb-2002";
        login();
        open();
        view(open(), "gd_login_facebook").performClick();
        pickServer();
        StandIn.until(() -> users.size() == 1);
        // The Facebook login answers with login type 1 and the account set in FacebookSdk.
        assertEquals(1, users.get(0).getLoginType());
        assertEquals("fb-2002", users.get(0).getFbUserID());

        GDSDK.gamedreamerLogout(host);
        login();
        open();
        Activity screen = open();
        view(screen, "gd_switch_text_btn").performClick();
        // The switch button opens a popup with both remembered accounts; position 1 is the guest.
        ListView accounts = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, accounts.getCount());
        accounts.performItemClick(null, 1, 1);
        view(screen, "gd_play").performClick();
        pickServer();
        StandIn.until(() -> users.size() == 2);
        assertEquals(guestId, users.get(1).getUserId());
        assertEquals(2, users.get(1).getLoginType());
    }

    @Test
    public void aForgottenSessionDropsItsRecordAndABoundGuestLogsInWithItsAccount() {
        guest();
        // A new server does not know the session the guest left, so the next login drops the user
        // record and user info and opens GdLoginActivity.
        server.stop();
        server = StandIn.start(app);
        login();
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity screen = open();
        assertTrue(screen.getIntent().getStringExtra("PROXY_CLASS_NAME").endsWith(".GdLoginActivity"));
        assertTrue(GDAppInfo.getInstance().getUserRecord(app).isEmpty());
        assertNull(GDAppInfo.getInstance().getUserInfo(app));

        String[] card = guest();
        GDTrialBindingAction binding = new GDTrialBindingAction(app);
        // A new guest is bound to an email on the new server, so the guest button below offers
        // that account.
        StandIn.answer(binding, () -> binding.trialBindingEmail(card[0], "guest@mail.example", "secret", card[1]));
        view(screen, "gd_check_clause").performClick();
        view(screen, "gd_login_guest").performClick();
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // The first item of the list dialog opens the member login with the email filled in.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity member = open();
        assertEquals("guest@mail.example", ((TextView) view(member, "gd_member_name")).getText().toString());
        ((EditText) view(member, "gd_member_password")).setText("secret");
        view(member, "gd_member_login").performClick();
        pickServer();
        StandIn.until(() -> users.size() == 1);
        assertEquals(GDAppInfo.getInstance().getUserInfo(app).getUserid(), users.get(0).getUserId());
        // Logging in with the email and password answers with login type 3 for the stored user.
        assertEquals(3, users.get(0).getLoginType());
    }
}
