/*
 * Checks the SQLite DAOs directly against the application context, with no network involved. The
 * tests cover storing categories and reading them by type, id and name; stepping to the
 * neighbouring category of the same type; ordering a category's channels by the bouquet table; and
 * what the delete-all calls return. The categories helper builds beans from flat triples and
 * requires the insert to succeed.
 */
package com.example.globaltv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.dao.ChaineDAO;
import com.example.globaltv.dao.SortBouquetDAO;
import com.example.globaltv.service.Categorie;
import com.example.globaltv.service.Chaine;
import com.example.globaltv.service.SortBouquet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * The delete test expects every table to be empty when it starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final CategorieDAO categorieDAO = new CategorieDAO(context);

    /**
     * Values come in threes (id, name, type), so nine values make three categories; each icon URL
     * is "icon" plus the id, which the reads then check.
     */
    private void categories(Object... idNameType) {
        ArrayList<Categorie> list = new ArrayList<>();
        for (int i = 0; i < idNameType.length; i += 3) {
            Categorie categorie = new Categorie();
            categorie.setId((Integer) idNameType[i]);
            categorie.setNom((String) idNameType[i + 1]);
            categorie.setType((String) idNameType[i + 2]);
            categorie.setUrl("icon" + idNameType[i]);
            list.add(categorie);
        }
        assertTrue(categorieDAO.addListCategorie(list));
    }

    @Test
    public void categoriesAreStoredAndReadByTypeIdAndMovieName() {
        // Type live keeps ids 3 and 5 in that order, so index 1 is the live Kids row. The name
        // Kids is shared by ids 4 and 5 and is expected to give 4. An unknown name gives id 0.
        categories(3, "Infos", "live", 4, "Kids", "movie", 5, "Kids", "live");
        List<Categorie> live = categorieDAO.getCategorieListByType("live");
        assertEquals(2, live.size());
        assertEquals("Kids", live.get(1).getNom());
        assertEquals("icon5", live.get(1).getUrl());
        assertEquals("Infos", categorieDAO.getCategorieById("3").getNom());
        assertEquals(4, categorieDAO.getCategorieByNom("Kids").getId());
        assertEquals(0, categorieDAO.getCategorieByNom("Sport").getId());
    }

    @Test
    public void stepsToTheNearestCategoryOfTheSameTypeAndStopsAtEitherEnd() {
        // Live ids are 3, 5 and 8, with movie 4 in between. After 3 comes 5, skipping the movie
        // row; before 8 comes 5. Stepping past either end gives a category with an empty name.
        categories(3, "A", "live", 4, "M", "movie", 5, "B", "live", 8, "C", "live");
        assertEquals(5, categorieDAO.getCategorieAfterByIdAndType("3", "live").getId());
        assertEquals(5, categorieDAO.getCategorieBeforeByIdAndType("8", "live").getId());
        assertEquals(3, categorieDAO.getCategorieBeforeByIdAndType("5", "live").getId());
        assertEquals("", categorieDAO.getCategorieAfterByIdAndType("8", "live").getNom());
        assertEquals("", categorieDAO.getCategorieBeforeByIdAndType("3", "live").getNom());
    }

    @Test
    public void channelsOfACategoryFollowTheBouquetAndNeedABouquetRow() {
        ArrayList<Chaine> chaines = new ArrayList<>();
        for (int id : new int[] {1, 2, 3, 4}) {
            Chaine chaine = new Chaine();
            chaine.setId(id);
            chaine.setNom("C" + id);
            // Channels 1 to 3 go to category 7 and channel 4 to category 9.
            chaine.setCategorieId(id == 4 ? "9" : "7");
            chaines.add(chaine);
        }
        ChaineDAO chaineDAO = new ChaineDAO(context);
        assertTrue(chaineDAO.addListChaine(chaines));
        ArrayList<SortBouquet> bouquet = new ArrayList<>();
        for (int id : new int[] {3, 4, 1}) {
            // The bouquet lists 3, 4, 1 and leaves out 2. Category 7 therefore yields C3 then C1:
            // bouquet order decides, channel 4 drops out by category, and channel 2 drops out for
            // lacking a bouquet row.
            bouquet.add(new SortBouquet(0, id));
        }
        assertTrue(new SortBouquetDAO(context).addListSortBouquet(bouquet));
        assertEquals("[C3, C1]", chaineDAO.getChaineListSortedByCategorie("7").toString());
    }

    @Test
    public void deleteAllIsFalseOnAnEmptyTableAndTrueOnAFilledOne() {
        // Delete-all reports whether any row was removed, so on empty tables each call returns
        // false.
        assertFalse(categorieDAO.deleteAllCategorie());
        assertFalse(new ChaineDAO(context).deleteAllChaine());
        assertFalse(new SortBouquetDAO(context).deleteAllSortBouquet());
        categories(3, "A", "live");
        assertTrue(categorieDAO.deleteAllCategorie());
        assertTrue(categorieDAO.getCategorieListByType("live").isEmpty());
    }
}
