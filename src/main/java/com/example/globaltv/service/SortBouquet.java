/*
 * Plain mutable holder pairing an id with an idChaine, with a getter and setter for each.
 */
package com.example.globaltv.service;

public class SortBouquet {


	private int id;
	private int idChaine;
	
	/**
	 * Leaves both fields at zero.
	 */
	public SortBouquet(){}
	
	public SortBouquet(int id, int idChaine) {
		super();
		this.id = id;
		this.idChaine = idChaine;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIdChaine() {
		return idChaine;
	}
	public void setIdChaine(int idChaine) {
		this.idChaine = idChaine;
	}
	
	
	
}
