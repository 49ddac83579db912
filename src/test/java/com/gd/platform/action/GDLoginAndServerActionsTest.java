/*
 * Drives the login, trial-binding and server-list actions against StandIn's server under
 * Robolectric. Each test checks what the action answers and what it leaves in the local stores.
 * Every test gets a fresh server from setUp, and tearDown stops it. StandIn.answer hands back the
 * GData the action produced. StandIn.until waits for a condition, for results that may land after
 * the answer, such as logged events.
 */
package com.gd.platform.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gd.core.GDPostBean;
import com.gd.core.GData;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.db.GDUserRecordDb;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDServiceScopeInfo;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDLoginAndServerActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GDStandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestLoginKeepsUserRecordAndBindingAndLogsTheEvent() {
        // An array, because the anonymous subclass below must write into it. It keeps the showid
        // and randomPwd from the trial answer, which the binding call takes as its first and last
        // arguments.
        final String[] card = new String[2];
        final GDLoginAction login = new GDLoginAction(app) {
            @Override
            public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean bean) {
                // what the guest reads off the saved account card
                card[0] = response.optString("showid");
                card[1] = response.optString("randomPwd");
                // The response goes on to GDLoginAction so it still saves the user and builds its
                // GData. The asserts on GDAppInfo and GDUserRecordDb read what that step stores.
                super.jsonRequestHandle(response, requestType, code, bean);
            }
        };
        GData data = StandIn.answer(login, login::loginTrial);
        // 1000 is the code for an accepted request. The binding call below is checked against it
        // too.
        assertEquals(1000, data.getData().get("code"));
        User user = (User) data.getData().get("user");
        assertEquals(2, user.getLoginType());
        assertEquals(user.getUserId(), GDAppInfo.getInstance().getUserInfo(app).getUserid());
        assertEquals(user.getSessionId(), new GDUserRecordDb(app, false).query().get(0).getUserSessionid());
        // The guest-login event can reach the server after the answer, so the test waits before
        // reading events.get(0).
        StandIn.until(() -> !server.events().isEmpty());
        assertEquals(GDEventType.GD_EVENT_TYPE_GUEST_LOGIN, server.events().get(0).getIntValue("eventType"));
        assertEquals(user.getUserId(), server.events().get(0).getString("userid"));

        final GDTrialBindingAction binding = new GDTrialBindingAction(app);
        GData bound = StandIn.answer(binding, () -> binding.trialBindingEmail(card[0], "guest@mail.example", "pw", card[1]));
        assertEquals(1000, bound.getData().get("code"));

        // A second trial login returns the same user id but a new session. The email bound above
        // is then found under that same user.
        User again = (User) StandIn.answer(login, login::loginTrial).getData().get("user");
        assertEquals(user.getUserId(), again.getUserId());
        assertNotEquals(user.getSessionId(), again.getSessionId());
        assertEquals("guest@mail.example",
                GDAppInfo.getInstance().getUserBindingAccount(app, user.getUserId()).getUserEmailName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void facebookUserGetsTheServerListInScopesNewestFirst() {
        // loginThird with a Facebook id yields login type 1 and keeps the id as the user's
        // FbUserID.
        final GDLoginAction login = new GDLoginAction(app);
        User user = (User) StandIn.answer(login, () -> login.loginThird("fb-1001", "fb")).getData().get("user");
        assertEquals(1, user.getLoginType());
        assertEquals("fb-1001", user.getFbUserID());

        final GDServiceAction service = new GDServiceAction(app);
        // The list comes back in this order: a recommended list first, then the ranges with the
        // highest first. Inside a range the servers run newest first, so s12 leads 11-20 and the
        // ten servers of 01-10 run from s10 down to s1.
        List<GDServiceScopeInfo> scopes = (List<GDServiceScopeInfo>) StandIn.answer(service, service::getServiceList)
                .getData().get("scopes");
        assertEquals(3, scopes.size());
        List<GDServerInfo> recommended = scopes.get(0).getServiceInfoList();
        assertEquals("s12", recommended.get(0).getServercode());
        assertTrue(recommended.get(0).isNew());
        assertEquals("s11", recommended.get(1).getServercode());
        assertTrue(recommended.get(1).isHot());
        assertEquals("Server 11-20", scopes.get(1).getScopeName());
        assertEquals("s12", scopes.get(1).getServiceInfoList().get(0).getServercode());
        assertEquals(2, scopes.get(1).getServiceInfoList().size());
        assertEquals("Server 01-10", scopes.get(2).getScopeName());
        assertEquals("s10", scopes.get(2).getServiceInfoList().get(0).getServercode());
        assertEquals("s1", scopes.get(2).getServiceInfoList().get(9).getServercode());
    }

    @Test
    public void aSessionTheServerDidNotIssueIsRefusedWithItsCodeAndMessage() {
        // A user whose session the server never issued. Saving it replaces the stored user, so the
        // service call below goes out with this session.
        GDInfoUser forged = new GDInfoUser();
        forged.setUserid("1");
        forged.setSessionid("forged");
        forged.setToken("forged");
        GDAppInfo.getInstance().saveUserInfo(app, forged);
        final GDServiceAction service = new GDServiceAction(app);
        GData data = StandIn.answer(service, service::getServiceList);
        // The refusal keeps its code, 1001, and repeats the message under msg. No scopes are
        // built.
        assertEquals(1001, data.getData().get("code"));
        assertNotNull(data.getMessage());
        assertEquals(data.getMessage(), data.getData().get("msg"));
        assertNull(data.getData().get("scopes"));
    }
}
