/*
 * Runs the app's home screen: a grid of six fixed bouquet tiles (TV, MOVIE, SERIE, KIDS, SPORT and
 * an info tile) built in onCreate, which also opens the splash screen on top, reads the account
 * extras, loads two banner ads and shows today's date. Two background fetches start during
 * creation: JSONAsyncTaskgetBouquets stores a sort order for the account code, and JSONAsyncTask
 * loads categories and on success chains into ChaineJSONAsyncTask for the channels. Each task
 * parses JSON on a worker thread into a list field, then replaces the matching local table in
 * onPostExecute on the UI thread. Tile clicks dispatch on the tile's type to other screens, to an
 * info dialog or to a reactivation dialog that runs JSONAsyncTaskCode, which may update the static
 * code and password.
 */
package com.example.globaltv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.globaltv.tn.R;
import com.example.globaltv.adapter.CategorieAdapter;
import com.example.globaltv.adapter.CategorieHAdapter;
import com.example.globaltv.dao.CategorieDAO;
import com.example.globaltv.dao.ChaineDAO;
import com.example.globaltv.dao.SortBouquetDAO;
import com.example.globaltv.param.Config;
import com.example.globaltv.service.Categorie;
import com.example.globaltv.service.Chaine;
import com.example.globaltv.service.SortBouquet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.vov.vitamio.Vitamio;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity; the static fields are class-wide, so every instance and later click handler reads
 * the code, password and mode last written here.
 */
public class CategorieActivity extends Activity {


    GridView gv;
    CategorieDAO categorieDAO;
    ChaineDAO chaineDAO;
    /**
     * Filled by JSONAsyncTask on its worker thread and written to the categories table once the
     * task succeeds.
     */
    ArrayList<Categorie> categorieListAll = new ArrayList<Categorie>();
    /**
     * Backs the grid, so a tile's index in this list is the position passed to the click listener.
     */
    ArrayList<Categorie> categorieListButton = new ArrayList<Categorie>();
    /**
     * Accumulates channels from ChaineJSONAsyncTask before they replace the channels table.
     */
    ArrayList<Chaine> chaineListAll = new ArrayList<Chaine>();
    /**
     * Static, so the grid adapter stays reachable from outside this activity after onCreate sets
     * it.
     */
    public static CategorieHAdapter adapterH;
    public static CategorieAdapter adapterV;
    /**
     * Static mode last chosen by a tile click; live tiles set "live", every other navigating tile
     * sets "movie".
     */
    static String mode = "live";
    int categorieId;
    /**
     * Account values copied from the launching intent in onCreate; a successful reactivation
     * overwrites code and password.
     */
    static String mac_address, code, password, dateExpire;
    String categorieNom;
    TextView txtDate;
    ImageView btnDown, btnUp;

