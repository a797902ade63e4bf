/*
 * Persists channel rows, each carrying its categorie id, a movie sub-category and movie metadata,
 * in the "chaine" table, and reads back one categorie's channels in the order held by sortBouquet.
 * Each method calls open() before using the inherited mDb handle and close() before a normal
 * return, and addListChaine writes all rows in one transaction. getChaineListSortedByCategorie
 * reads columns by position, so TABLE_CREATE's column order and the indexes used there must change
 * together.
 */
package com.example.globaltv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.globaltv.param.MessageLog;
import com.example.globaltv.service.Chaine;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * ChaineDAO : Implementer le patron DAO.
 */

public class ChaineDAO extends DAOBase {

	// Constante
	private static final String TABLE_NAME = "chaine";

	// Clefs
	private static final String KEY_ID = "id";
	private static final String KEY_NOM = "nom";
	private static final String KEY_URL = "url";
	/**
	 * Stored as TEXT; CategorieDAO filters and joins chaine rows on this column.
	 */
	private static final String KEY_CATEGORIEID = "categorieId";
	private static final String KEY_CATEGORIEMOVIEID = "categorieMovieId";
	private static final String KEY_CATEGORIEMOVIE = "categorieMovie";
	private static final String KEY_COVERMOVIE = "coverMovie";
	private static final String KEY_MOVIE_IMAGE = "movie_image";
	private static final String KEY_GENRE = "genre";
	private static final String KEY_PLOT = "plot";
	private static final String KEY_CAST = "cast";
	private static final String KEY_RATING = "rating";
	private static final String KEY_DIRECTOR = "director";
	private static final String KEY_RELEASEDATE = "releasedate";
	private static final String KEY_DURATION_SECS = "duration_secs";
	private static final String KEY_DURATION = "duration";

	// Requetes
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" 
	+ KEY_ID + " integer PRIMARY KEY,"
	+ KEY_NOM + " TEXT, " 
	+ KEY_URL + " TEXT, " 
	+ KEY_CATEGORIEID	+ " TEXT, "
	+ KEY_CATEGORIEMOVIEID + " TEXT, " 
	+ KEY_CATEGORIEMOVIE  + " TEXT, "
	+ KEY_COVERMOVIE + " TEXT, " 
	+ KEY_MOVIE_IMAGE  + " TEXT, " 
	+ KEY_GENRE + " TEXT, " 
	+ KEY_PLOT + " TEXT, " 
	+ KEY_CAST + " TEXT, "
	+ KEY_RATING + " TEXT, " 
	+ KEY_DIRECTOR  + " TEXT, " 
	+ KEY_RELEASEDATE + " TEXT, " 
	+ KEY_DURATION_SECS + " TEXT, " 
	+ KEY_DURATION + " TEXT" +
")";

	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

	public ChaineDAO(Context pContext) {
		super(pContext);
	}

	/**
	 * Ajouter une liste de chaines dans la base de données
	 */
	public Boolean addListChaine(ArrayList<Chaine> chaineList) {
		// One transaction for the whole list: an exception skips setTransactionSuccessful, so
		// endTransaction in the catch discards every insert and false is returned.
		try {
			open();
			mDb.beginTransaction();
			ContentValues value = new ContentValues();
			Chaine chaine = null;
			Iterator<Chaine> i = chaineList.iterator();
			while (i.hasNext()) {
				chaine = i.next();
				// Ids come from the objects; a duplicate makes insert return -1 for that row
				// without throwing, and the loop goes on.
				value.put(KEY_ID, chaine.getId());
				value.put(KEY_NOM, chaine.getNom());
				value.put(KEY_URL, chaine.getUrl());
				value.put(KEY_CATEGORIEID, chaine.getCategorieId());
				value.put(KEY_CATEGORIEMOVIEID, chaine.getCategorieMovieId());
				value.put(KEY_CATEGORIEMOVIE, chaine.getCategorieMovie());
				value.put(KEY_COVERMOVIE, chaine.getCoverMovie());
				value.put(KEY_MOVIE_IMAGE, chaine.getMovie_image());
				value.put(KEY_GENRE, chaine.getGenre());
				value.put(KEY_PLOT, chaine.getPlot());
				value.put(KEY_CAST, chaine.getCast());
				value.put(KEY_RATING, chaine.getRating());
				value.put(KEY_DIRECTOR, chaine.getDirector());
				value.put(KEY_RELEASEDATE, chaine.getReleasedate());
				value.put(KEY_DURATION_SECS, chaine.getDuration_secs());
				value.put(KEY_DURATION, chaine.getDuration());
				mDb.insert(TABLE_NAME, null, value);
				// Clearing the reused ContentValues keeps one channel's fields out of the next.
				value.clear();
			}
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
			close();
			return true;
		} catch (Exception ex) {
			mDb.endTransaction();
			close();
			return false;
		}

	}

	/**
	 * Fonction : Obtenir la liste des chaines d'une categorie, dans l'ordre de sortBouquet
	 * 
	 *            :String categorieId
	 * @return chaineList
	 */
	public ArrayList<Chaine> getChaineListSortedByCategorie(String categorieId) {

		ArrayList<Chaine> chaineList = new ArrayList<Chaine>();
		try {
			open();
			// Inner join with sortBouquet: channels with no sortBouquet row are left out, a
			// channel listed twice appears twice, and rows follow sortBouquet.id, the order
			// SortBouquetDAO inserted them in.
			Cursor cursor = mDb.rawQuery("select * from chaine,sortBouquet  where categorieId=? and sortBouquet.idChaine=chaine.id order by sortBouquet.id", new String[] { String.valueOf(categorieId) });
				for (int i = 0; i < cursor.getCount(); i++) {
					// Rewinding to row 0 and moving i rows lands on row i each pass.
					if (cursor != null && cursor.moveToFirst()) {
						cursor.move(i);
						Chaine chaine = new Chaine();
						// Indexes 0 to 15 are the chaine columns in TABLE_CREATE order, since
						// chaine comes first in FROM; the sortBouquet columns at 16 and 17 are
						// ignored. The id is parsed from text, so a NULL id throws.
						chaine.setId(Integer.valueOf(cursor.getString(0)));
						chaine.setNom(cursor.getString(1));
						chaine.setUrl(cursor.getString(2));
						chaine.setCategorieId(cursor.getString(3));
						chaine.setCategorieMovieId(cursor.getString(4));
						chaine.setCategorieMovie(cursor.getString(5));
						chaine.setCoverMovie(cursor.getString(6));
						chaine.setMovie_image(cursor.getString(7));
						chaine.setGenre(cursor.getString(8));
						chaine.setPlot(cursor.getString(9));
						chaine.setCast(cursor.getString(10));
						chaine.setRating(cursor.getString(11));
						chaine.setDirector(cursor.getString(12));
						chaine.setReleasedate(cursor.getString(13));
						chaine.setDuration_secs(cursor.getString(14));
						chaine.setDuration(cursor.getString(15));
						chaineList.add(chaine);
					}
				}
				cursor.close();
				close();
			
			return chaineList;

		} catch (Exception e) {
			// After logging, the list built so far is returned.
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return chaineList;
	}
	

	/**
	 * Fonction : Supprimer les chaines de la table sur la base de données
	 * 
	 * Retourner : true quand les chaines sont efficacement supprimées
	 */
	public Boolean deleteAllChaine() {
		try {
			open();
			// Deletes all rows and returns their count; an already empty table yields false.
			long i = mDb.delete(TABLE_NAME, null, null);
			if (i == 0) {
				close();
				return false;
			} else {
				close();
				return true;
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}

	

}
