/*
 * Bean for a movie or series category: id, name and picture URL, left at 0 or null until set.
 */
package com.example.globaltv.service;

public class CategorieMovie {


	private int id;
	private String nom;
	private String url;
	
	public CategorieMovie(){}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
