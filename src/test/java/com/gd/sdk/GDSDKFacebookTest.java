/*
 * Drives GDSDK's Facebook calls from a host readied by StandIn.startedHost, with the static fields
 * of FacebookSdk (account, friends, promotionCode, requests) deciding what the Facebook side
 * answers. Most calls go through answer, which makes the call, builds the activity it starts,
 * waits on the main looper for one listener answer, and checks that the screen is finishing. Steps
 * inside one test build on each other, such as the request an invite leaves for a later account to
 * read.
 */
package com.gd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.sdk.dto.GDFBFriend;
import com.gd.sdk.invite.GDFaceBookGetAppRequestsResult;
import com.gd.sdk.invite.GDFaceBookInviteFrisResult;
import com.gd.sdk.invite.GDFacebookAppInviteContent;
import com.gd.sdk.invite.GDFacebookInviteFrisContent;
import com.gd.sdk.invite.GDGetFBFriendsMode;
import com.gd.sdk.share.GDShareFacebookContent;
import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** The Facebook jobs of GDSDK (share, friends, invites, app requests, promotion code) on the Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GDSDKFacebookTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GDStandInServer server;
    private Activity host;

    @Before
    public void setUp() {
        // The FacebookSdk fields are static and outlive a test, so each is set again here;
        // otherwise a null account or a leftover request from one test would change the next.
        FacebookSdk.account = "me";
        // A LinkedHashMap keeps insertion order, which the joined strings asserted below, such as
        // "f1=Ann,f2=Bob,f3=Cy", depend on.
        FacebookSdk.friends = new LinkedHashMap<String, String>();
        FacebookSdk.friends.put("f1", "Ann");
        FacebookSdk.friends.put("f2", "Bob");
        FacebookSdk.friends.put("f3", "Cy");
        FacebookSdk.promotionCode = null;
        FacebookSdk.requests.clear();
        // The server must be up and the SDK pointed at it before startedHost runs gamedreamerStart
        // and waits for its start callback.
        server = StandIn.start(app);
        host = StandIn.startedHost();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity open() {
        return StandIn.open(host);
    }

    /** Makes the GDSDK call, opens the screen it starts, and returns the one answer its listener gets. */
    private <T> T answer(Consumer<List<T>> call) {
        // The listener adds to got, so the number of answers can be counted as well as read.
        List<T> got = new ArrayList<T>();
        call.accept(got);
        // The SDK call only starts an intent; the flow runs once open builds that activity.
        Activity screen = open();
        StandIn.until(() -> !got.isEmpty());
        // One more idle after the first answer lets any second delivery already queued land before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertTrue(screen.isFinishing());
        return got.get(0);
    }

    private String ids(List<GDFBFriend> friends) {
        // For friends f1 Ann and f2 Bob this gives "f1=Ann,f2=Bob", in the order of the list the
        // listener got.
        return friends.stream().map(f -> f.getId() + "=" + f.getName()).collect(Collectors.joining(","));
    }

    private GDFacebookInviteFrisContent invite(String... friendIds) {
        GDFacebookInviteFrisContent content = new GDFacebookInviteFrisContent();
        content.setMessage("join me");
        content.setFriendIds(Arrays.asList(friendIds));
        return content;
    }

    @Test
    public void shareReportsSharedFailedOrCancelled() {
        GDShareFacebookContent content = new GDShareFacebookContent();
        content.setName("Lost");
        content.setImageURL("http://example.com/lost.png");
        content.setUrlLink("http://example.com/lost");
        // With an account and a link the share answers 1, and an event of type
        // GD_EVENT_TYPE_FB_SHARE reaches the server later, so until polls for it.
        assertEquals(1, (int) this.<Integer>answer(got -> GDSDK.gamedreamerFacebookShare(host, content, got::add)));
        StandIn.until(() -> server.events().stream().anyMatch(e -> e.getIntValue("eventType") == GDEventType.GD_EVENT_TYPE_FB_SHARE));

        content.setUrlLink(null);
        // The same content without a link answers -1; with the account also cleared it answers 2.
        assertEquals(-1, (int) this.<Integer>answer(got -> GDSDK.gamedreamerFacebookShare(host, content, got::add)));
        FacebookSdk.account = null;
        assertEquals(2, (int) this.<Integer>answer(got -> GDSDK.gamedreamerFacebookShare(host, content, got::add)));
    }

    @Test
    public void friendsInvitesAndTheRequestsTheInvitesSend() {
        GDLoginAction login = new GDLoginAction(app);
        // A guest login gives the SDK a user; the invitable list below changes once that user info
        // is cleared.
        StandIn.answer(login, login::loginTrial);
        assertEquals("f1=Ann,f2=Bob,f3=Cy", ids(answer(got -> GDSDK.facebookGetFriList(host, GDGetFBFriendsMode.ALL, got::add))));

        GDFaceBookInviteFrisResult sent = answer(got -> GDSDK.gamederamerFacebookInviteWithFriends(host, invite("f1", "f2"), got::add));
        assertEquals(1, sent.getCode());
        assertEquals(Arrays.asList("f1", "f2"), sent.getFriendIds());
        // After f1 and f2 are invited, only f3 is listed as invitable.
        assertEquals("f3=Cy", ids(answer(got -> GDSDK.gamederamerFacebookInvitableFriendList(host, got::add))));
        GDAppInfo.getInstance().clearUserInfo(app);
        // With the user info cleared, INVITABLE lists all three friends again.
        assertEquals("f1=Ann,f2=Bob,f3=Cy", ids(answer(got -> GDSDK.facebookGetFriList(host, GDGetFBFriendsMode.INVITABLE, got::add))));

        // As account f2 with "me" known as Max, the app requests hold the one request the invite
        // above sent, with its message and Max as sender.
        FacebookSdk.account = "f2";
        FacebookSdk.friends.put("me", "Max");
        GDFaceBookGetAppRequestsResult requests = answer(got -> GDSDK.faceBookGetAppRequests(host, got::add));
        assertEquals(1, requests.getCode());
        assertEquals(1, requests.getData().size());
        assertEquals("join me", requests.getData().get(0).getMessage());
        assertEquals("Max", requests.getData().get(0).getFrom().getName());

        FacebookSdk.account = null;
        // With no account, the friend list is empty, an invite answers 2 and the app requests
        // answer -1.
        assertEquals(0, this.<List<GDFBFriend>>answer(got -> GDSDK.facebookGetFriList(host, GDGetFBFriendsMode.ALL, got::add)).size());
        assertEquals(2, this.<GDFaceBookInviteFrisResult>answer(got -> GDSDK.gamederamerFacebookInviteWithFriends(host, invite("f3"), got::add)).getCode());
        assertEquals(-1, this.<GDFaceBookGetAppRequestsResult>answer(got -> GDSDK.faceBookGetAppRequests(host, got::add)).getCode());
    }

    @Test
    public void appInviteAndPromotionCode() {
        GDFacebookAppInviteContent content = new GDFacebookAppInviteContent();
        content.setMessage("come play");
        // The listener's code and message are joined by a space; with account "me" this starts "1
        // me-request-".
        assertTrue(this.<String>answer(got -> GDSDK.faceBookAppInvite(host, content, (code, msg) -> got.add(code + " " + msg))).startsWith("1 me-request-"));
        FacebookSdk.account = null;
        assertEquals("2 cancel", answer(got -> GDSDK.faceBookAppInvite(host, content, (code, msg) -> got.add(code + " " + msg))));

        List<String> codes = new ArrayList<String>();
        // No screen is opened here, so answer is not used; with no promotion code the listener is
        // not called after the looper idles.
        GDSDK.facebookGetPromotionDetailsCode(host, codes::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codes.isEmpty());
        // Once a code is set, the same call delivers it to the listener.
        FacebookSdk.promotionCode = "SPRING";
        GDSDK.facebookGetPromotionDetailsCode(host, codes::add);
        StandIn.until(() -> !codes.isEmpty());
        assertEquals(Arrays.asList("SPRING"), codes);
    }
}
