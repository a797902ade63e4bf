/*
 * Creates the sortBouquet, categorie and chaine tables from the DAO statements when the database
 * is first created; on a version upgrade it drops and recreates all three, so every row stored in
 * them is discarded.
 */
package com.example.globaltv.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SortBouquetDAO.TABLE_CREATE);		
		db.execSQL(CategorieDAO.TABLE_CREATE);		
		db.execSQL(ChaineDAO.TABLE_CREATE);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SortBouquetDAO.TABLE_DROP);		
		db.execSQL(CategorieDAO.TABLE_DROP);		
		db.execSQL(ChaineDAO.TABLE_DROP);		
		db.execSQL(SortBouquetDAO.TABLE_CREATE);		
		db.execSQL(CategorieDAO.TABLE_CREATE);		
		db.execSQL(ChaineDAO.TABLE_CREATE);		
	}
}
