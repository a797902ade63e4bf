/*
 * Stores category rows in the "categorie" table and reads them back by type, id, name or
 * neighbour, and derives movie and series sub-category lists from the "chaine" table. Each method
 * calls open() before using the inherited mDb handle and close() before a normal return. Readers
 * map columns by position in TABLE_CREATE order: 0 id, 1 nom, 2 type, 3 url. List readers log
 * exceptions and return what they collected, while the single-row getters let exceptions reach the
 * caller and return a blank Categorie when no row matches.
 */
package com.example.globaltv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.globaltv.param.MessageLog;
import com.example.globaltv.service.Categorie;
import com.example.globaltv.service.CategorieMovie;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * CategorieDAO : Implementer le patron DAO.
 */

public class CategorieDAO extends DAOBase {

	// Constante
	private static final String TABLE_NAME = "categorie";

	// Clefs
	private static final String KEY_ID = "id";
	private static final String KEY_NOM = "nom";
	private static final String KEY_TYPE = "type";
	private static final String KEY_URL = "url";

	// Requetes
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "(" 
			+ KEY_ID	 + " integer PRIMARY KEY," 
			+ KEY_NOM    + " TEXT, " 
			+ KEY_TYPE   + " TEXT, "
			+ KEY_URL    + " TEXT" +
			")";

	/**
	 * DatabaseHandler.onUpgrade runs this before TABLE_CREATE, discarding stored categories.
	 */
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS "
			+ TABLE_NAME + ";";

	public CategorieDAO(Context pContext) {
		super(pContext);
	}

