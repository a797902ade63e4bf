/*
 * Plays one stream full-screen in a Vitamio VideoView. onCreate reads account and item extras and
 * builds the URL from Config.pathServer, mode, code, password and id, then starts loading it with
 * no media controller. The progress bar is hidden once the player reports it is prepared. Back
 * returns to ChaineActivity with the same extras.
 */
package com.example.globaltv.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ac.globaltv.tn.R;
import com.example.globaltv.param.Config;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

public class ReaderActivity extends Activity {
	private String pathToFileOrUrl = "";
	private VideoView mVideoView;
	String lien, id, mac_address, code, password, dateExpire, categorieNom,
			mode;
	int categorieId;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Log.e("res--->", "onCreate vidéo");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reader);
		// get().toString() accepts an id stored as any type; getExtras() returning null would
		// throw here.
		id = getIntent().getExtras().get("id").toString();
		mode = getIntent().getExtras().getString("mode");
		mac_address = getIntent().getExtras().getString("mac_address");
		code = getIntent().getExtras().getString("code");
		password = getIntent().getExtras().getString("password");
		dateExpire = getIntent().getExtras().getString("dateExpire");
		categorieNom = getIntent().getExtras().getString("categorieNom");
		// Unboxed to int, so the extra must be present; it is kept only to pass back on Back.
		categorieId = (int) getIntent().getExtras().get("categorieId");
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, 0);
		Log.e("res--->", "View vidéo");
		// Example: mode "live" and id 42 give pathServer + "/live/" + code + "/" + password +
		// "/42.ts"; any other mode, such as "movie", ends in ".mkv". A null mode throws here.
		if (mode.equals("live")) {
			lien = Config.pathServer + "/" + mode + "/" + code + "/" + password
					+ "/" + id + ".ts";
		} else {
			lien = Config.pathServer + "/" + mode + "/" + code + "/" + password
					+ "/" + id + ".mkv";
		}
		pathToFileOrUrl = lien;
		if (pathToFileOrUrl == "") {
			Toast.makeText(this, "Please set the video path for your media file", Toast.LENGTH_LONG).show();
		} else {

			mVideoView.setVideoURI(Uri.parse(pathToFileOrUrl));
			mVideoView.requestFocus();
			mVideoView.setBufferSize(1000);
			// Passing null leaves the player without on-screen playback controls.
			mVideoView.setMediaController(null);
			Log.e("res--->", "mVideoView");
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(final MediaPlayer mediaPlayer) {
					ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar1);
					progressBar.setVisibility(View.GONE);
					// Sets normal playback rate once the stream is ready.
					mediaPlayer.setPlaybackSpeed(1.0f);
				}
			});
		}

	}
	
	 /**
	  * Back finishes this screen and starts ChaineActivity with the same extras plus the stream
	  * link.
	  */
	 public void onBackPressed() {
	     Intent chaine = new Intent(this, ChaineActivity.class);
	     chaine.putExtra("mac_address", mac_address);
	     chaine.putExtra("code", code);
	     chaine.putExtra("mode", mode);
	     chaine.putExtra("password", password);
	     chaine.putExtra("dateExpire", dateExpire);
	     chaine.putExtra("categorieId", categorieId);
	     chaine.putExtra("categorieNom", categorieNom);
	     chaine.putExtra("lien", lien);
	     startActivity(chaine);
	     finish();
	 }
	 
	    /**
	     * The View parameter matches the form of layout click handlers; an empty path only logs.
	     */
	    public void startPlay(View view) {
	        if (!TextUtils.isEmpty(pathToFileOrUrl)) {
	            mVideoView.setVideoPath(pathToFileOrUrl);
	            Log.e("res--->", "startPlay");
	        } else {
	            Log.e("res--->", "false startPlay");
	            
	        }
	    }

	    /**
	     * Unlike startPlay, this reloads the path without checking that it is empty.
	     */
	    public void openVideo(View view) {
	        mVideoView.setVideoPath(pathToFileOrUrl);
	        Log.e("res--->", "openVideo");
	    }

}
