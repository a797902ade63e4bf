package com.example.globaltv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.ac.globaltv.tn.R;

/**
 * Shows the logo over the home screen while it loads, then finishes.
 */
public class SplashActivity extends Activity {

	private static final int SPLASH_TIME_OUT = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, SPLASH_TIME_OUT);
	}
}
