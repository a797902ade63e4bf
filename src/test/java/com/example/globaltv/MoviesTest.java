/*
 * Walks the movie and series screens end to end through the inherited home, click and next
 * helpers: home, sub-categories, film list, detail and player for a film, and home,
 * sub-categories, series tiles and episode list for a series, with one direct check of
 * CategorieMovieAdapter. The helpers films and text reduce a screen to one string, so a whole list
 * or a detail page is checked with a single assertEquals. Work done off the main thread, such as
 * loading the cover image and preparing the player, is awaited with waitFor before anything is
 * asserted.
 */
package com.example.globaltv;

import static host.Start.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.activity.CategorieActivity;
import com.example.globaltv.activity.DetailFilmActivity;
import com.example.globaltv.activity.FilmActivity;
import com.example.globaltv.activity.ListFilmActivity;
import com.example.globaltv.activity.SerieCategorieActivity;
import com.example.globaltv.activity.SousCategorieActivity;
import com.example.globaltv.adapter.CategorieMovieAdapter;
import com.example.globaltv.param.Config;
import com.example.globaltv.service.CategorieMovie;
import com.example.globaltv.service.Chaine;
import com.meetme.android.horizontallistview.HorizontalListView;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

public class MoviesTest extends AppTestBase {

    /**
     * Gives the header text, then " | " and the name of each grid item in order, e.g. "MOVIE>
     * Policier | Nuit Noire"; an empty grid gives the header alone, and any item that is not a
     * Chaine makes the cast fail.
     */
    private static String films(ListFilmActivity list) {
        GridView grid = list.findViewById(R.id.gvFilm);
        StringBuilder names = new StringBuilder(((TextView) list.findViewById(R.id.txtCategorie)).getText());
        for (int i = 0; i < grid.getCount(); i++) {
            names.append(" | ").append(((Chaine) grid.getItemAtPosition(i)).getNom());
        }
        return names.toString();
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(DetailFilmActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void movieButtonLeadsThroughSubCategoriesAndDetailToAFilmThatSeeks() throws Exception {
        CategorieActivity home = home();
        // Home button 1 is the movie path, as the MOVIE header checked below shows.
        click(home, R.id.gridView1, 1);
        SousCategorieActivity categories = next(home, SousCategorieActivity.class);
        click(categories, R.id.gridView1, 0);
        ListFilmActivity list = next(categories, ListFilmActivity.class);
        assertEquals("GlobalTV> MOVIE> Aventure | Le Grand Large | VOD:Le.Dernier.Train", films(list));

        HorizontalListView strip = list.findViewById(R.id.gvCatFilm);
        // The strip holds the two movie categories; clicking the second refills the same list in
        // place, and the header then lacks the leading "GlobalTV> ".
        assertEquals(2, strip.getAdapter().getCount());
        click(list, R.id.gvCatFilm, 1);
        assertEquals("MOVIE> Policier | Nuit Noire", films(list));
        // With focus on the menu, right from the last of the two categories keeps Policier, and
        // left returns to Aventure with the header seen on entry.
        list.findViewById(R.id.linMenu).requestFocus();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("MOVIE> Policier | Nuit Noire", films(list));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("MOVIE> Aventure | Le Grand Large | VOD:Le.Dernier.Train", films(list));

        click(list, R.id.gvFilm, 1);
        // Item 1, listed as "VOD:Le.Dernier.Train", is titled "Le Dernier Train" on its detail
        // page.
        DetailFilmActivity detail = next(list, DetailFilmActivity.class);
        assertEquals("Le Dernier Train", text(detail, R.id.txtNomFilm));
        // The five detail fields are joined with "|" so that one comparison checks genre, actors,
        // description, duration and date together.
        assertEquals("Aventure|Acteur 1, Actrice 2|Histoire de Le Dernier Train.|01:30:00|2010-01-10",
                String.join("|", text(detail, R.id.txtGenre), text(detail, R.id.txtActeur), text(detail, R.id.txtDescription),
                        text(detail, R.id.txtDuree), text(detail, R.id.txtDate)));

        ImageView cover = detail.findViewById(R.id.coverMovie);
        // The cover arrives asynchronously, so its width of 200 pixels is only checked once a
        // drawable is set.
        waitFor(() -> cover.getDrawable() != null);
        assertEquals(200, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        detail.findViewById(R.id.btnPlay).performClick();
        FilmActivity film = next(detail, FilmActivity.class);
        // The stream address is pathServer, "/movie/", the code and password that
        // CategorieActivity keeps in static fields, then film id 201 with .mkv, i.e.
        // <pathServer>/movie/<code>/<password>/201.mkv.
        assertEquals(Config.pathServer + "/movie/" + ReflectionHelpers.getStaticField(CategorieActivity.class, "code") + "/"
                + ReflectionHelpers.getStaticField(CategorieActivity.class, "password") + "/201.mkv", film.getIntent().getStringExtra("lien"));
        // Waits until the player hides its progress bar before checking the video view and sending
        // keys.
        waitFor(() -> film.findViewById(R.id.progressBar1).getVisibility() == View.INVISIBLE);
        VideoView video = film.findViewById(R.id.surface_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Two right presses and one left end at 60000 ms; the stub VideoView reports just the last
        // seekTo value, so this checks the seeks the activity asks for.
        film.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        film.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        film.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(60000, video.getCurrentPosition());
    }

    @Test
    public void serieButtonLeadsToOneTilePerSeriesAndItsEpisodes() throws Exception {
        CategorieActivity home = home();
        click(home, R.id.gridView1, 2);
        SousCategorieActivity categories = next(home, SousCategorieActivity.class);
        click(categories, R.id.gridView1, 0);
        SerieCategorieActivity series = next(categories, SerieCategorieActivity.class);
        GridView tiles = series.findViewById(R.id.gridView1);
        assertEquals("La Brigade", ((CategorieMovie) tiles.getItemAtPosition(0)).getNom());
        // Two tiles, one per series, though the second series alone has at least two episodes.
        assertEquals(2, tiles.getCount());

        click(series, R.id.gridView1, 1);
        ListFilmActivity episodes = next(series, ListFilmActivity.class);
        // Episodes keep the order the list gives them, S01E02 before S01E01, under a header that
        // starts with "GlobalTV> Séries> ".
        assertEquals("GlobalTV> Séries> Les Voisins | Les Voisins S01E02 | Les Voisins S01E01", films(episodes));
        // The category strip's menu is hidden for episodes, unlike the film list.
        assertEquals(View.GONE, episodes.findViewById(R.id.linMenu).getVisibility());
    }

    @Test
    public void categorieMovieAdapterBindsNames() {
        ArrayList<CategorieMovie> names = new ArrayList<>();
        for (String nom : new String[] {"Aventure", "Policier"}) {
            CategorieMovie categorie = new CategorieMovie();
            categorie.setNom(nom);
            names.add(categorie);
        }
        CategorieMovieAdapter adapter = new CategorieMovieAdapter(names, RuntimeEnvironment.getApplication());
        // A bare FrameLayout as parent and view type 0 are enough to inflate a row outside any
        // activity; binding position 1 must show the second name.
        CategorieMovieAdapter.CategorieMovieViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Policier", ((TextView) holder.itemView.findViewById(R.id.txtNom)).getText().toString());
    }
}
