/*
 * Tests GDSDK calls made from a plain Robolectric Activity, with the screens they start built by
 * hand through StandIn.open and GDStandInServer answering the network. setUp runs
 * gamedreamerStart, builds the screen it launches, waits for onStart and checks that
 * GDPluginLoader reports the app's own package; every test runs after that. A test usually logs a
 * guest in through GDLoginAction, makes one GDSDK call, opens the started screen and drives its
 * views, found by resource name. It then asserts on the listeners, on what GDAppInfo holds and on
 * the events that reach the server.
 */
package com.gd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.core.GData;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.db.GDUserServerRecordDb;
import com.gd.platform.dto.GDUserServer;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.Server;
import com.gd.sdk.listener.GamedreamerCheckServerControlByGameListener;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.plugin.GDPluginLoader;
import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;
import com.gd.utils.ResLoader;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** GDSDK's calls from a plain host activity, through GDPluginCheck and GDSDKActivity. */
@RunWith(RobolectricTestRunner.class)
public class GDSDKHostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GDStandInServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = StandIn.start(app);
        // The host is built here rather than by StandIn.startedHost, so setUp can also assert on
        // the start screen and the plugin info.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag that the lambda below reads.
        final boolean[] started = new boolean[1];
        GDSDK.gamedreamerStart(host, new GamedreamerStartListener() {
            @Override
            public void onStart() {
                started[0] = true;
            }
        });
        // gamedreamerStart only starts an intent; onStart comes once that screen is built and has
        // run.
        Activity check = open();
        StandIn.until(() -> started[0]);
        // The start screen finishes itself after reporting the start.
        assertTrue(check.isFinishing());
        assertEquals(app.getPackageName(), GDPluginLoader.getInstance().getResInfo(host).getPluginPackageName());
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so this one must stop.
        server.stop();
    }

    private Activity open() {
        return StandIn.open(host);
    }

    private <T extends android.view.View> T view(Activity screen, String name) {
        // Ids are looked up by name at run time through ResLoader, then cast by findViewById to
        // the type the caller asks for.
        return screen.findViewById(ResLoader.getId(app, name, "id"));
    }

    private String loginGuest() {
        GDLoginAction login = new GDLoginAction(app);
        // StandIn.answer returns only after the login answer reached the observers, so the user
        // info read next is already stored.
        GData data = StandIn.answer(login, login::loginTrial);
        return GDAppInfo.getInstance().getUserInfo(app).getUserid();
    }

    @Test
    public void serverListDeliversAnOpenServerAndOnlyWarnsOfOneUnderMaintenance() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The server list is asked for the guest just logged in.
        params.put("userId", loginGuest());
        final List<Server> chosen = new ArrayList<Server>();
        GDSDK.gamedreamerServerList(host, params, new GamedreamerServerListListener() {
            @Override
            public void onServerList(Server server) {
                chosen.add(server);
            }
        });
        Activity screen = open();
        final AdapterView<?> grid = view(screen, "gd_gridview");
        // The grid gets its adapter only once the server list has arrived.
        StandIn.until(() -> grid.getAdapter() != null);
        AdapterView<?> tabs = view(screen, "gd_listview");

        // The third tab (position 2) fills the grid with a set in which position 3 is server s7.
        tabs.performItemClick(null, 2, 2);
        assertEquals("s7", ((com.gd.platform.dto.GDServerInfo) grid.getAdapter().getItem(3)).getServercode());
        // Choosing s7 brings an alert whose message contains "maintenance"; the listener is not
        // called and the screen stays open.
        grid.performItemClick(null, 3, 3);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("maintenance"));
        assertTrue(chosen.isEmpty());

        // The first server of the first tab is s12; choosing it answers the listener, stores it as
        // the current server and finishes the screen.
        tabs.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        StandIn.until(() -> !chosen.isEmpty());
        assertEquals("s12", chosen.get(0).getServercode());
        assertEquals("s12", GDAppInfo.getInstance().getServer(app).getServercode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void giftScreenOpenedByNameGivesTheRoleItsCodeOnce() {
        loginGuest();
        // The role saved here is the one the gift is given to.
        GDSDK.gamedreamerSaveRoleName(host, "r1", "Hero", "10");
        assertEquals("Hero", GDAppInfo.getInstance().getRoleInfo(app).getRoleName());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serverCode", "s1");
        // The gift is passed as a JSON string under "data", next to the server code.
        params.put("data", "{\"id\":\"g1\",\"packageName\":\"Starter pack\",\"content\":\"100 gems\",\"effectiveTime\":0}");

        // gamedreamerObject starts the screen whose class name is given, passing the params; no
        // listener is given.
        GDSDK.gamedreamerObject(host, "com.gd.platform.activity.GdGetGameGiftActivity", params, null);
        Activity first = open();
        final TextView code = view(first, "gd_get_gift_serial_number");
        // The code text stays empty until the server answers.
        StandIn.until(() -> code.getText().length() > 0);
        assertTrue(code.getText().toString().startsWith("Code: "));
        assertEquals("Starter pack", ((TextView) view(first, "gd_get_gift_title")).getText().toString());

        // Asking for the same gift again disables the button and shows a message in place of a
        // code.
        GDSDK.gamedreamerObject(host, "com.gd.platform.activity.GdGetGameGiftActivity", params, null);
        Activity second = open();
        final Button button = view(second, "gd_gift_btn");
        StandIn.until(() -> !button.isEnabled());
        assertEquals("This gift was already received.", ((TextView) view(second, "gd_get_gift_serial_number")).getText().toString());
    }

    @Test
    public void eventsLifecycleLogoutLineShareAndBack() {
        final String userid = loginGuest();
        HashMap<String, Object> event = new HashMap<String, Object>();
        event.put("level", 3);
        GDSDK.gamedreamerEvent(host, "level_up", event);
        // FirebaseAnalytics gets level_up and app_start as soon as the calls return, while the
        // server gets both events later, so only the server check waits.
        GDSDK.onStart(host);
        assertTrue(FirebaseAnalytics.events.contains("level_up"));
        assertTrue(FirebaseAnalytics.events.contains("app_start"));
        StandIn.until(() -> server.events().stream().anyMatch(e -> "level_up".equals(e.getString("event")))
                && server.events().stream().anyMatch(e -> e.getIntValue("eventType") == GDEventType.GD_EVENT_TYPE_START));

        // With every tracked activity finished, onBackPressed returns true; while the
        // GDSDKActivity below is alive it returns false, and true again once it is destroyed.
        com.gd.core.GDApplication.getInstance().finishActivitys();
        assertTrue(GDSDK.onBackPressed());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", "1");
        // The listener is null because only the started GDSDKActivity intent is needed; a
        // controller is kept so the screen can be destroyed.
        GDSDK.gamedreamerServerList(host, params, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<?> screen =
                Robolectric.buildActivity(com.gd.sdk.activity.GDSDKActivity.class, intent).setup();
        assertFalse(GDSDK.onBackPressed());
        screen.destroy();
        assertTrue(GDSDK.onBackPressed());
        // userid was read before logout, since logout clears the user info; the logout event sent
        // later still carries that id.
        GDSDK.gamedreamerLogout(host);
        assertNull(GDAppInfo.getInstance().getUserInfo(app));
        StandIn.until(() -> server.events().stream().anyMatch(e -> e.getIntValue("eventType") == GDEventType.GD_EVENT_TYPE_LOGOUT
                && userid.equals(e.getString("userid"))));

        // The text holds "&", "#" and "?", and the decoded query of the VIEW intent must give it
        // back exactly.
        GDSDK.gamedreamerLineShare(host, "Gems & gold #1?");
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals("Gems & gold #1?", share.getData().getQuery());
    }

    @Test
    public void checkServerTellsBothListenersOfAnOpenServerAndOfOneUnderMaintenance() {
        String userid = loginGuest();
        final List<Server> servers = new ArrayList<Server>();
        final List<Object> byGame = new ArrayList<Object>();
        // The plain listener has one callback; the game listener below gets either a Server or a
        // failure message.
        GamedreamerCheckServerListener plain = new GamedreamerCheckServerListener() {
            @Override
            public void onCheckServer(Server server) {
                servers.add(server);
            }
        };
        GamedreamerCheckServerControlByGameListener game = new GamedreamerCheckServerControlByGameListener() {
            @Override
            public void onCheckServerSuccess(Server server) {
                byGame.add(server);
            }

            @Override
            public void onCheckServerFail(String failMsg) {
                byGame.add(failMsg);
            }
        };
        String notice = "Server 7 is under maintenance until 12:00 UTC.";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serverCode", "s1");
        // s1 answers the plain listener with status 1 and the screen finishes.
        GDSDK.gamedreamerCheckServer(host, params, plain);
        Activity screen = open();
        StandIn.until(() -> servers.size() == 1);
        assertEquals(1, servers.get(0).getStatus());
        assertEquals("s1", servers.get(0).getServercode());
        assertTrue(screen.isFinishing());

        params.put("serverCode", "s7");
        // s7 answers the game listener with its maintenance notice as the failure message.
        GDSDK.gamedreamerCheckServer(host, params, game);
        open();
        StandIn.until(() -> byGame.size() == 1);
        assertEquals(notice, byGame.get(0));
        // A server record s3 saved for this user makes a check with no serverCode answer with
        // "Server 3".
        GDUserServer kept = new GDUserServer();
        kept.setUserid(userid);
        kept.setServercode("s3");
        new GDUserServerRecordDb(app, false).save(kept);
        GDSDK.gamedreamerCheckServer(host, new HashMap<String, String>(), game);
        open();
        StandIn.until(() -> byGame.size() == 2);
        assertEquals("Server 3", ((Server) byGame.get(1)).getServername());
        // The plain listener got nothing from the later checks, which used only the game listener.
        assertEquals(1, servers.size());
    }

    @Test
    public void memberCenterShowsTheUserOfTheLastLoginAndWantsOne() {
        // With no user logged in, the member center shows an alert starting "Missing parameters".
        GDSDK.gamedreamerLogout(host);
        GDSDK.gamedreamerMemberCenter(host, null, null);
        open();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Missing parameters"));

        loginGuest();
        GDLoginAction login = new GDLoginAction(app);
        // The third-party login follows the guest login, and the member center shows this later
        // user, whose show name starts "g+_".
        StandIn.answer(login, () -> login.loginThird("g42", "g+"));
        GDSDK.gamedreamerMemberCenter(host, null, null);
        Activity screen = open();
        GDInfoUser user = GDAppInfo.getInstance().getUserInfo(app);
        assertTrue(user.getShowname().startsWith("g+_"));
        assertEquals(user.getShowname(), ((TextView) view(screen, "gd_member_name")).getText().toString());
        assertEquals("ID: " + user.getUserid(), ((TextView) view(screen, "gd_member_id")).getText().toString());
        assertNotNull(((ImageView) view(screen, "gd_member_login_type")).getDrawable());
        ((Button) view(screen, "gd_header_back")).performClick();
        assertTrue(screen.isFinishing());
    }
}
