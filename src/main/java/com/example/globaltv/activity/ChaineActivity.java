/*
 * Plays a live channel from the "lien" URL in the intent through a Vitamio VideoView, or opens
 * ListChannelActivity straight away when no link was given so the user can pick one. The volatile
 * flag isPlayedOk controls when the user may go back to the channel list. It becomes true when the
 * player is prepared, when it reports an error, or five seconds after creation from a timer
 * thread. Until then, touches and the enter or center keys do nothing extra. The list is started
 * for a result with the current category id. The static fields clicked and indexCategorieId are
 * shared with ListChannelActivity, which reads clicked to preselect a row and writes it after a
 * choice.
 */
package com.example.globaltv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.globaltv.tn.R;
import com.example.globaltv.adapter.ChaineAdapter;
import com.example.globaltv.param.Utils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class ChaineActivity extends Activity{
	
	String pathToFileOrUrl = "";
	VideoView mVideoView;
	LinearLayout layout;
	RelativeLayout main;
	ProgressBar mLoading;
	TextView txtNomCat;
	int click=0;
	int oldId=0;
	
	/**
	 * Row position of the channel now playing, or -1 when none; ListChannelActivity selects this
	 * row and skips relaunching when the same row is picked again.
	 */
	public static int clicked=-1;
	private ProgressBar pb;
	/**
	 * Written from the Timer thread and the player callbacks and read on the UI thread, hence
	 * volatile.
	 */
	volatile boolean isPlayedOk=false;
	String lien;
	/**
	 * Category id passed to every ListChannelActivity launch from this screen; it comes from the
	 * "categorieId" extra.
	 */
	public static int indexCategorieId=0;
	// Server
	public static String mac_address ;
	public static String dateExpire ;
    public static String code;
    public static String password;
    public static String mode;
    
    ListView lv;

	ChaineAdapter adapter;
	
    
    
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chaine);
		Vitamio.isInitialized(getApplicationContext());
		freeMemory();
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		main = (RelativeLayout) findViewById(R.id.main);
        mLoading = (ProgressBar)findViewById( R.id.progressBar1 );
        
        try{
            // If there is no "lien" extra, lien stays null and the length check below throws; that
            // catch shows a toast and logs, and pathToFileOrUrl keeps its initial value so the
            // list branch runs.
            lien=getIntent().getExtras().getString("lien");
            isPlayedOk = false;
            
            // Unlock the channel list after 5 seconds even if playback never starts
            Timer timer= new Timer();
            TimerTask task= new TimerTask() {
                @Override
                public void run() {
                  isPlayedOk = true;
                  Log.e("res--->", "isPlayedOk");
                }
              };
              // Single run after 5000 ms on the timer's own thread, unlocking the list even when
              // the stream never prepares.
              timer.schedule(task, 5000);
                           
        }catch(Exception e2){
        	Utils.writeToFile(new Exception().getStackTrace(), e2);
        }
        
        try{
        	if(lien.length()>0){
        		pathToFileOrUrl=lien;
        		// The extra must be stored as an Integer, as ListChannelActivity and this class
        		// both put it, or the cast throws.
        		indexCategorieId=(Integer)getIntent().getExtras().get("categorieId");
        		
        	}else{
        		indexCategorieId=(Integer)getIntent().getExtras().get("categorieId");
        		// No channel is playing, so no row should count as already selected.
        		clicked=-1;
        		
        	}
        	
        }catch(Exception e2){
        	Toast.makeText(this, "hello 1", Toast.LENGTH_LONG).show();
        	Utils.writeToFile(new Exception().getStackTrace(), e2);
			
        }
        // pathToFileOrUrl still holds its initial literal only when no link was assigned above,
        // which sends the user to the channel list instead of the player.
        if (pathToFileOrUrl == "") {
        	try{
        		Intent i = new Intent(getBaseContext(), ListChannelActivity.class);
    			i.putExtra("categorieId", indexCategorieId);
    			startActivityForResult(i, 1);
    			// Nothing is loading in this branch, so the spinner is hidden.
    			mLoading.setVisibility(View.INVISIBLE);
        	}catch(Exception e2){
        		Utils.writeToFile(new Exception().getStackTrace(), e2);
    			
            }
        } else {
        	try{
                mVideoView.setVideoURI(Uri.parse(pathToFileOrUrl));
                mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, 0f);
                mVideoView.getHolder().setFormat(PixelFormat.RGBX_8888);
                mVideoView.requestFocus();
                
                // Much smaller buffer than the 10000 FilmActivity uses for films.
                mVideoView.setBufferSize(1000);
                
        	}catch(Exception e2){
        		Toast.makeText(this, "hello 2", Toast.LENGTH_LONG).show();
        		Utils.writeToFile(new Exception().getStackTrace(), e2);
    			
            }
            	
            Log.e("res--->", "mVideoView");
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				try{
                    
                    // Hides the spinner and unlocks the list once the stream is ready.
                    mLoading.setVisibility(View.GONE);
                    mediaPlayer.setPlaybackSpeed(1.0f);
                    isPlayedOk = true;
        		}catch(Exception e2){
        			Utils.writeToFile(new Exception().getStackTrace(), e2);
        			
                }
			}
		});
            
            mVideoView.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			    	try{
			    		// Before unlock the touch is ignored; returning false lets the view keep
			    		// handling the event either way.
			    		if(isPlayedOk) {
			    				Intent i = new Intent(getBaseContext(), ListChannelActivity.class);
				    			i.putExtra("categorieId", indexCategorieId);
				    			startActivityForResult(i, 1);
			    			
			    			
			    		}
                         	}catch(Exception e2){
                        	Utils.writeToFile(new Exception().getStackTrace(), e2);
                			
                                }
                        	return false;
                        }
            });
            
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.e("TAG", "Error playing video");
					try{
						Toast.makeText(getApplicationContext(), "Oops..., "+" Veuillez réessayer plus tard !", Toast.LENGTH_LONG).show();
						// Unlocks the list after a failure so the user can switch to another
						// channel.
						isPlayedOk = true;
                         	}catch(Exception e2){
                        	Utils.writeToFile(new Exception().getStackTrace(), e2);
                			
                                }
                            // Returning true reports the error as handled by this listener.
                            return true;
						}
			});
        }
	}
	

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    try {
	        if(isPlayedOk) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||event.getKeyCode() == KeyEvent.KEYCODE_ENTER )){
				    	Intent i = new Intent(getBaseContext(), ListChannelActivity.class);
		    			i.putExtra("categorieId", indexCategorieId);
		    			startActivityForResult(i, 1);
		    			return true;
					}
				}
		    }
	    }catch(Exception e2){
	    	Utils.writeToFile(new Exception().getStackTrace(), e2);
			
        }
	    
	    return super.dispatchKeyEvent(event);
	}

  
    /**
     * Reloads the current path only when it is non-empty, otherwise just logs.
     */
    public void startPlay(View view) {
    	try{
    		
    		if (!TextUtils.isEmpty(pathToFileOrUrl)) {
                mVideoView.setVideoPath(pathToFileOrUrl);
                Log.e("res--->", "startPlay");
            } else {
                Log.e("res--->", "false startPlay");
            }
        
    	}catch(Exception e2){
    		Utils.writeToFile(new Exception().getStackTrace(), e2);
			
        }
        
    }
    
    /**
     * Same reload as startPlay but without the empty check.
     */
    public void openVideo(View view) {
    	try{
    		mVideoView.setVideoPath(pathToFileOrUrl);
    		Log.e("res--->", "openVideo");
    	}catch(Exception e2){
    		Utils.writeToFile(new Exception().getStackTrace(), e2);
			
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    public void onBackPressed() {
    	try{
    		finish();
    		
    	}catch(Exception e2){
    		Utils.writeToFile(new Exception().getStackTrace(), e2);
    	}
         
     }
    
   
    
   /**
    * System.gc and runFinalization are only requests; the runtime may ignore them.
    */
   public void freeMemory()
   {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
   }
      
}
