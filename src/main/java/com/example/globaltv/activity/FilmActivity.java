/*
 * Full-screen film player. It reads the "lien" and "nomFilm" extras and sets up a Vitamio
 * VideoView with a MediaController. The activity registers itself as the completion, prepared and
 * error listener, and playback starts only in onPrepared. On key release, DPAD right seeks forward
 * one minute and DPAD left seeks back one minute. On error, the spinner and video are hidden and a
 * retry toast is shown.
 */
package com.example.globaltv.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.globaltv.tn.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class FilmActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{
	
	String pathToFileOrUrl = "";
	VideoView mVideoView;
	LinearLayout  layout;
	RelativeLayout main;
	ProgressBar mLoading;
	TextView txtNomCat;
	int click=0;
	int oldId=0;
	String nomFilm="";
	
	public static int clicked=0;
	int categorieId;
	String categorieNom;
	private ProgressBar pb;
	/**
	 * Set to true in onCreate and not read in this class.
	 */
	Boolean isPlayed;
	
	String lien;

	ListView lv;

	// Server
	String mac_address ;
	String dateExpire ;
    public static String code;
    public static String password;
    public static String mode;
	
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film);

		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mLoading = (ProgressBar)findViewById( R.id.progressBar1 );
		
		lien=getIntent().getExtras().getString("lien");
		nomFilm=getIntent().getExtras().getString("nomFilm");
		
		pathToFileOrUrl=lien;
    	
    	isPlayed=true;
    	
    	// pathToFileOrUrl equals the literal only if the "lien" extra is that same string
    	// instance; otherwise the player is set up.
    	if (pathToFileOrUrl == "") {
            Toast.makeText(this, "Please set the video path for your media file", Toast.LENGTH_LONG).show();
            return;
        } 
    	else {
    		try{
    			
    			mVideoView.getHolder().setFormat(PixelFormat.RGBX_8888);
                
    			// Gives on-screen play, pause and seek controls over the video.
    			mVideoView.setMediaController(new MediaController(this));
    			mVideoView.setOnCompletionListener(this);
    			mVideoView.setOnPreparedListener(this);
    			mVideoView.setOnErrorListener(this);
    			
    			// Larger buffer than the 1000 used for live channels in ChaineActivity.
    			mVideoView.setBufferSize(10000);
    			
                Uri streamURI = Uri.parse(pathToFileOrUrl);
                
        		mVideoView.setVideoURI(streamURI);
            	mVideoView.requestFocus();
    		}catch(Exception e2){
            	Toast.makeText(this, "hello 2", Toast.LENGTH_LONG).show();
            	e2.printStackTrace();
    			
            }
            
        }
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    if (event.getAction() == KeyEvent.ACTION_UP) {
	        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
				// Skip forward one minute
				long position = mVideoView.getCurrentPosition();
				// Example: at 125000 ms, DPAD right seeks to 185000 ms.
				position+= 60000;
				mVideoView.seekTo(position);
				
				// Consumes the right key so default focus handling does not also move.
				return true;
	            
	        }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
				// Skip back one minute
				long position = mVideoView.getCurrentPosition();
				position-= 60000;
				// Unlike the right key, this branch does not return, so the event also reaches the
				// default dispatch.
				mVideoView.seekTo(position);
	            
	        }
	    }

	    return super.dispatchKeyEvent(event);
	}







	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
	}
	
	@Override
	public boolean onError(MediaPlayer mediaPlayer,int what, int extra) 
	{

	    try {
	    	
	    	mLoading.setVisibility(View.INVISIBLE);
		    	
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
		
	    // Hides the video surface so the failed stream is not shown.
	    mVideoView.setVisibility(View.INVISIBLE);
	    System.out.println("Can't able to play.");
	    try{
             Toast.makeText(getApplicationContext(), "Oops..., "+" Veuillez réessayer plus tard !", Toast.LENGTH_LONG).show();
         	}catch(Exception e2){
        	e2.printStackTrace();
                }
	    // Returns false, reporting the error as not handled by this listener.
	    return false;
	    
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		try {
			mLoading.setVisibility(View.INVISIBLE);
			
		}catch(Exception e){
			e.printStackTrace();	
	    }
		    
	        // Starts playback as soon as the player is prepared, since onCreate only loads the
	        // URI.
	        mVideoView.start();
	        mVideoView.resume();
		
	}
}
