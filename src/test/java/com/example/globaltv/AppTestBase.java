package com.example.globaltv;

import static org.junit.Assert.assertEquals;
import static host.Start.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.example.globaltv.activity.CategorieActivity;
import com.example.globaltv.activity.MainActivity;
import com.example.globaltv.activity.SplashActivity;
import com.example.globaltv.dao.ChaineDAO;
import com.example.globaltv.param.Config;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tvservice.TvService;

/** Runs the app against the TV service stand-in, as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static TvService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = TvService.start();
    }

    /** Each test starts on a new device. */
    @Before
    public void newDevice() {
        new File(Config.pathMac, MainActivity.MAC_FILE).delete();
    }

    /** Logs a new device in and opens home, once it has stored what it downloaded. */
    protected static CategorieActivity home() throws InterruptedException {
        MainActivity login = Robolectric.setupActivity(MainActivity.class);
        waitFor(login::isFinishing);
        CategorieActivity home = next(login, CategorieActivity.class);
        ChaineDAO chaineDAO = new ChaineDAO(home);
        waitFor(() -> chaineDAO.getChaineListSortedByCategorie("30").size() == 4);
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        return home;
    }

    /** Clicks the item at this position, as a tap on it would. */
    protected static void click(Activity activity, int adapterViewId, int position) {
        AdapterView<?> view = activity.findViewById(adapterViewId);
        view.performItemClick(null, position, position);
    }

    /** Starts the activity that this one started, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
