/*
 * Opens full screen on activity_main, asks once for external storage read access, loads a top and
 * a bottom banner ad, and opens Second when the button is tapped. Back press does not close the
 * screen directly. It shows a dialog whose buttons either open the app's store listing or finish
 * every activity in the task affinity.
 */
package com.galrovel.quote.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    ImageButton button;
    AdView topAdView,bottomAdView;
    /**
     * Request code handed to requestPermissions so a result callback can tell this request apart
     * from others.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 124;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so these calls
        // have to come before it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        button = (ImageButton)findViewById(R.id.button);
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT)
        {
            // Asks only when access is not granted and no rationale should be shown; when a
            // rationale is due, no dialog appears here.
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {


                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }

            // The banners and the button listener are set up inside the same SDK check as the
            // permission request.
            bottomAdView = (AdView)findViewById(R.id.AdViewBottom);
            topAdView = (AdView)findViewById(R.id.topViewTop);
            AdRequest adRequest = new AdRequest.Builder().build();
            bottomAdView.loadAd(adRequest);
            // One built AdRequest is passed to both banners, since a request only carries
            // settings.
            topAdView.loadAd(adRequest);
            button.setOnClickListener(new ButtonClickListener());
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back never finishes this activity without going
        // through the dialog.
        showExitDialog();
    }

    @SuppressLint("NewApi")
    private void showExitDialog()
    {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Thank You! Rate Us If You Like Our App!")
                .setPositiveButton("Rate Us!",new RateUsClickListener())
                .setNegativeButton("Exit",new ExitClickListener())
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void exit()
    {
        // Finishes this activity and the ones below it in the task with the same affinity, closing
        // the app's stack instead of just this screen.
        finishAffinity();
    }

    class ExitClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            exit();
        }
    }

    class RateUsClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // The market: scheme opens this package's store listing in an installed store app,
            // if there is one.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                // If no store app can handle the market URI, the exception is only logged and the
                // dialog closes without further action.
                e.printStackTrace();
            }
        }
    }


    class ButtonClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Explicit intent to the category grid screen.
            Intent i = new Intent(MainActivity.this,Second.class);
            startActivity(i);
        }
    }
}
