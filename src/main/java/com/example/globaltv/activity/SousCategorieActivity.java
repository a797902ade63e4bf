/*
 * Shows the categories of one type in a grid and routes each tap by the tapped category's own
 * type. "live" opens ChaineActivity with the account extras and an empty link. "serie" opens
 * SerieCategorieActivity for that category. Any other type opens ListFilmActivity in "movie" mode.
 * Each target gets the category id from getId().
 */
package com.example.globaltv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.adapter.CategorieAdapter;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.service.Categorie;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SousCategorieActivity  extends Activity{
	GridView gv;
	CategorieAdapter categorieAdapter;
	String code, password, dateExpire, newPassword, type;
	AdView adView;
	CategorieDAO categorieDAO;
	ArrayList<Categorie> categorieList = new ArrayList<Categorie>();
	String mode, nomCat,titreCat, mac_address;
	TextView txtNomCat;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sous_categorie);
		gv = (GridView) findViewById(R.id.gridView1);
		txtNomCat =  (TextView) findViewById(R.id.txtNomSousCat);
		mac_address = getIntent().getExtras().getString("mac_address");
		code = getIntent().getExtras().getString("code");
		password = getIntent().getExtras().getString("password");
		dateExpire = getIntent().getExtras().getString("dateExpire");
		mode = getIntent().getExtras().getString("mode");
		nomCat = getIntent().getExtras().getString("nomCat");
		// The type extra picks which categories CategorieDAO returns for the grid.
		type = getIntent().getExtras().getString("type");
		categorieDAO = new CategorieDAO(this.getApplicationContext());
	// ---------------------------add pub---------------------------------------------
       try {
           // Ad failures only log, so the grid still loads.
           adView = (AdView) this.findViewById(R.id.adView);
           AdRequest adRequest = new AdRequest.Builder().build();
           adView.loadAd(adRequest);
       } catch (Exception ex) {
           Log.e("WS adView error:",
                   (ex.getMessage() == null) ? "Message is empty" : ex.getMessage());
       }
		// Forwarded as titreCat only on the movie branch, where it becomes the first part of
		// ListFilmActivity's header.
		titreCat = nomCat;
		txtNomCat.setText("GlobalTV> " + nomCat);
		// No empty check here: an empty list still gets an adapter, and the grid simply shows
		// nothing.
		categorieList = categorieDAO
				.getCategorieListByType(type);
		categorieAdapter = new CategorieAdapter(this.getBaseContext(),
				R.layout.list_cat, categorieList);
		gv.setAdapter(categorieAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long id) {
				
				// Compared case-sensitively; a null type throws out of the click handler, since
				// there is no try here.
				if (categorieList.get(index).getType().equals("live")) {
					Intent chaine = new Intent(
							getBaseContext(), ChaineActivity.class);
					chaine.putExtra("mac_address", mac_address);
					chaine.putExtra("code", code);
					chaine.putExtra("mode", mode);
					chaine.putExtra("password", password);
					chaine.putExtra("dateExpire", dateExpire);
					// The link is sent as an empty string here, whereas ReaderActivity's Back
					// sends the built stream URL.
					chaine.putExtra("lien", "");
					// ListFilmActivity and SerieCategorieActivity read categorieId back with an
					// int cast, so it must box as an Integer.
					chaine.putExtra("categorieId", categorieList.get(index)
							.getId());
					startActivity(chaine);

				}  else if (categorieList.get(index).getType().equals(
						"serie")) {
					Intent serieCategorie = new Intent(
							getApplicationContext(),
							SerieCategorieActivity.class);
					serieCategorie.putExtra("mac_address", mac_address);
					serieCategorie.putExtra("code", code);
					serieCategorie.putExtra("mode", mode);
					serieCategorie.putExtra("password", password);
					serieCategorie.putExtra("dateExpire", dateExpire);
					// The tapped category's name becomes the next screen's header and title.
					serieCategorie.putExtra("type", "serie");
					serieCategorie.putExtra("nomCat",categorieList.get(index)
							.getNom());
					serieCategorie.putExtra("categorieId",
							categorieList.get(index).getId());
					startActivity(serieCategorie);

				} else {
					// Reached for every type other than "live" and "serie", with no further check.
					Intent listFilmIntent = new Intent(
							getBaseContext(), ListFilmActivity.class);
					listFilmIntent.putExtra("category", categorieList.get(index)
							.getNom());
					listFilmIntent.putExtra("categorieId", categorieList.get(index)
							.getId());
					listFilmIntent.putExtra("titreCat", titreCat);
					// "movie" makes ListFilmActivity load sub-categories from CategorieDAO and
					// start on the first one.
					listFilmIntent.putExtra("mode", "movie");
					startActivity(listFilmIntent);
				}
			}
		});
	}
	
	public void onResume() {
        super.onResume();
        try {
            // The catch also covers an adView left null by a failed lookup.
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
     * Back just closes this screen.
     */
    public void onBackPressed() {
		finish();
	}
}
