/*
 * Shows a grid of films for one category id, with a horizontal strip of movie sub-categories above
 * it. onCreate loads every Chaine for the id from ChaineDAO once. In "serie" mode it filters them
 * by the category name from the intent and hides the menu. Otherwise it loads distinct
 * sub-categories from CategorieDAO and filters by the first one. Tapping a strip item or pressing
 * DPAD left/right while linMenu has focus refilters through getListFilm and moves
 * indexSelectedCat. Tapping a film stores it in the static filmSelected before starting
 * DetailFilmActivity.
 */
package com.example.globaltv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.adapter.ButtonCategorieMovieAdapter;
import com.example.globaltv.adapter.FilmAdapter;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.dao.ChaineDAO;
import com.example.globaltv.service.CategorieMovie;
import com.example.globaltv.service.Chaine;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;

public class ListFilmActivity extends Activity {
	String mode = "", category,
			titreCat;
	AdView adView;
	CategorieDAO categorieDAO;
	ChaineDAO chaineDAO;
	/**
	 * Static, so it can be read outside this instance; onCreate resets it to an empty Chaine and
	 * each film tap replaces it.
	 */
	public static Chaine filmSelected = new Chaine();
	String categorieNom;
	/**
	 * chaineList holds every entry for the category id; filmList is the filtered subset behind the
	 * grid, cleared and refilled in place by getListFilm.
	 */
	ArrayList<Chaine> chaineList = new ArrayList<Chaine>();
	ArrayList<CategorieMovie> categorieMovieList = new ArrayList<CategorieMovie>();
	ArrayList<Chaine> filmList = new ArrayList<Chaine>();
	GridView gvFilm;
	HorizontalListView gvCatFilm;
	TextView txtCategorie;
	FilmAdapter filmAdapter;
	/**
	 * indexSelectedCat is the position in categorieMovieList now shown; goToLeft and goToRight
	 * keep it between 0 and size-1.
	 */
	public static int indexCategorieId, indexSelectedCat;
	ButtonCategorieMovieAdapter adapter;
	LinearLayout linMenu, linMenuBlack;
	Button btnLeft, btnRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_film);
		gvFilm = (GridView) findViewById(R.id.gvFilm);
		gvCatFilm = (HorizontalListView) findViewById(R.id.gvCatFilm);
		txtCategorie = (TextView) findViewById(R.id.txtCategorie);
		linMenu = (LinearLayout) findViewById(R.id.linMenu);

		// Looked up with the same id as linMenu, so both fields refer to one view and hiding this
		// one in serie mode hides linMenu.
		linMenuBlack = (LinearLayout) findViewById(R.id.linMenu);
		categorieDAO = new CategorieDAO(getBaseContext());
		chaineDAO = new ChaineDAO(getBaseContext());
		// ---------------------------add pub---------------------------------------------
        try {
            // A missing view or failed ad request only logs here, and the rest of the screen still
            // builds.
            adView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            Log.e("WS adView error:",
                    (ex.getMessage() == null) ? "Message is empty" : ex.getMessage());
        }
		category = getIntent().getExtras().getString("category");
		titreCat = getIntent().getExtras().getString("titreCat");
		mode = getIntent().getExtras().getString("mode");
		// The extra must be present and hold an int; a null from get() fails on unboxing, outside
		// any try.
		indexCategorieId = (int)getIntent().getExtras().get("categorieId");
		chaineList = new ArrayList<Chaine>();
		filmList = new ArrayList<Chaine>();
		categorieMovieList = new ArrayList<CategorieMovie>();
		filmSelected = new Chaine();
		indexSelectedCat = 0;
		// Loaded once per onCreate; every later refilter works on this in-memory list without
		// calling the DAO again.
		chaineList = chaineDAO  .getChaineListSortedByCategorie(String.valueOf(indexCategorieId));
		// mode must be non-null, since equalsIgnoreCase is called on it outside any try; "Serie"
		// also matches.
		if(mode.equalsIgnoreCase("serie"))
		{
			// Example: titreCat "Drama" and category "S1" give the header "GlobalTV> Drama> S1".
			txtCategorie.setText("GlobalTV> " + titreCat + "> " + category);
			linMenuBlack.setVisibility(View.GONE);
			try
			{
				getListFilm(category);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			
						
			// This list drives both the strip and the first filter; if it is empty, get(0) throws
			// inside the try, so the header and grid stay unset.
			categorieMovieList = categorieDAO.getDistinctCategorieListById(String.valueOf(indexCategorieId));
			
			try {
				txtCategorie.setText("GlobalTV> " + titreCat + "> " + categorieMovieList.get(0).getNom());
				Log.e("chaineList", String.valueOf(chaineList.size()));
				getListFilm(categorieMovieList.get(0).getNom());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// In serie mode categorieMovieList is still the empty list created above, so the strip
		// shows no buttons.
		adapter = new ButtonCategorieMovieAdapter(this
				.getApplicationContext(), R.layout.list_cat_movie_button,
				categorieMovieList);
		gvCatFilm.setAdapter(adapter);
try
{
		gvCatFilm.setSelection(0);
}catch(Exception ex)
{
	ex.printStackTrace();
}
		gvCatFilm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long id) {
				try {
					// Unlike onCreate, this header has no "GlobalTV> " prefix.
					txtCategorie.setText(titreCat + "> "
							+ categorieMovieList.get(index).getNom());
					getListFilm(categorieMovieList.get(index).getNom());
					// Set only after getListFilm succeeds, so a failed refilter keeps the old
					// index; notifyDataSetChanged then redraws the strip.
					indexSelectedCat = index;
					adapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		

		gvFilm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long id) {
				try {
					// The grid's adapter is built on filmList, so the grid position indexes the
					// same list.
					filmSelected = filmList.get(index);
					Intent film = new Intent(getBaseContext(),
							DetailFilmActivity.class);
					startActivity(film);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

	}

	/**
	 * Only key release is handled, and only while linMenu itself has focus; returning true
	 * consumes the event, and every other key goes to default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (linMenu.isFocused() && event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				goToLeft();
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				goToRight();
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}
	/**
	 * Rebuilds filmList from chaineList, keeping entries whose getCategorieMovie() equals
	 * cat exactly (case-sensitive), and sets a fresh adapter. An entry with a null
	 * getCategorieMovie() throws; it is rethrown as a plain Exception carrying only the message.
	 */
	public void getListFilm(String cat) throws Exception
	{
		try
		{
			filmList.clear();
			for(int j=0;j< chaineList.size();j++)
			{
				if(chaineList.get(j).getCategorieMovie().equals(cat))
				{
					filmList.add(chaineList.get(j));
				}
			}
			Log.e("filmList size", String.valueOf(filmList.size()));
			// A new adapter is built on each call rather than notifying the old one.
			filmAdapter = new FilmAdapter(this.getBaseContext() , R.layout.list_film , filmList);
			gvFilm.setAdapter(filmAdapter);
		}catch(Exception ex)
		{
			throw new Exception(ex.toString());
		}
	}
	/**
	 * Stops at 0; example: index 2 becomes 1, and the header and grid switch to
	 * categorieMovieList[1]. The index moves before the refilter, so a thrown refilter still
	 * leaves it moved.
	 */
	public void goToLeft() {
		try {
			if (indexSelectedCat > 0) {
				Log.e("btnRight", "" + indexSelectedCat);
				indexSelectedCat--;
				gvCatFilm.setSelection(indexSelectedCat);
				txtCategorie.setText(titreCat + "> "
						+ categorieMovieList.get(indexSelectedCat)
								.getNom());
				getListFilm(categorieMovieList.get(indexSelectedCat).getNom());
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void goToRight() {
		try {
			// With 3 sub-categories, index 2 is the last and further presses do nothing; with an
			// empty list the bound is -1, so the index never moves.
			if (indexSelectedCat < categorieMovieList.size() - 1) {
				Log.e("btnRight", "" + indexSelectedCat);
				indexSelectedCat++;
				txtCategorie.setText(titreCat + "> "
						+ categorieMovieList.get(indexSelectedCat)
								.getNom());
				getListFilm(categorieMovieList.get(indexSelectedCat).getNom());
				adapter.notifyDataSetChanged();
				gvCatFilm.setSelection(indexSelectedCat);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 public void onResume() {
	        super.onResume();
	        try {
	            // The catch also covers an adView left null by a failed lookup in onCreate.
	            adView.resume();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
     
	    @Override
	    public void onPause() {
	        super.onPause();
	        try {
	            adView.pause();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
	    
		/**
		 * Back just closes this screen and returns nothing to the caller.
		 */
		public void onBackPressed() {
			finish();
		}

}
