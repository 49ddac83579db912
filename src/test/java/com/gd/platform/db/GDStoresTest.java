/*
 * Checks the keying and merge rules of five local stores on the Robolectric application context:
 * user records, binding records, each user's server, system messages and the question-type list.
 * Each test writes through one store and reads back what it kept. Repeat saves for the same key
 * either update in place, merge or replace. Those rules are what the asserts pin down.
 */
package com.gd.platform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDQuestionType;
import com.gd.platform.dto.GDSystemMessageRecord;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.dto.GDUserServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDStoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a user record whose FbUserID is always "fb-" plus the id. The later asserts use it to
     * tell which save's Facebook id survived.
     */
    private static GDUserRecordInfo record(String id, String name, String session, int type) {
        GDUserRecordInfo u = new GDUserRecordInfo();
        u.setUserId(id);
        u.setUserName(name);
        u.setUserSessionid(session);
        u.setUserLoginType(type);
        u.setFbUserID("fb-" + id);
        return u;
    }

    @Test
    public void userRecordsAreKeptPerIdAndNameNewestFirst() {
        GDUserRecordDb db = new GDUserRecordDb(context, false);
        db.save(record("1", "guest1", "s1", 2));
        db.save(record("2", "guest2", "s2", 2));
        // This has the same id and name as the first record but a new session, type and Facebook
        // id. Saving it updates that record rather than adding a third.
        GDUserRecordInfo again = record("1", "guest1", "s1b", 1);
        again.setFbUserID("other");
        db.save(again);

        List<GDUserRecordInfo> all = db.query();
        assertEquals(2, all.size());
        // User 2 stays first even though user 1 was saved last. Updating a record does not move it
        // up the list.
        assertEquals("2", all.get(0).getUserId());
        assertEquals("s1b", all.get(1).getUserSessionid());
        // The update took the new session and login type but kept the stored fb-1 rather than
        // "other".
        assertEquals("fb-1", all.get(1).getFbUserID());
        // The lookup matches id, name and login type. The record now holds type 1, so asking with
        // type 2 finds nothing.
        assertEquals("s1b", db.query(record("1", "guest1", null, 1)).getUserSessionid());
        assertNull(db.query(record("1", "guest1", null, 2)));

        // delete returns the number of rows removed: 1, then 0 for the repeat.
        assertEquals(1, db.delete("2", "guest2"));
        assertEquals(0, db.delete("2", "guest2"));
        assertEquals(1, db.query().size());
    }

    @Test
    public void bindingRecordMergesChannelByChannel() {
        GDBindingUserRecordDb db = new GDBindingUserRecordDb(context, true);
        GDBindingUserRecord phone = new GDBindingUserRecord();
        phone.setUserId("7");
        phone.setUserTypePhone(4);
        phone.setUserPhoneName("0912");
        // Only the phone channel is set here. The email channel is added by the next save for the
        // same user.
        db.save(phone);

        GDBindingUserRecord email = new GDBindingUserRecord();
        email.setUserId("7");
        email.setUserTypeEmail(3);
        email.setUserEmailName("a@b.c");
        db.save(email);

        // The two saves merged: phone and email fields are both kept, and a channel never set
        // reads back null.
        GDBindingUserRecord kept = db.query("7");
        assertEquals(4, kept.getUserTypePhone());
        assertEquals("0912", kept.getUserPhoneName());
        assertEquals(3, kept.getUserTypeEmail());
        assertEquals("a@b.c", kept.getUserEmailName());
        assertNull(kept.getUserFacebookName());
        assertNull(db.query("8"));
    }

    @Test
    public void serverRecordKeepsOneServerPerUser() {
        GDUserServerRecordDb db = new GDUserServerRecordDb(context, false);
        GDUserServer s = new GDUserServer();
        s.setUserid("u1");
        s.setGamecode("lost");
        s.setServercode("S1");
        s.setServerName("One");
        s.setStatus(1);
        // The same object is saved twice for u1. The second save replaces the kept server with S2
        // and its address, and status is still 1 because the object still holds it.
        db.save(s);
        s.setServercode("S2");
        s.setServerName("Two");
        s.setAddress("s2.lost.example");
        db.save(s);
        GDUserServer read = db.queryByUid("u1");
        assertEquals("S2", read.getServercode());
        assertEquals("s2.lost.example", read.getAddress());
        assertEquals("Two", read.getServerName());
        assertEquals(1, read.getStatus());
        assertNull(db.queryByUid("u2"));
    }

    @Test
    public void systemMessageIsStoredOnceAndStaysRead() {
        GDSystemMessageRecordDb db = new GDSystemMessageRecordDb(context, false);
        GDSystemMessageRecord m = new GDSystemMessageRecord();
        m.setId(5);
        db.save(m);
        // The duplicate save of message 5 adds no row.
        db.save(m);
        assertEquals(1, db.query().size());
        db.update(5, GDSystemMessageRecordDb.READ);
        // Saving after marking READ does not reset the message to unread.
        db.save(m);
        assertEquals(GDSystemMessageRecordDb.READ, db.isRead(5));
    }

    @Test
    public void questionTypesReplaceTheirWholeList() {
        GDCsQuestionTypeDb types = new GDCsQuestionTypeDb(context, false);
        GDQuestionType a = new GDQuestionType();
        a.setName("Pay");
        a.setValue("1");
        GDQuestionType b = new GDQuestionType();
        b.setName("Login");
        b.setValue("2");
        // Each save replaces the whole list, so the single-item save leaves only Login and an
        // empty list clears it.
        types.save(Arrays.asList(a, b));
        types.save(Collections.singletonList(b));
        assertEquals(1, types.query().size());
        assertEquals("Login", types.query().get(0).getName());
        types.save(Collections.<GDQuestionType>emptyList());
        assertEquals(0, types.query().size());
    }
}
