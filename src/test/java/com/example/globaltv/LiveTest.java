/*
 * Drives live playback and navigation across activities: the TV button, the category grid, the
 * channel list and the player. It also covers a refused stream, stepping between live categories
 * by D-pad and swipe, re-picking the playing channel, the kids and sport buttons, and the reader
 * for live and movie streams. Each activity is started from the intent its predecessor recorded.
 * Stream links are built from Config.pathServer, the mode, the account's code and password, and
 * the item id.
 */
package com.example.globaltv;

import static host.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.activity.CategorieActivity;
import com.example.globaltv.activity.ChaineActivity;
import com.example.globaltv.activity.ListChannelActivity;
import com.example.globaltv.activity.ListFilmActivity;
import com.example.globaltv.activity.ReaderActivity;
import com.example.globaltv.activity.SousCategorieActivity;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.param.Config;
import com.example.globaltv.service.Chaine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LiveTest extends AppTestBase {

    /**
     * Code and password joined as code/password, read from CategorieActivity's static fields after
     * login; this forms the middle of every stream path.
     */
    private static String account() {
        return ReflectionHelpers.getStaticField(CategorieActivity.class, "code") + "/"
                + ReflectionHelpers.getStaticField(CategorieActivity.class, "password");
    }

    /**
     * Playback counts as started once the player hides its progress bar.
     */
    private static void waitForPlaying(Activity player) throws InterruptedException {
        waitFor(() -> player.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(View.GONE, player.findViewById(R.id.progressBar1).getVisibility());
    }

    private static ListChannelActivity list(int categorieId) {
        return Robolectric.buildActivity(ListChannelActivity.class, new Intent().putExtra("categorieId", categorieId)).setup().get();
    }

    /**
     * Category title followed by each channel name, separated by spaces, for example " << INFOS >>
     * Info 3 Info 1 Info 2".
     */
    private static String shown(ListChannelActivity list) {
        ListView channels = list.findViewById(R.id.listView1);
        StringBuilder names = new StringBuilder(((TextView) list.findViewById(R.id.txtCategorie)).getText());
        for (int i = 0; i < channels.getCount(); i++) {
            names.append(" ").append(((Chaine) channels.getItemAtPosition(i)).getNom());
        }
        return names.toString();
    }

    @Test
    public void tvButtonLeadsToAPlayingChannelThatReopensItsList() throws Exception {
        CategorieActivity home = home();
        click(home, R.id.gridView1, 0);
        SousCategorieActivity categories = next(home, SousCategorieActivity.class);
        // Three live categories exist. Tapping the first opens a ChaineActivity that starts the
        // channel list before any channel plays.
        assertEquals(3, ((GridView) categories.findViewById(R.id.gridView1)).getCount());
        click(categories, R.id.gridView1, 0);
        ChaineActivity blank = next(categories, ChaineActivity.class);
        ListChannelActivity list = next(blank, ListChannelActivity.class);
        assertEquals(" << INFOS >> Info 3 Info 1 Info 2", shown(list));

        click(list, R.id.listView1, 0);
        // Picking a channel closes the list and starts a player whose link ends in the first
        // channel's id, 103.
        assertTrue(list.isFinishing());
        ChaineActivity player = next(list, ChaineActivity.class);
        assertEquals(Config.pathServer + "/live/" + account() + "/103.ts", player.getIntent().getStringExtra("lien"));
        waitForPlaying(player);

        // A touch on the video surface reopens the list for category 3, and a centre D-pad key
        // starts the list again.
        player.findViewById(R.id.surface_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(3, next(player, ListChannelActivity.class).getIntent().getIntExtra("categorieId", 0));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(ListChannelActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStreamShowsTheErrorToast() throws Exception {
        home();
        Robolectric.buildActivity(ChaineActivity.class, new Intent().putExtra("categorieId", 3)
                .putExtra("lien", Config.pathServer + "/live/" + account() + "x/103.ts")).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops...,  Veuillez réessayer plus tard !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keysAndSwipesStepThroughLiveCategoriesAndStopAtTheEnds() throws Exception {
        home();
        ListChannelActivity list = list(3);
        // Right moves from Infos to the next live category. A swipe from x 100 to 300 moves
        // forward once more, and a right key on the last category leaves it shown.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(" << DIVERTISSEMENT >> Cinéma TV Variétés", shown(list));
        ListView channels = list.findViewById(R.id.listView1);
        channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 50, 0));
        assertEquals(" << MUSIQUE >> Classique Hits", shown(list));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(" << MUSIQUE >> Classique Hits", shown(list));

        // A swipe from 300 to 100 and one left key step back to Infos; the second left key finds
        // no earlier category.
        channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
        channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 50, 0));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(" << INFOS >> Info 3 Info 1 Info 2", shown(list));
    }

    @Test
    public void pickingTheChannelAlreadyPlayingOnlyClosesTheList() throws Exception {
        home();
        // Setting the static clicked to position 1 marks that row as playing, so picking it only
        // closes the list.
        ChaineActivity.clicked = 1;
        ListChannelActivity list = list(3);
        click(list, R.id.listView1, 1);
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void kidsAndSportOpenTheirMovieCategoryAndNothingWithoutOne() throws Exception {
        CategorieActivity home = home();
        click(home, R.id.gridView1, 3);
        // Kids opens a film list for movie category 21 and sport one for 22; once the categories
        // are deleted, neither tap starts anything.
        assertEquals(21, next(home, ListFilmActivity.class).getIntent().getIntExtra("categorieId", 0));
        click(home, R.id.gridView1, 4);
        assertEquals(22, shadowOf(home).getNextStartedActivity().getIntExtra("categorieId", 0));

        new CategorieDAO(home).deleteAllCategorie();
        click(home, R.id.gridView1, 3);
        click(home, R.id.gridView1, 4);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void readerPlaysTheStreamOfItsExtrasAndBackOpensTheChannel() throws Exception {
        home();
        String[] account = account().split("/");
        for (String mode : new String[] {"live", "movie"}) {
            // Live uses id 101 and movie 201; the expected link ends in .ts for live and .mkv for
            // movie.
            Intent extras = new Intent().putExtra("mode", mode).putExtra("id", mode.equals("live") ? 101 : 201)
                    .putExtra("code", account[0]).putExtra("password", account[1]).putExtra("categorieId", 3);
            ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, extras).setup().get();
            waitForPlaying(reader);
            // Back finishes the reader and opens ChaineActivity with the stream link of the item
            // it played.
            reader.onBackPressed();
            assertTrue(reader.isFinishing());
            Intent chaine = shadowOf(reader).getNextStartedActivity();
            assertEquals(ChaineActivity.class.getName(), chaine.getComponent().getClassName());
            assertEquals(Config.pathServer + "/" + mode + "/" + account() + (mode.equals("live") ? "/101.ts" : "/201.mkv"),
                    chaine.getStringExtra("lien"));
        }
    }
}
