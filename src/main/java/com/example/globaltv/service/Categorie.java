/*
 * Bean for one category: id, name, type and icon URL. The three strings start empty rather than
 * null, so an unset category has id 0 and an empty name.
 */
package com.example.globaltv.service;

public class Categorie {


	private int id;
	private String nom = "";
	private String type = "";
	private String url = "";
	
	public Categorie(){}
	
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
