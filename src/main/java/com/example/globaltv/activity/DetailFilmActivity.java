/*
 * Shows one film's details and lets the user start it. The film comes from the static
 * ListFilmActivity.filmSelected, which must be set before this screen opens. Its name, genre,
 * cast, plot, duration and release date fill text views, and Picasso loads the cover. The play
 * button starts FilmActivity with an .mkv URL built from Config.pathServer, CategorieActivity's
 * mode, code and password, and the film id.
 */
package com.example.globaltv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.param.Config;
import com.example.globaltv.service.Chaine;
import com.squareup.picasso.Picasso;

public class DetailFilmActivity  extends Activity {
	TextView txtNomFilm, txtGenre, txtActeur, txtDescription, txtDuree, txtDate;
	ImageView coverMovie;
	Button btnPlay;
	/**
	 * The default instance is replaced by the selected film in onCreate.
	 */
	Chaine film= new Chaine();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_film);
		txtNomFilm = (TextView) findViewById(R.id.txtNomFilm);
		txtGenre = (TextView) findViewById(R.id.txtGenre);
		txtActeur = (TextView) findViewById(R.id.txtActeur);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		txtDuree = (TextView) findViewById(R.id.txtDuree);
		txtDate = (TextView) findViewById(R.id.txtDate);
		coverMovie = (ImageView) findViewById(R.id.coverMovie);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		
		film= ListFilmActivity.filmSelected;
		try{
			
			// replaceAll("^null$", "") empties a text that is exactly "null" and leaves any other
			// text unchanged.
			Log.e("film",film.toString().replaceAll("^null$", ""));
			
			// Also removes "VOD:" and turns every dot into a space, e.g. "VOD:The.Movie" becomes
			// "The Movie".
			txtNomFilm.setText(film.getNom().toString().replaceAll("^null$", "").replace("VOD:", "").replace(".", " "));
			txtGenre.setText(film.getGenre().toString().replaceAll("^null$", ""));
			// Lets long genre, cast and plot texts scroll inside their views.
			txtGenre.setMovementMethod(new ScrollingMovementMethod());
			
			txtActeur.setText(film.getCast().toString().replaceAll("^null$", ""));
			txtActeur.setMovementMethod(new ScrollingMovementMethod());
			
			txtDescription.setText(film.getPlot().toString().replaceAll("^null$", ""));
			txtDescription.setMovementMethod(new ScrollingMovementMethod());
			
			txtDuree.setText(film.getDuration().toString().replaceAll("^null$", ""));
			txtDate.setText(film.getReleasedate().toString().replaceAll("^null$", ""));
			
		}catch(Exception e){
			// On any failure the raw name is shown; fields after the one that failed stay empty.
			txtNomFilm.setText(film.getNom().toString());
			e.printStackTrace();
		}
		
		btnPlay.setFocusable(true);
		btnPlay.setFocusableInTouchMode(true);
		// Gives the play button focus so a remote's center key starts the film.
		btnPlay.requestFocus();
		
		
		try{
		  // Shows img_not_found when the cover URL fails to load.
		  Picasso.with(getBaseContext())
          .load(film.getMovie_image().toString())
          .error(R.drawable.img_not_found)
          .into(coverMovie);
		  
		}catch(Exception e){
			e.printStackTrace();
		}
		
		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					Intent filmPlayer = new Intent(getBaseContext(), FilmActivity.class);
					// Example: pathServer/mode/code/password/123.mkv for film id 123.
					filmPlayer.putExtra("lien", Config.pathServer+"/"+CategorieActivity.mode+"/"+CategorieActivity.code+"/"+CategorieActivity.password+"/"+film.getId()+".mkv");
					filmPlayer.putExtra("nomFilm", film.toString().replaceAll("^null$", ""));
					// If a FilmActivity is already in the task, it and everything above it are
					// cleared before the new one starts.
					filmPlayer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(filmPlayer);
			    }catch(Exception e){
			    	e.printStackTrace();
			    }
				
			}
		});

	}
}
