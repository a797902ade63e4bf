/*
 * Checks the app's start path under Robolectric: the permission launcher handing over to
 * MainActivity, MainActivity creating a demo account on a new device and finding it again on the
 * next launch, and the toast shown when the auth address can't be reached. MainActivity finishes
 * only after background work, so those tests use waitFor to run the main looper until the activity
 * finishes or a toast appears. Config.auth is static state shared by every test in the JVM, so the
 * one test that changes it puts it back in a finally block.
 */
package com.example.globaltv;

import static host.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.example.globaltv.activity.CategorieActivity;
import com.example.globaltv.activity.MainActivity;
import com.example.globaltv.activity.VerfiPermissionFirstActivity;
import com.example.globaltv.param.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void launcherAsksForStorageThenOpensLogin() {
        VerfiPermissionFirstActivity launcher = Robolectric.setupActivity(VerfiPermissionFirstActivity.class);
        // Index 1 means the request holds at least two permissions, with write access to storage
        // second.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[1]);
        // The permission request is also recorded as a started activity carrying the platform's
        // permission-request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launcher).getNextStartedActivity().getAction());

        // Request code 1 with one denied result and no permission names; even a refusal must lead
        // on to MainActivity.
        launcher.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launcherOpensLoginAtOnceWhenGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup so onCreate already sees it; write access alone is enough for the
        // launcher to skip the request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VerfiPermissionFirstActivity launcher = Robolectric.setupActivity(VerfiPermissionFirstActivity.class);
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newDeviceGetsDemoAccountThenLogsInToIt() throws Exception {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> first.isFinishing());
        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(CategorieActivity.class.getName(), home.getComponent().getClassName());
        // A new device expects "0" as rep and an eight-character code from the demo account.
        assertEquals("0", home.getStringExtra("rep"));
        assertEquals(8, home.getStringExtra("code").length());

        // A second launch must reuse the stored account: the same mac, code and password, not a
        // fresh demo.
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> second.isFinishing());
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals(home.getStringExtra("mac_address"), again.getStringExtra("mac_address"));
        assertEquals(home.getStringExtra("code"), again.getStringExtra("code"));
        assertEquals(home.getStringExtra("password"), again.getStringExtra("password"));
    }

    @Test
    public void unreachableServiceShowsConnectionToast() throws Exception {
        String auth = Config.auth;
        // Nothing listens on port 1 of the loopback, so the connection fails at once; the finally
        // block restores the address for later tests.
        Config.auth = "http://127.0.0.1:1/jsonAndroid/auth.php";
        try {
            Robolectric.setupActivity(MainActivity.class);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Merci de vérifier votre connexion Internet !", ShadowToast.getTextOfLatestToast());
        } finally {
            Config.auth = auth;
        }
    }
}
