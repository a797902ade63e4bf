/*
 * Lists the series sub-categories of one category id in a grid. onCreate reads the account and
 * category extras, loads an ad, sets the header, and asks CategorieDAO for the distinct serie
 * categories of the id. A tap opens ListFilmActivity in "serie" mode with the tapped name as the
 * category, the same categorieId, and this screen's title.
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
import com.example.globaltv.adapter.SerieCategorieAdapter;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.param.MessageLog;
import com.example.globaltv.service.CategorieMovie;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SerieCategorieActivity extends Activity {
	GridView gv;
	String code, password, dateExpire, newPassword, type;
	AdView adView;
	CategorieDAO categorieDAO;
	int categorieId;
	ArrayList<CategorieMovie> categorieList = new ArrayList<CategorieMovie>();
	SerieCategorieAdapter serieCategorieAdapter;
	String mode, nomCat, titreCat, mac_address;
	TextView txtNomCat;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serie_categorie);
		gv = (GridView) findViewById(R.id.gridView1);
		txtNomCat = (TextView) findViewById(R.id.txtNomSousCat);
		mac_address = getIntent().getExtras().getString("mac_address");
		code = getIntent().getExtras().getString("code");
		password = getIntent().getExtras().getString("password");
		dateExpire = getIntent().getExtras().getString("dateExpire");
		mode = getIntent().getExtras().getString("mode");
		nomCat = getIntent().getExtras().getString("nomCat");
		// Unboxed to int, so the extra must be present; it is forwarded unchanged to
		// ListFilmActivity.
		categorieId = (int) getIntent().getExtras().get("categorieId");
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
		// Forwarded as titreCat, so ListFilmActivity shows "GlobalTV> " + nomCat + "> " + the
		// tapped name.
		titreCat = nomCat;
		txtNomCat.setText("GlobalTV> " + nomCat);
		categorieList = categorieDAO.getDistinctCategorieSerieListById(String.valueOf(categorieId));
		// Passes the current stack trace along with the list text.
		MessageLog.MessageDebug(new Exception().getStackTrace(),
				categorieList.toString());
		// With an empty list no adapter is set, so the grid shows nothing and the click listener
		// never fires.
		if(categorieList.size()>0)
		{
			serieCategorieAdapter = new SerieCategorieAdapter(
					this.getBaseContext(), R.layout.list_cat, categorieList);
			gv.setAdapter(serieCategorieAdapter);
		}
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long id) {
				
				Intent listFilmIntent = new Intent(
						getBaseContext(), ListFilmActivity.class);
				// ListFilmActivity keeps only films whose movie category equals this name exactly,
				// case included.
				listFilmIntent.putExtra("category", categorieList.get(index)
						.getNom());
				listFilmIntent.putExtra("categorieId", categorieId);
				listFilmIntent.putExtra("titreCat", titreCat);
				// "serie" makes ListFilmActivity skip loading sub-categories and hide its menu.
				listFilmIntent.putExtra("mode", "serie");
				startActivity(listFilmIntent);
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
