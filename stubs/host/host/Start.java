/*
 * The start: Android itself is the host, and here Robolectric stands in for it. It starts the TV
 * service stand-in and the launcher, grants storage access, then starts each activity that the app
 * starts in turn, printing each screen's class and the texts it shows, until home shows its six
 * buttons and what it stored from the service. Run it with the README's start command.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.globaltv.activity.CategorieActivity;
import com.example.globaltv.activity.VerfiPermissionFirstActivity;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.dao.ChaineDAO;
import com.example.globaltv.service.Categorie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tvservice.TvService;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TvService.start();
        Activity screen = Robolectric.setupActivity(VerfiPermissionFirstActivity.class);
        show(screen);
        System.out.println("  asks for " + shadowOf(screen).getNextStartedActivity().getAction() + ": granted");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((VerfiPermissionFirstActivity) screen).onRequestPermissionsResult(1, new String[0],
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        while (!(screen instanceof CategorieActivity)) {
            screen = started(screen);
        }
        started(screen); // the splash, shown over home
        CategorieDAO categorieDAO = new CategorieDAO(RuntimeEnvironment.getApplication());
        ChaineDAO chaineDAO = new ChaineDAO(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            List<Categorie> live = categorieDAO.getCategorieListByType("live");
            return !live.isEmpty() && !chaineDAO.getChaineListSortedByCategorie(String.valueOf(live.get(0).getId())).isEmpty();
        });
        show(screen);
        System.out.println("Stored from the TV service:");
        for (String type : new String[] {"live", "movie", "serie"}) {
            for (Categorie categorie : categorieDAO.getCategorieListByType(type)) {
                System.out.println("  " + type + " " + categorie.getId() + " " + categorie.getNom() + ": "
                        + chaineDAO.getChaineListSortedByCategorie(String.valueOf(categorie.getId())));
            }
        }
    }

    /** Lets the main looper run until the condition holds, for at most about twelve seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that this one started, as Android would, and shows it. */
    private static Activity started(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        show(screen);
        return screen;
    }

    private static void show(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println(screen.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
