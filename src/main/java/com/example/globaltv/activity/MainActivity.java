/*
 * Logs the device in on start. onCreate reads or creates a six-byte hex id in a file, then passes
 * the login and demo URLs, each carrying that id as the mac parameter, to a background task. The
 * task asks the login service first and asks the demo service only when the answer's mac field is
 * "0". An answer whose mac is "1" supplies code, password, expiry date and rep. onPostExecute then
 * forwards these with the id to CategorieActivity and finishes; any other outcome shows a
 * connection toast.
 */
package com.example.globaltv.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.ac.globaltv.tn.R;
import com.example.globaltv.param.Config;
import com.example.globaltv.param.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. The device's id, a MAC address kept in a file under Config.pathMac, is sent to
 * Config.auth; a device the service doesn't know gets a demo account from Config.adduserDemo.
 * Either account opens CategorieActivity.
 */
public class MainActivity extends Activity {

    /**
     * File name joined to Config.pathMac; the tests delete this file so that each test runs as a
     * new device.
     */
    public static final String MAC_FILE = "globaltv_mac.txt";

    /**
     * Written by the task's background step and read in onPostExecute on the main thread;
     * mac_address stays null if reading or writing the id file throws.
     */
    String mac_address, code, password, dateExpire, rep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            mac_address = getMacAddress();
        } catch (IOException e) {
            Utils.writeToFile(new Exception().getStackTrace(), e);
        }
        // Both URLs are built here so that the demo fallback happens inside the same background
        // run.
        new JSONAsyncTaskAuth().execute(Config.auth + "?mac=" + mac_address, Config.adduserDemo + "?mac=" + mac_address);
    }

    // The device's id, made once at random when the file is absent
    String getMacAddress() throws IOException {
        File file = new File(Config.pathMac, MAC_FILE);
        if (file.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // Only the first line is used, and trim drops surrounding spaces or a stray line
                // end.
                return reader.readLine().trim();
            }
        }
        Random random = new Random();
        StringBuilder mac = new StringBuilder();
        // Six random bytes, each printed as two upper-case hex digits and joined by colons, give a
        // 17-character id such as 00:11:22:33:44:55.
        for (int i = 0; i < 6; i++) {
            mac.append(i == 0 ? "" : ":").append(String.format("%02X", random.nextInt(256)));
        }
        // The id is saved before it is returned, so the next start reads the same id back instead
        // of making a new one.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(mac.toString());
        }
        return mac.toString();
    }

    class JSONAsyncTaskAuth extends AsyncTask<String, Void, Boolean> {

        // urls[0] logs the device in, urls[1] makes its demo account
        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                JSONObject json_data = get(urls[0]);
                // "0" marks an unknown device; only then is the demo account requested, and its
                // answer replaces the first one.
                if (json_data != null && json_data.getString("mac").equals("0")) {
                    json_data = get(urls[1]);
                }
                // Only "1" is accepted. Any other value, a null answer, or a missing key
                // (getString throws JSONException) ends in false.
                if (json_data != null && json_data.getString("mac").equals("1")) {
                    code = json_data.getString("code");
                    password = json_data.getString("password");
                    dateExpire = json_data.getString("dateExpire");
                    rep = json_data.getString("rep");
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

        // The first object of the answer, or null when the status isn't 200
        JSONObject get(String url) throws IOException, JSONException {
            HttpGet httpGet = new HttpGet(url);
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(httpGet);
            int status = response.getStatusLine().getStatusCode();

            if (status == 200) {
                HttpEntity entity = response.getEntity();
                String data = EntityUtils.toString(entity);
                // An empty array, or a body that isn't a JSON array, throws JSONException, which
                // doInBackground turns into false.
                return new JSONArray(data).getJSONObject(0);
            }
            return null;
        }

        /**
         * false leaves this screen open and shows the toast; true carries every account field and
         * the id forward as extras.
         */
        protected void onPostExecute(Boolean result) {
            if (result == false)
                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG).show();
            else {
                Intent categorie = new Intent(getApplicationContext(), CategorieActivity.class);
                categorie.putExtra("mac_address", mac_address);
                categorie.putExtra("code", code);
                categorie.putExtra("password", password);
                categorie.putExtra("dateExpire", dateExpire);
                categorie.putExtra("rep", rep);
                startActivity(categorie);
                // Finishing takes the login screen off the back stack; the tests wait for
                // isFinishing to know that the login went through.
                finish();
            }
        }
    }
}
