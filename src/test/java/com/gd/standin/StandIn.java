package com.gd.standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gd.core.GData;
import com.gd.platform.util.GDUtil;
import com.gd.sdk.GDLib;
import com.gd.sdk.GDSDK;

import org.robolectric.Robolectric;

import java.util.Observable;
import java.util.function.BooleanSupplier;

/** Test helper: starts the stand-in with the SDK pointed at it, and waits for answers on the main looper. */
public final class StandIn {

    public static GDStandInServer start(Application app) {
        GDStandInServer server = GDStandInServer.start();
        server.pointSdkHere();
        GDLib.getInstance().getConfigSP(app).setGDUrlType(2);
        GDUtil.setUrlType(app);
        return server;
    }

    /** Runs the main looper, where Volley delivers, until done holds (at most ten seconds). */
    public static void until(BooleanSupplier done) {
        // Sleeping between idles lets other threads' work arrive. The final assert fails the test
        // if ten seconds pass first.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Sends the action's request and returns the GData its observers get. */
    public static GData answer(Observable action, Runnable request) {
        GData[] got = new GData[1];
        // The observer is added before the request runs, and removed afterwards so a later call on
        // the same action cannot write into this array.
        action.addObserver((o, data) -> got[0] = (GData) data);
        request.run();
        until(() -> got[0] != null);
        action.deleteObservers();
        return got[0];
    }

    /** Opens the screen started last, as the system would, once it is started. */
    public static Activity open(Activity from) {
        // The screen may be started only after an asynchronous answer, so it is waited for.
        // Peeking first means the intent is taken only once.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The screen is built from the intent's component with the intent itself, so it sees
            // its extras as if the system had started it.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain host activity on which gamedreamerStart has readied the SDK. */
    public static Activity startedHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] started = new boolean[1];
        GDSDK.gamedreamerStart(host, () -> started[0] = true);
        // onStart comes only once the screen started by gamedreamerStart is opened.
        open(host);
        until(() -> started[0]);
        return host;
    }
}
