/*
 * Keeps the display order of channels: each row pairs an auto-assigned id with a channel id, and
 * ChaineDAO sorts a categorie's channels by that id. addListSortBouquet writes the list in one
 * transaction, so list order becomes id order. Because of AUTOINCREMENT, inserts after
 * deleteAllSortBouquet continue the numbering rather than restart it.
 */
package com.example.globaltv.dao;

import android.content.ContentValues;
import android.content.Context;

import com.example.globaltv.param.MessageLog;
import com.example.globaltv.service.SortBouquet;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * SortBouquetDAO : Implementer le patron DAO.
 */

public class SortBouquetDAO extends DAOBase {

	// Constante
	private static final String TABLE_NAME = "sortBouquet";

	// Clefs
	private static final String KEY_ID = "id";
	private static final String KEY_IDCHAINE = "idChaine";
	

	// Requetes
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + "(" 
			+ KEY_ID + " integer PRIMARY KEY AUTOINCREMENT," 
			+ KEY_IDCHAINE    + " integer" +
			")";

	public static final String TABLE_DROP = "DROP TABLE IF EXISTS "
			+ TABLE_NAME + ";";

	public SortBouquetDAO(Context pContext) {
		super(pContext);
	}

	/**
	 * Ajouter une liste de sortBouquet dans la base de données
	 */
	public Boolean addListSortBouquet(ArrayList<SortBouquet> sortBouquetList) {
		try {
			open();
			mDb.beginTransaction();
			ContentValues value = new ContentValues();
			SortBouquet sortBouquet = null;
			Iterator<SortBouquet> i = sortBouquetList.iterator();
			while (i.hasNext()) {
				sortBouquet = i.next();
				// A NULL id lets AUTOINCREMENT assign ascending ids: a list [c7, c3] gets ids n+1
				// and n+2, so c7 sorts before c3.
				value.putNull(KEY_ID);
				value.put(KEY_IDCHAINE, sortBouquet.getIdChaine());
				mDb.insert(TABLE_NAME, null, value);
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
	 * Fonction : Supprimer sortBouquet de la table sur la base de données
	 * 
	 * Retourner : true quand sortBouquet sont efficacement supprimées
	 */
	public Boolean deleteAllSortBouquet() {
		try {
			open();
			// Deletes every row; an already empty table returns false.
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
