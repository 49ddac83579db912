package com.valdanix.lost.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.AdapterView;

import com.gd.standin.GDStandInServer;
import com.gd.standin.StandIn;
import com.gd.utils.ResLoader;
import com.unity3d.player.UnityPlayer;
import com.valdanix.lost.sdkbase.BaseActivity;
import com.valdanix.lost.sdkbase.LostLogin;
import com.valdanix.lost.sdkbase.LostPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (README): the stand-in GD server, the game's activity under Robolectric, and
 * Unity's part — LostLogin.login, a guest on the SDK's login screens, LostPay.initPay and pay — with
 * what Unity receives printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LostExample {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;

    private Activity open() {
        return StandIn.open(game);
    }

    private void click(Activity screen, String view) {
        // Views are looked up by resource name through ResLoader; a name with no id leaves
        // findViewById null and this call throws.
        screen.findViewById(ResLoader.getId(app, view, "id")).performClick();
    }

    private String unity() {
        StandIn.until(() -> !UnityPlayer.sent.isEmpty());
        String[] sent = UnityPlayer.sent.remove(0);
        return sent[0] + "." + sent[1] + " " + sent[2];
    }

    @Test
    public void run() {
        GDStandInServer server = GDStandInServer.start();
        server.pointSdkHere();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);

        game = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final Activity start = open();
        StandIn.until(start::isFinishing);

        LostLogin.login("", server.url() + "/game/auth");
        // Login starts two screens in turn; only the second, where the clicks go, is kept.
        open();
        Activity login = open();
        click(login, "gd_check_clause");
        click(login, "gd_login_guest");
        final AdapterView<?> servers = open().findViewById(ResLoader.getId(app, "gd_gridview", "id"));
        // The server list fills in later, so clicking before the adapter is set would find no
        // item.
        StandIn.until(() -> servers.getAdapter() != null);
        servers.performItemClick(null, 0, 0);
        System.out.println("Unity receives the login: " + unity());

        LostPay.initPay("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"1\",\"serverCode\":\"s12\"}");
        LostPay.pay("{\"itemId\":\"gold60\"}", server.url() + "/game/pay");
        // The billing helper ends this flow unpaid, so Unity gets a failed pay result.
        open();
        System.out.println("Unity receives the pay: " + unity());

        System.out.println("GetMemoryInfo: " + ((BaseActivity) game).GetMemoryInfo());
        server.stop();
    }
}
