/*
 * Bean for one channel or video entry. Live channels use name, stream URL and category id; films
 * and series add movie category, cover, image, genre, plot, cast, rating, director, release date
 * and durations. Every field is null or 0 until its setter runs. toString returns just the name,
 * which is what list views and the tests print.
 */
package com.example.globaltv.service;

public class Chaine {


	private int id;
	private String nom;
	private String url;
	/**
	 * Category ids are strings, matching the string ids that the DAO lookups take, such as
	 * getChaineListSortedByCategorie("7").
	 */
	private String categorieId;
	private String categorieMovieId;
	private String categorieMovie;
	private String coverMovie;
	private String movie_image;
	private String genre;
	private String plot;
	private String cast;
	private String rating;
	private String director;
	private String releasedate;
	/**
	 * Both durations are plain strings; nothing in this class parses them or checks that they
	 * agree.
	 */
	private String duration_secs;
	private String duration;
	
	public Chaine(){}
	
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
	public String getCategorieId() {
		return categorieId;
	}
	public void setCategorieId(String categorieId) {
		this.categorieId = categorieId;
	}
	public String getCategorieMovieId() {
		return categorieMovieId;
	}
	public void setCategorieMovieId(String categorieMovieId) {
		this.categorieMovieId = categorieMovieId;
	}
	public String getCategorieMovie() {
		return categorieMovie;
	}
	public void setCategorieMovie(String categorieMovie) {
		this.categorieMovie = categorieMovie;
	}
	public String getCoverMovie() {
		return coverMovie;
	}
	public void setCoverMovie(String coverMovie) {
		this.coverMovie = coverMovie;
	}
	public String getMovie_image() {
		return movie_image;
	}
	public void setMovie_image(String movie_image) {
		this.movie_image = movie_image;
	}
	public String getGenre() {
		return genre;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public String getPlot() {
		return plot;
	}
	public void setPlot(String plot) {
		this.plot = plot;
	}
	public String getCast() {
		return cast;
	}
	public void setCast(String cast) {
		this.cast = cast;
	}
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getReleasedate() {
		return releasedate;
	}
	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}
	public String getDuration_secs() {
		return duration_secs;
	}
	public void setDuration_secs(String duration_secs) {
		this.duration_secs = duration_secs;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	@Override
	public String toString() {
		// String.valueOf prints a null name as the text null instead of throwing, so an unnamed
		// entry can still be shown in a list.
		return String.valueOf(nom);
	}
	
}
