package com.example.globaltv.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * DAOBase : base commune des DAO, ouvre et ferme la base de données.
 */

public abstract class DAOBase {

	// Constante
	protected final static int VERSION = 1;
	protected final static String NOM = "globaltv.db";

	protected SQLiteDatabase mDb = null;
	protected DatabaseHandler mHandler = null;

	public DAOBase(Context pContext) {
		this.mHandler = new DatabaseHandler(pContext, NOM, null, VERSION);
	}

	public SQLiteDatabase open() {
		mDb = mHandler.getWritableDatabase();
		return mDb;
	}

	public void close() {
		mDb.close();
	}

}