	/**
	 * Ajouter une liste de categories dans la base de données
	 */
	public Boolean addListCategorie(ArrayList<Categorie> categorieList) {
		// All inserts share one transaction: an exception skips setTransactionSuccessful, so
		// endTransaction in the catch rolls every row back and false is returned.
		try {
			open();
			mDb.beginTransaction();
			ContentValues value = new ContentValues();
			Categorie categorie = null;
			Iterator<Categorie> i = categorieList.iterator();
			while (i.hasNext()) {
				categorie = i.next();
				// Ids come from the objects; a duplicate id makes insert return -1 for that row
				// without throwing, so the other rows still commit and true is returned.
				value.put(KEY_ID, categorie.getId());
				value.put(KEY_NOM, categorie.getNom());
				value.put(KEY_TYPE, categorie.getType());
				value.put(KEY_URL, categorie.getUrl());
				mDb.insert(TABLE_NAME, null, value);
				// The same ContentValues is reused, so clearing it keeps one row's values out of
				// the next.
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
	 * Fonction : Obtenir une liste de categories à partir de la base de données
	 * 
	 *            :String type
	 * @return categorieList
	 */
	public ArrayList<Categorie> getCategorieListByType(String type) {

		ArrayList<Categorie> categorieList = new ArrayList<Categorie>();
		try {
			open();
			// String.valueOf turns a null type into the text "null".
			Cursor cursor = mDb.rawQuery("select * from categorie where type=?", new String[] { String.valueOf(type) });
			for (int i = 0; i < cursor.getCount(); i++) {
				// Each pass rewinds to row 0 and moves i rows on, so for a 3-row result the passes
				// land on rows 0, 1 and 2.
				if (cursor != null && cursor.moveToFirst()) {
					cursor.move(i);
					Categorie categorie = new Categorie();
					// The id is parsed from text; a NULL id throws, and after the catch only the
					// categories built before it are returned.
					categorie.setId(Integer.valueOf(cursor.getString(0)));
					categorie.setNom(cursor.getString(1));
					categorie.setType(cursor.getString(2));
					categorie.setUrl(cursor.getString(3));
					categorieList.add(categorie);
				}
			}
			cursor.close();
			close();
			return categorieList;

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return categorieList;
	}
	
	/**
	 * Fonction : Obtenir une liste de categories movies à partir de la base de données
	 * 
	 *            :String id  
	 * @return categorieList
	 */
	public ArrayList<CategorieMovie> getDistinctCategorieListById(String id) {

		ArrayList<CategorieMovie> categorieList = new ArrayList<CategorieMovie>();
		try {
			open();
			// Reads chaine, not categorie: one entry per distinct categorieMovie text in the given
			// categorie, ordered by categorieMovieId.
			Cursor cursor = mDb.rawQuery("select  distinct(categorieMovie)  from chaine where categorieId=? order by categorieMovieId", new String[] { String.valueOf(id) });
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor != null && cursor.moveToFirst()) {
					cursor.move(i);
					CategorieMovie categorie = new CategorieMovie();
					// Only the name comes from the query; id 0 and an empty url are the same for
					// every entry.
					categorie.setId(0);
					categorie.setNom(cursor.getString(0));
					categorie.setUrl("");
					categorieList.add(categorie);
				}
			}
			cursor.close();
			close();
			return categorieList;

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return categorieList;
	}
	
public ArrayList<CategorieMovie> getDistinctCategorieSerieListById(String id) {
		
		ArrayList<CategorieMovie> categorieList = new ArrayList<CategorieMovie>();
		try {
			open();
			// Groups the categorie's chaine rows by categorieMovie, so each name appears once with
			// the coverMovie of one of its rows as url; three rows sharing a name yield one entry.
			Cursor cursor = mDb.rawQuery("select ch.categorieMovie as nom,ch.coverMovie as url from categorie as ca left join chaine  as ch where   ca.id = ch.categorieId	and ch.categorieId=? group by ch.categorieMovie", new String[] { String.valueOf(id) });
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor != null && cursor.moveToFirst()) {
					cursor.move(i);
					CategorieMovie categorie = new CategorieMovie();
					// Every entry gets the fixed id 9999, not 0 as in the movie list.
					categorie.setId(9999);
					categorie.setNom(cursor.getString(0));
					categorie.setUrl(cursor.getString(1));
					categorieList.add(categorie);
				}
			}
			cursor.close();
			close();
			return categorieList;

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return categorieList;
	}

	/**
	 * Fonction : Obtenir une categorie à partir de la base de données
	 * 
	 *            :String id
	 * @return categorie
	 */
	public Categorie getCategorieById(String id) {
		
		Categorie categorie = new Categorie();
		// No try block here: database or parse errors reach the caller.
		open();
		Cursor cursor = mDb.rawQuery("select * from categorie where id = ?",new String[] { id });
		cursor.moveToFirst();
		// No match: isAfterLast is already true, the loop is skipped and the blank Categorie is
		// returned. Several matches: each overwrites the fields, so the last one wins.
		while (cursor.isAfterLast() == false) {
			categorie.setId(Integer.valueOf(cursor.getString(0)));
			categorie.setNom(cursor.getString(1));
			categorie.setType(cursor.getString(2));
			categorie.setUrl(cursor.getString(3));
			cursor.moveToNext();
		}
		cursor.close();
		close();
		return categorie;
	}
	
	/**
	 * Fonction : Obtenir une categorie de type movie à partir de la base de données
	 * 
	 *            :String nom
	 * @return categorie
	 */
	public Categorie getCategorieByNom(String nom) {
		Categorie categorie = new Categorie();
		open();
		Cursor cursor = mDb.rawQuery("select * from categorie where type='movie' and nom = ?", new String[] { String.valueOf(nom) });
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			categorie.setId(Integer.valueOf(cursor.getString(0)));
			categorie.setNom(cursor.getString(1));
			categorie.setType(cursor.getString(2));
			categorie.setUrl(cursor.getString(3));
			cursor.moveToNext();
		}
		cursor.close();
		close();
		return categorie;
	}
	
	/**
	 * Fonction : Obtenir la categorie suivante du meme type
	 * 
	 * @param id
	 * @param type
	 * @return categorie
	 */
	public Categorie getCategorieAfterByIdAndType(String id,String type) {
		Categorie categorie = new Categorie();
		open();
		// The bound text is compared with the integer id column; without ORDER BY, the row
		// returned is whichever larger id of that type SQLite yields first.
		Cursor cursor = mDb.rawQuery("select * from categorie  where type=? and id>? limit 1", new String[] { String.valueOf(type), String.valueOf(id) });
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			categorie.setId(Integer.valueOf(cursor.getString(0)));
			categorie.setNom(cursor.getString(1));
			categorie.setType(cursor.getString(2));
			categorie.setUrl(cursor.getString(3));
			cursor.moveToNext();
		}
		cursor.close();
		close();
		return categorie;
	}
	
	/**
	 * Fonction : Obtenir la categorie precedente du meme type
	 * 
	 * @param id
	 * @param type
	 * @return categorie
	 */
	public Categorie getCategorieBeforeByIdAndType(String id,String type) {
		Categorie categorie = new Categorie();
		open();
		// Descending order with limit 1 picks the nearest smaller id: with ids 2, 4 and 7 of that
		// type, id "7" gives 4 and id "2" gives a blank Categorie.
		Cursor cursor = mDb.rawQuery("select * from categorie  where type=? and id<?  ORDER BY  id desc limit 1 ", new String[] { String.valueOf(type), String.valueOf(id) });
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			categorie.setId(Integer.valueOf(cursor.getString(0)));
			categorie.setNom(cursor.getString(1));
			categorie.setType(cursor.getString(2));
			categorie.setUrl(cursor.getString(3));
			cursor.moveToNext();
		}
		cursor.close();
		close();
		return categorie;
	}

	/**
	 * Fonction : Supprimer categories de la table sur la base de données
	 * 
	 * Retourner : true quand categories sont efficacement supprimées
	 */
	public Boolean deleteAllCategorie() {
		try {
			open();
			// A null where clause deletes all rows and the result is their count, so an already
			// empty table yields false though nothing failed.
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
