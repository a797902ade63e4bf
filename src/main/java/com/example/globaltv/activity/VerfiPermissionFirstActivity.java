/*
 * Launch step: initializes the StartApp ad SDK, turns off its splash, then checks storage write
 * permission. If it is granted, MainActivity opens at once. Otherwise both storage permissions are
 * requested, and MainActivity opens when the result arrives.
 */
package com.example.globaltv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.ac.globaltv.tn.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class VerfiPermissionFirstActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // --------------------------- add pub----------------------------------
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_verfi_permission_first);
        if (!verifyStoragePermissions(this)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            Intent login = new Intent(getApplicationContext(), MainActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
            // finish() removes this screen, so Back from MainActivity does not return here.
            finish();
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, though both storage permissions are requested.
     */
    public static Boolean verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else
            return true;
    }

    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // grantResults is not read, so MainActivity opens whether the user grants or denies.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            Intent login = new Intent(getApplicationContext(), MainActivity.class);
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
            finish();
        }
    }

}