    // reactivation
    String newPassword;
    /**
     * Parsed from the "rep" extra; a value of 1 makes the info tile show a read-only dialog, any
     * other value shows the reactivation form.
     */
    int rep;
    EditText txtNewCode;
    /**
     * Status from the reactivation response's "mac" field, compared in
     * JSONAsyncTaskCode.onPostExecute.
     */
    String repCode = "";
    //add sort bouquet
    SortBouquetDAO sortBouquetDAO;
    /**
     * Sort entries parsed by JSONAsyncTaskgetBouquets, saved to the local table only when the
     * fetch succeeds.
     */
    ArrayList<SortBouquet> sortBouquetList = new ArrayList<>();
    public int indexSelectedCategorie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorie);


        // The splash activity is started from onCreate, so it opens above this screen while the
        // grid and fetches are set up underneath.
        Intent splash = new Intent(getApplicationContext(), SplashActivity.class);
        startActivity(splash);

        // To initialise the vitamio librairie ( video player )
        Vitamio.isInitialized(this);


        // The launching intent must carry all five extras; with no extras bundle getExtras() is
        // null and creation fails, and "rep" must hold an integer string or Integer.valueOf
        // throws.
        mac_address = getIntent().getExtras().getString("mac_address");
        code = getIntent().getExtras().getString("code");
        password = getIntent().getExtras().getString("password");
        dateExpire = getIntent().getExtras().getString("dateExpire");
        rep = Integer.valueOf(getIntent().getExtras().getString("rep"));
        //below are declared ID's for the main layout components.
        gv = (GridView) findViewById(R.id.gridView1);
        txtDate = (TextView) findViewById(R.id.txtDate);
        //sort bouquet
        sortBouquetDAO = new SortBouquetDAO(getBaseContext());
        categorieDAO = new CategorieDAO(getBaseContext());
        chaineDAO = new ChaineDAO(getBaseContext());


        // Fresh lists on each creation, so a recreated activity does not append to entries left by
        // an earlier fetch.
        categorieListAll = new ArrayList<Categorie>();
        categorieListButton = new ArrayList<Categorie>();
        sortBouquetList = new ArrayList<>();

        // ads
        try {
            // Ad setup sits in a try block so a missing or failing ad view only logs and leaves
            // the rest of the screen working.
            adViewHaut = (AdView) findViewById(R.id.adViewHaut);

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adViewHaut.loadAd(adRequest);
        } catch (Exception ex) {
            // Logs a placeholder when the exception has no message, since Log.e needs a message
            // string.
            Log.e("WS adView error:", ex.getMessage() == null ? "Message is empty" : ex.getMessage());
        }
        //get date today
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy ");
        // Formats today with the pattern above, e.g. an abbreviated weekday, day, abbreviated
        // month and year; the result is upper-cased for display.
        String date = df.format(Calendar.getInstance().getTime());
        //add to textview to display in UI
        txtDate.setText(date.toUpperCase());

        // To add the bouquet "live" in the list
        Categorie categorieBtn1 = new Categorie();
        // Tiles are added in a fixed order (TV, MOVIE, SERIE, KIDS, SPORT, info), which fixes
        // their grid positions; the click listener matches on type, not on position or id.
        categorieBtn1.setId(2);
        categorieBtn1.setNom("TV");
        categorieBtn1.setType("live");
        categorieBtn1.setUrl("http://media.example/jsonAndroid/img/tv.png");
        categorieListButton.add(categorieBtn1);

        // To add the bouquet "MOVIE" in the list
        Categorie categorieBtn0 = new Categorie();
        categorieBtn0.setId(1);
        categorieBtn0.setNom("MOVIE");
        categorieBtn0.setType("movie");
        categorieBtn0.setUrl("http://media.example/jsonAndroid/img/vod.png");
        categorieListButton.add(categorieBtn0);

        // To add the bouquet "SERIE" in the list
        Categorie categorieBtn01 = new Categorie();
        categorieBtn01.setId(11);
        categorieBtn01.setNom("SERIE");
        categorieBtn01.setType("serie");
        categorieBtn01.setUrl("http://media.example/jsonAndroid/img/serie.png");
        categorieListButton.add(categorieBtn01);

        // To add the bouquet "KIDS" in the list
        Categorie categorieBtn02 = new Categorie();
        categorieBtn02.setId(12);
        categorieBtn02.setNom("KIDS");
        categorieBtn02.setType("kids");
        categorieBtn02.setUrl("http://media.example/jsonAndroid/img/kids.png");
        categorieListButton.add(categorieBtn02);

        // To add the bouquet "SPORT" in the list
        Categorie categorieBtn03 = new Categorie();
        categorieBtn03.setId(13);
        categorieBtn03.setNom("SPORT");
        categorieBtn03.setType("sport");
        categorieBtn03.setUrl("http://media.example/jsonAndroid/img/sport.png");
        categorieListButton.add(categorieBtn03);

        // To add the bouquet "INFO" in the list
        Categorie categorieBtn2 = new Categorie();
        categorieBtn2.setId(3);
        // The info tile gets an empty name, so it shows only its icon.
        categorieBtn2.setNom("");
        categorieBtn2.setType("info");
        categorieBtn2.setUrl("http://media.example/jsonAndroid/img/info.png");
        categorieListButton.add(categorieBtn2);

        // Show the bouquet buttons in the grid
        adapterH = new CategorieHAdapter(getApplicationContext(), R.layout.list_cath, categorieListButton);
        // Once the adapter is set, the sort-order fetch and then the category fetch are started;
        // they run independently and either may finish first.
        gv.setAdapter(adapterH);


        // Get the bouquet sort order for this code
        new JSONAsyncTaskgetBouquets().execute(Config.getBouquets + "?code=" + code);

        // Get list categories from the server
        new JSONAsyncTask().execute(Config.getCategorie);


        // List selector
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Chooses the action from the clicked tile's type: live, movie and serie open
            // SousCategorieActivity with the account extras, kids and sport open ListFilmActivity
            // for a stored category, and info opens a dialog.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // open the activity sous categorie   type live
                if (categorieListButton.get(position).getType().equals("live")) {

                    // Stored in the static mode and also passed as the "mode" extra to the next
                    // screen.
                    mode = "live";

                    Intent mainIntent = new Intent(getApplicationContext(), SousCategorieActivity.class);
                    mainIntent.putExtra("mac_address", mac_address);
                    mainIntent.putExtra("code", code);
                    mainIntent.putExtra("mode", mode);
                    mainIntent.putExtra("password", password);
                    mainIntent.putExtra("dateExpire", dateExpire);
                    mainIntent.putExtra("type", "live");
                    mainIntent.putExtra("nomCat", categorieListButton.get(position).getNom());
                    startActivity(mainIntent);
                }
                // open the activity sous categorie   type movie
                else if (categorieListButton.get(position).getType().equals("movie")) {

                    mode = "movie";

                    Intent mainIntent = new Intent(getApplicationContext(), SousCategorieActivity.class);
                    mainIntent.putExtra("mac_address", mac_address);
                    mainIntent.putExtra("code", code);
                    mainIntent.putExtra("mode", mode);
                    mainIntent.putExtra("password", password);
                    mainIntent.putExtra("dateExpire", dateExpire);
                    mainIntent.putExtra("type", "movie");
                    mainIntent.putExtra("nomCat", categorieListButton.get(position).getNom());

                    startActivity(mainIntent);
                }

                // open the activity list film to play a chanel of type kids
                else if (categorieListButton.get(position).getType().equals("kids")) {
                    int pos;
                    mode = "movie";
                    // Looks up the stored category named "Kids" in the table that JSONAsyncTask
                    // fills, so this tile depends on an earlier successful category fetch.
                    pos = categorieDAO.getCategorieByNom("Kids").getId();

                    Log.e("categorieDAO", "" + pos);
                    // Navigation happens only for a positive id; otherwise the click does nothing
                    // beyond the log line.
                    if (pos > 0) {
                        Intent listFilmIntent = new Intent(getBaseContext(), ListFilmActivity.class);
                        listFilmIntent.putExtra("category", categorieListButton.get(position).getNom());
                        listFilmIntent.putExtra("categorieId", pos);
                        listFilmIntent.putExtra("titreCat", "MOVIE");
                        listFilmIntent.putExtra("mode", "movie");
                        startActivity(listFilmIntent);
                    }

                }
                // open the activity list film to play a chanel of type sport

                else if (categorieListButton.get(position).getType().equals("sport")) {
                    int pos;
                    mode = "movie";
                    // Same flow as the kids tile, using the stored category named "Sport".
                    pos = categorieDAO.getCategorieByNom("Sport").getId();

                    if (pos > 0) {

                        Intent listFilmIntent = new Intent(getBaseContext(), ListFilmActivity.class);
                        listFilmIntent.putExtra("category", categorieListButton.get(position).getNom());
                        listFilmIntent.putExtra("categorieId", pos);
                        listFilmIntent.putExtra("titreCat", "MOVIE");
                        listFilmIntent.putExtra("mode", "movie");
                        startActivity(listFilmIntent);
                    }

                }
                // open the activity sous categorie   type serie
                else if (categorieListButton.get(position).getType().equals("serie")) {

                    // Series use the movie mode but are told apart on the next screen by the
                    // "serie" type extra.
                    mode = "movie";

                    Intent mainIntent = new Intent(getApplicationContext(), SousCategorieActivity.class);
                    mainIntent.putExtra("mac_address", mac_address);
                    mainIntent.putExtra("code", code);
                    mainIntent.putExtra("mode", mode);
                    mainIntent.putExtra("password", password);
                    mainIntent.putExtra("dateExpire", dateExpire);
                    mainIntent.putExtra("type", "serie");
                    mainIntent.putExtra("nomCat", categorieListButton.get(position).getNom());

                    startActivity(mainIntent);
                }

                // this to display info
                else if (categorieListButton.get(position).getType().equals("info")) {
                    String date;
                    // Shows the expiry value as received, except that the sentinel value tested
                    // below is shown as the unlimited label.
                    date = dateExpire;
                    if (dateExpire.equalsIgnoreCase("1970-01-01")) {
                        date = "Illimité";
                    }

                    // When rep is 1 the dialog only shows the code, expiry and support contact;
                    // any other value shows the activation form.
                    if (rep == 1) {

                        AlertDialog alertDialog = new AlertDialog.Builder(CategorieActivity.this).create();
                        alertDialog.setTitle("Info");
                        alertDialog.setMessage("Code : " + code + "\n\n" +
                                "Date d'expiration : " + date + "\n\n" +
                                "Support : contact@streamhelp.example");

                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CategorieActivity.this);
                        LayoutInflater factory = getLayoutInflater();
                        // The layout is inflated with no parent because the dialog builder
                        // attaches it through setView.
                        final View layout = factory.inflate(R.layout.pop_activation, null);

                        TextView txtCode = (TextView) layout.findViewById(R.id.txtCode);
                        TextView txtDate = (TextView) layout.findViewById(R.id.txtDate);
                        TextView txtContact = (TextView) layout.findViewById(R.id.txtContact);
                        txtCode.setText("Code : " + code);
                        txtDate.setText("Date d'expiration : " + date);
                        txtContact.setText("Support : contact@streamhelp.example");
                        // Kept in a field so JSONAsyncTaskCode.onPostExecute can read the entered
                        // code after the server answers.
                        txtNewCode = (EditText) layout.findViewById(R.id.txtNewCode);
                        builder.setMessage(" Activation !").setCancelable(false).setView(layout).setPositiveButton("Activer",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The new code is URL-encoded before being appended as a
                                        // query parameter, so characters such as spaces or '&' in
                                        // the entry cannot break the request.
                                        new JSONAsyncTaskCode().execute(Config.adduserReactivation + "?mac=" + mac_address + "&code=" + Uri.encode(txtNewCode.getText().toString()));
                                    }
                                }).setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }


            }
        });

    }

    /**
     * Assigned in onCreate; they stay null if ad setup failed there, which the try blocks in
     * onResume and onPause absorb.
     */
    AdView adView, adViewHaut;

    @Override
    public void onResume() {
        super.onResume();
        // Ads are resumed and paused together with the activity; any exception, such as a null
        // view, is printed and ignored so the lifecycle call still completes.
        try {
            adView.resume();
            adViewHaut.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            adView.pause();
            adViewHaut.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {


        // Back press asks for confirmation; only "Yes" finishes the activity, and "No" has no
        // listener, so the dialog just closes.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Global TV")
                .setMessage("Are you sure you want to close Global TV?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();


    }

    //  filter chaine by Categorie  (cat)
    public ArrayList<Chaine> filteCatChaine(ArrayList<Chaine> listChaine, int cat) {
        // Returns a new list of the channels whose categorieId string parses to cat, keeping input
        // order; e.g. channels with ids "5","7","5" and cat 5 give the first and third.
        ArrayList<Chaine> filtredChaine = new ArrayList<Chaine>();
        for (int i = 0; i < listChaine.size(); i++) {
            if (Integer.valueOf(listChaine.get(i).getCategorieId()) == cat) {
                filtredChaine.add(listChaine.get(i));
            }
        }
        return filtredChaine;
    }


    // Index of the last movie category with the given name, 0 if none
    public int findIndexCategorieMovieByNom(ArrayList<Categorie> categorieList, String nom) {
        // Returns the index of the last entry whose type is movie and whose name matches, both
        // ignoring case, or 0 when no entry matches; e.g. [live "Kids", movie "Kids", movie
        // "kids"] with "KIDS" gives 2.
        int rep = 0;
        for (int i = 0; i < categorieList.size(); i++) {
            if (categorieList.get(i).getType().equalsIgnoreCase("movie")
                    && categorieList.get(i).getNom().equalsIgnoreCase(nom)) {
                rep = i;
            }
        }

        return rep;
    }

    /**
     * Downloads every channel on a worker thread and, on success, replaces the local channels
     * table; JSONAsyncTask starts it only after a successful category fetch.
     */
    class ChaineJSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // A new client is created per request; network or parse errors are caught below
                // and reported as false.
                HttpGet httpGet = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and falls through to return false.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    JSONObject jsono = new JSONObject(data);

                    JSONArray arrayChaine = jsono.getJSONArray("chaine");
                    for (int i = 0; i < arrayChaine.length(); i++) {
                        JSONObject chaine_data = arrayChaine.getJSONObject(i);
                        Chaine chaine = new Chaine();

                        chaine.setId(chaine_data.getInt("id"));
                        //Here we replace "null" name by empty "" string
                        chaine.setNom(chaine_data.getString("nom").replaceAll("^null$", ""));
                        // The anchored pattern replaces only a value that is exactly "null", e.g.
                        // "null" becomes empty while "nullify" stays as is; a missing key throws
                        // JSONException and fails the whole fetch.
                        chaine.setUrl(chaine_data.getString("url").replaceAll("^null$", ""));
                        chaine.setCategorieId(chaine_data.getString("categorieId").replaceAll("^null$", ""));
                        chaine.setCategorieMovieId(chaine_data.getString("categorieMovieId").replaceAll("^null$", ""));
                        chaine.setCategorieMovie(chaine_data.getString("categorieMovie").replaceAll("^null$", ""));
                        chaine.setCoverMovie(chaine_data.getString("coverMovie").replaceAll("^null$", ""));
                        chaine.setMovie_image(chaine_data.getString("movie_image").replaceAll("^null$", ""));
                        chaine.setGenre(chaine_data.getString("genre").replaceAll("^null$", ""));
                        chaine.setPlot(chaine_data.getString("plot").replaceAll("^null$", ""));
                        chaine.setCast(chaine_data.getString("cast").replaceAll("^null$", ""));
                        chaine.setRating(chaine_data.getString("rating").replaceAll("^null$", ""));
                        chaine.setDirector(chaine_data.getString("director").replaceAll("^null$", ""));
                        chaine.setReleasedate(chaine_data.getString("releasedate").replaceAll("^null$", ""));
                        chaine.setDuration_secs(chaine_data.getString("duration_secs").replaceAll("^null$", ""));
                        chaine.setDuration(chaine_data.getString("duration").replaceAll("^null$", ""));

                        // Entries are appended to the shared list, so channels parsed before a
                        // later error are still in the list even though the task returns false.
                        chaineListAll.add(chaine);
                    }

                    return true;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            // On failure the stored channels are left untouched and only a connection toast is
            // shown.
            if (result == false)
                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();
            else {


                //we should delete all old chaines before add the list chaineListAll
                chaineDAO.deleteAllChaine();
                // Delete runs before insert so the table holds exactly the downloaded list rather
                // than old rows plus new ones.
                chaineDAO.addListChaine(chaineListAll);


            }

        }
    }

    /**
     * Downloads categories from the "categorie_chaine" array and, on success, stores them and
     * starts the channel download.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet httpGet = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();

                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    JSONObject jsono = new JSONObject(data);
                    JSONArray arrayCategorie = jsono.getJSONArray("categorie_chaine");
                    for (int i = 0; i < arrayCategorie.length(); i++) {
                        JSONObject categorie_data = arrayCategorie.getJSONObject(i);
                        Categorie categorie = new Categorie();

                        categorie.setId(categorie_data.getInt("id"));
                        categorie.setNom(categorie_data.getString("nom"));
                        // A category_app value of "1" forces the type to serie whatever
                        // category_type says; any other value keeps category_type as the type.
                        if (categorie_data.getString("category_app").equalsIgnoreCase("1")) {
                            Log.e("Serie", categorie_data.getString("nom"));
                            categorie.setType("serie");
                        } else {
                            categorie.setType(categorie_data.getString("category_type"));
                        }
                        // The icon field becomes the category's url.
                        categorie.setUrl(categorie_data.getString("icon_app"));

                        categorieListAll.add(categorie);

                    }

                    return true;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            if (result == false)
                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();
            else {
                // Starting the channel task here, on the UI thread, means its onPostExecute cannot
                // run before this method returns, so categories are always written before
                // channels.
                new ChaineJSONAsyncTask().execute(Config.getChaine + "?categorieId=9999");
                //*************** adding ctegoriejsonobject to local sqlite database
                categorieDAO.deleteAllCategorie();
                categorieDAO.addListCategorie(categorieListAll);
                Log.e("categorieListAll 1", categorieListAll.toString());


            }

        }
    }

    /**
     * Sends the reactivation request and, when the server accepts the code, makes it the
     * activity's current code and password.
     */
    class JSONAsyncTaskCode extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet httpGet = new HttpGet(urls[0]);
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();

                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    // The response must be a JSON array; only its first object is read, and an
                    // empty array throws JSONException, which makes the task return false.
                    JSONArray jArray = new JSONArray(data);

                    // Extract data from json and store into ArrayList as class objects
                    JSONObject json_data = jArray.getJSONObject(0);


                    // The "mac" field holds the reactivation status compared in onPostExecute, not
                    // an address.
                    repCode = json_data.getString("mac");

                    // A missing password is tolerated: the exception is printed and newPassword
                    // keeps its earlier value.
                    try {
                        newPassword = json_data.getString("password");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            if (result == true) {
                // "0" or "1" counts as success and "2" as a rejected code; any other status, or a
                // failed request, shows nothing.
                if (repCode.equals("0") || repCode.equals("1")) {
                    // Reads the field's text at the time the response arrives, so the saved code
                    // is whatever the entry holds then.
                    code = txtNewCode.getText().toString();
                    // add to return new password after active
                    password = newPassword;
                    Toast.makeText(getApplicationContext(), "Réactivation effectuée avec succès !", Toast.LENGTH_LONG).show();


                } else if (repCode.equals("2")) {
                    Toast.makeText(getApplicationContext(), "Merci de vérifiez votre CODE !", Toast.LENGTH_LONG).show();

                }

            }

        }
    }
    // get sort bouquets
    class JSONAsyncTaskgetBouquets extends AsyncTask<String, Void, Boolean> {
        /**
         * Fetches the sort order for the current code and, on success, replaces the local sort
         * table.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {

                HttpGet httpGet = new HttpGet(urls[0]);
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpGet);
                int status = response.getStatusLine().getStatusCode();

                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    String data = EntityUtils.toString(entity);


                    JSONArray jArray = new JSONArray(data);

                    if (jArray != null) {
                        int len = jArray.length();
                        for (int i = 0; i < len; i++) {
                            // Each array element is parsed as an integer and paired with its
                            // position; e.g. [7,3] gives (0,7) and (1,3), and a non-numeric
                            // element throws NumberFormatException, which the catches do not
                            // handle.
                            sortBouquetList.add(new SortBouquet(i, Integer.valueOf(jArray.get(i).toString())));
                        }
                    }

                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            if (result == true) {
                //*************** adding sortBouquetList to local sqlite database
                sortBouquetDAO.deleteAllSortBouquet();
                // Clearing first makes the table mirror the downloaded order exactly; on failure
                // the previous order stays in place.
                sortBouquetDAO.addListSortBouquet(sortBouquetList);

            }

        }
    }

}
