/*
 * Drives the home screen end to end. A logged-in home shows the date and six buttons with
 * downloaded 96-pixel icons, starts the splash, and stores the downloaded categories and channels.
 * The adapters clear a reused row's picture when the new item has none. A failed download shows a
 * toast, and the info button shows code and expiry. Activation codes are refused or accepted
 * depending on the service, and back asks before closing. Errors go to the log file, and debug
 * logging follows Config.IS_DEBUGGING. Static fields are read through reflection; changed Config
 * fields are put back in finally blocks.
 */
package com.example.globaltv;

import static host.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.activity.CategorieActivity;
import com.example.globaltv.activity.SplashActivity;
import com.example.globaltv.adapter.CategorieAdapter;
import com.example.globaltv.adapter.CategorieHAdapter;
import com.example.globaltv.adapter.SerieCategorieAdapter;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.dao.ChaineDAO;
import com.example.globaltv.param.Config;
import com.example.globaltv.param.MessageLog;
import com.example.globaltv.param.Utils;
import com.example.globaltv.service.Categorie;
import com.example.globaltv.service.CategorieMovie;
import com.example.globaltv.service.Chaine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsButtonsAndSplashThenStoresTheService() throws Exception {
        CategorieActivity home = home();
        // The header is today's day name, day, month and year in the default locale, upper-cased
        // and ending in a space.
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy ").format(new Date()).toUpperCase(),
                ((TextView) home.findViewById(R.id.txtDate)).getText().toString());
        GridView buttons = home.findViewById(R.id.gridView1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < buttons.getCount(); i++) {
            names.add(((Categorie) buttons.getItemAtPosition(i)).getNom());
        }
        // Six tiles; the last has an empty name and is the info tile that position 5 opens in the
        // account tests.
        assertEquals(List.of("TV", "MOVIE", "SERIE", "KIDS", "SPORT", ""), names);
        for (int i = 0; i < buttons.getCount(); i++) {
            ImageView icon = buttons.getChildAt(i).findViewById(R.id.iconCat);
            // Icons load asynchronously, so each tile is polled until it has a drawable before its
            // width is checked.
            waitFor(() -> icon.getDrawable() != null);
            assertEquals(96, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        }

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advancing the main looper by three seconds runs the splash's delayed finish without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        CategorieDAO categorieDAO = new CategorieDAO(home);
        assertEquals("Séries", categorieDAO.getCategorieListByType("serie").get(0).getNom());
        assertEquals(3, categorieDAO.getCategorieListByType("movie").size());
        List<Integer> ids = new ArrayList<>();
        for (Chaine chaine : new ChaineDAO(home).getChaineListSortedByCategorie("3")) {
            ids.add(chaine.getId());
        }
        // Category 3's channels come back in bouquet order 103, 101, 102, not in id order.
        assertEquals(List.of(103, 101, 102), ids);
    }

    @Test
    public void aTileWithoutAPictureDropsThePictureOfTheRowItReuses() throws Exception {
        String icon = "http://media.example/jsonAndroid/img/tv.png";
        ArrayList<Categorie> categories = new ArrayList<>();
        // The first item has a picture and the second has none (an empty URL, or null for the
        // series bean), so item 1 is drawn into item 0's view.
        for (String url : new String[] {icon, ""}) {
            Categorie categorie = new Categorie();
            categorie.setUrl(url);
            categories.add(categorie);
        }
        ArrayList<CategorieMovie> series = new ArrayList<>();
        for (String url : new String[] {icon, null}) {
            CategorieMovie serie = new CategorieMovie();
            serie.setUrl(url);
            series.add(serie);
        }
        for (ArrayAdapter<?> adapter : List.of(new CategorieHAdapter(RuntimeEnvironment.getApplication(), R.layout.list_cath, categories),
                new CategorieAdapter(RuntimeEnvironment.getApplication(), R.layout.list_cat, categories),
                new SerieCategorieAdapter(RuntimeEnvironment.getApplication(), R.layout.list_cat, series))) {
            View row = adapter.getView(0, null, null);
            ImageView picture = row.findViewById(R.id.iconCat);
            waitFor(() -> picture.getDrawable() != null);
            // Passing row as convertView must return the same view, with its picture cleared
            // rather than still showing item 0's image.
            assertEquals(row, adapter.getView(1, row, null));
            assertNull(picture.getDrawable());
        }
    }

    @Test
    public void failedDownloadShowsConnectionToast() throws Exception {
        String categories = Config.getCategorie;
        // Nothing listens on port 1 of loopback, so the categories download fails. The old URL is
        // restored in finally so that later tests reach the service again.
        Config.getCategorie = "http://127.0.0.1:1/jsonAndroid/getCategories.php";
        try {
            // An account built directly from extras skips the login screen.
            Robolectric.buildActivity(CategorieActivity.class, account("0", "2099-01-01")).setup();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Merci de vérifier votre connexion Internet !", ShadowToast.getTextOfLatestToast());
        } finally {
            Config.getCategorie = categories;
        }
    }

    @Test
    public void infoShowsCodeAndUnlimitedExpiryToAnActivatedAccount() {
        // rep "1" with the epoch date is expected to show the code and an unlimited expiry in the
        // info dialog.
        CategorieActivity home = Robolectric.buildActivity(CategorieActivity.class, account("1", "1970-01-01")).setup().get();
        click(home, R.id.gridView1, 5);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("Code : 1234") && message.contains("Date d'expiration : Illimité"));
    }

    @Test
    public void activationRefusesAnUnsoldCodeAndTakesASoldOne() throws Exception {
        CategorieActivity home = home();
        // The password is read before activating, to check later that a successful activation
        // replaces it.
        String password = ReflectionHelpers.getStaticField(CategorieActivity.class, "password");
        activate(home, "55550000");
        assertEquals("Merci de vérifiez votre CODE !", ShadowToast.getTextOfLatestToast());

        // The first code was never marked sold and is refused; after markSold, the second code
        // succeeds and the static code and password change.
        service.markSold("55551111");
        activate(home, "55551111");
        assertEquals("Réactivation effectuée avec succès !", ShadowToast.getTextOfLatestToast());
        assertEquals("55551111", ReflectionHelpers.getStaticField(CategorieActivity.class, "code"));
        assertFalse(password.equals(ReflectionHelpers.getStaticField(CategorieActivity.class, "password")));
    }

    private static void activate(CategorieActivity home, String code) throws Exception {
        // Reset so that waitFor sees only this activation's toast, not one left over from an
        // earlier step.
        ShadowToast.reset();
        click(home, R.id.gridView1, 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txtNewCode)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void backAsksBeforeClosing() {
        CategorieActivity home = Robolectric.buildActivity(CategorieActivity.class, account("1", "1970-01-01")).setup().get();
        // Back only opens a confirmation dialog; the activity finishes once its positive button is
        // clicked and the main looper runs.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void errorsAreAppendedToTheLogFileAndDebugOnlyLogsWhenDebugging() throws Exception {
        File log = new File(Config.pathMac, Utils.LOG_FILE);
        // Deleted first so that the file holds just the two lines appended below.
        log.delete();
        Utils.writeToFile(new Exception().getStackTrace(), new IllegalStateException("first"));
        Utils.writeToFile(new Exception().getStackTrace(), new IllegalStateException("second"));
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        // The caller is taken from the first frame of the passed stack, which here is this test
        // method.
        assertTrue(lines.get(1), lines.get(1).contains("HomeTest.errorsAreAppendedToTheLogFileAndDebugOnlyLogsWhenDebugging : java.lang.IllegalStateException: second"));

        MessageLog.MessageDebug(new Exception().getStackTrace(), "shown");
        // The flag is static and shared by all tests, so it is switched off only around the two
        // hidden calls and switched back in finally.
        Config.IS_DEBUGGING = false;
        try {
            MessageLog.MessageDebug(new Exception().getStackTrace(), "hidden");
            MessageLog.CatchMessage(new Exception().getStackTrace(), new Exception("hidden"));
        } finally {
            Config.IS_DEBUGGING = true;
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("shown"));
        // The whole log list is searched, so neither the debug message nor the error message may
        // appear while debugging is off.
        assertFalse(logged.toString(), logged.toString().contains("hidden"));
    }

    private static Intent account(String rep, String dateExpire) {
        // Fixed id, code 1234 and password pw; only rep and dateExpire vary between tests.
        return new Intent().putExtra("mac_address", "00:11:22:33:44:55").putExtra("code", "1234")
                .putExtra("password", "pw").putExtra("dateExpire", dateExpire).putExtra("rep", rep);
    }
}
