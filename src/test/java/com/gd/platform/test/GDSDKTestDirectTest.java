/*
 * Runs GDSDKTest's login, server-list and customer-service entry points on a plain host activity
 * under Robolectric. The test clicks through the screens they start and checks what reaches the
 * callbacks and StandIn's server. Each callback adds one line of text to results, so both the
 * order and the content can be asserted. tearDown also clears FacebookSdk.promotionCode, which the
 * promotion test sets, so it does not carry into other tests.
 */
package com.gd.platform.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.FacebookSdk;
import com.gd.platform.activity.GdLoginActivity;
import com.gd.platform.activity.GdServerActivity;
import com.gd.platform.app.GDAppInfo;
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
        // A bare Activity serves as host, so every screen checked is one started directly from it.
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
        // The first grid item is clicked only once an adapter is set. Before that, position 0 has
        // no server behind it.
        final AdapterView<?> grid = screen.findViewById(ResLoader.getId(app, "gd_gridview", "id"));
        StandIn.until(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
    }

    @Test
    public void loginAndServerListReachGDSDKTestsListeners() {
        // The listener flattens each result into one line. For example, login type 2 on server s12
        // gives "login 2 s12".
        GDSDKTest.getIntance().gamedreamerLogin(host, (user, chosen) -> results.add("login " + user.getLoginType() + " " + chosen.getServercode()));
        open();
        // The first screen opened is passed over; the login screen is the second one started.
        Activity login = open();
        assertEquals(GdLoginActivity.class, login.getClass());
        login.findViewById(ResLoader.getId(app, "gd_check_clause", "id")).performClick();
        login.findViewById(ResLoader.getId(app, "gd_login_guest", "id")).performClick();
        // The guest click leads to the server list, whose first item is s12.
        Activity list = open();
        assertEquals(GdServerActivity.class, list.getClass());
        pickFirstServer(list);
        StandIn.until(() -> results.size() == 1);
        assertEquals("login 2 s12", results.get(0));

        HashMap<String, String> params = new HashMap<String, String>();
        // The server call takes the id of the guest just saved by the login above.
        params.put("userId", GDAppInfo.getInstance().getUserInfo(app).getUserid());
        GDSDKTest.getIntance().gamedreamerServer(host, params, (Server chosen) -> results.add("server " + chosen.getServercode()));
        pickFirstServer(open());
        StandIn.until(() -> results.size() == 2);
        assertEquals("server s12", results.get(1));
    }

    @Test
    public void customerServiceSendsAQuestionOfTheChosenTypeAndRefusesAnEmptyOne() {
        GDSDKTest.getIntance().gamddreamerCSCenter(host);
        Activity cs = open();
        final ListView types = cs.findViewById(ResLoader.getId(app, "gd_cs_types", "id"));
        // The types arrive after the screen opens, so the test waits for a filled list. Item 1 is
        // Payment.
        StandIn.until(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        assertEquals("Payment", types.getAdapter().getItem(1));
        Button send = cs.findViewById(ResLoader.getId(app, "gd_cs_send", "id"));
        send.performClick();
        // Sending with no type chosen shows the choose-type toast straight away.
        assertEquals(ResLoader.getString(app, "gd_cs_choose_type"), ShadowToast.getTextOfLatestToast());

        types.setItemChecked(1, true);
        send.performClick();
        // With a type but no text, the send is refused with the empty-question toast.
        StandIn.until(() -> "The question is empty.".equals(ShadowToast.getTextOfLatestToast()));
        EditText content = cs.findViewById(ResLoader.getId(app, "gd_cs_content", "id"));
        content.setText("My gems are gone.");
        send.performClick();
        StandIn.until(() -> server.questions().size() == 1);
        // Checking item 1 sent type "2" along with the text.
        assertEquals("2", server.questions().get(0).getString("type"));
        assertEquals("My gems are gone.", server.questions().get(0).getString("content"));
        // The text box is cleared once the send succeeds, and only then is the success toast
        // checked.
        StandIn.until(() -> content.getText().length() == 0);
        assertEquals(ResLoader.getString(app, "gd_cs_send_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionCodeScreenShowsTheCode() {
        FacebookSdk.promotionCode = "PROMO7";
        Robolectric.buildActivity(TestGetFbInviableCodeActivity.class).setup();
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The screen toasts the code set above after its fixed prefix.
        assertEquals("GetFbInviableCodeActivity code:PROMO7", ShadowToast.getTextOfLatestToast());
    }
}
