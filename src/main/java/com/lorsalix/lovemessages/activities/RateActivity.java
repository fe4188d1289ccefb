/*
 * Full-screen rating prompt that stores the user's choice in the default SharedPreferences under
 * "posi", plus "is_Rated1" for five stars. Five stars opens this app's store page, stores 51 and
 * finishes. A rating above 0 and below 5 stores 2 and opens MessagesActivity, and no rating asks
 * again. SingleMessageActivity reads "posi" on back to decide whether to show this prompt again.
 */
package com.lorsalix.lovemessages.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.lorsalix.lovemessages.R;

public class RateActivity extends Activity {

    RatingBar ratingBar;
    ImageView rateButton,closeButton;
    SharedPreferences prefs;

    int rateStatus;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rate);
        // Portrait is requested only below Android 8.0 (API 26); from 8.0 on, no orientation is
        // requested here.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        rateButton = (ImageView)findViewById(R.id.rate_button);
        closeButton = (ImageView)findViewById(R.id.close_rate);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MessagesActivity.class);
                startActivity(intent);
                finish();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float, so only exactly 5.0 takes this branch; for example
                // 4.5 falls into the next one.
                if(ratingBar.getRating() == 5){

                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", getPackageName())));
                    // Without an app store there is no page to open; the rating is still saved.
                    try{
                        startActivity(intent);
                    }catch (ActivityNotFoundException e){}
                    // A status above 50 marks the app as rated
                    try{
                    prefs = PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
                    rateStatus=prefs.getInt("posi",0);
                    prefsEditor=prefs.edit();
                    prefsEditor.putBoolean("is_Rated1",true);
                    // 51 is above the threshold of 50 that SingleMessageActivity checks, so its
                    // back key then goes straight to MessagesActivity.
                    prefsEditor.putInt("posi",51);
                    // commit writes synchronously, before finish runs; any failure is ignored.
                    prefsEditor.commit();}catch (Exception e){}
                    // No new screen is started, so the user returns to the previous activity in
                    // the task.
                    finish();
                }
                else if(ratingBar.getRating()>0&&ratingBar.getRating()<5){
                    try{
                        prefs = PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
                        rateStatus=prefs.getInt("posi",0);
                        prefsEditor=prefs.edit();
                        // 2 stays below 51, so after, say, a 3-star rating the next back press in
                        // SingleMessageActivity opens this prompt again.
                        prefsEditor.putInt("posi",2);
                        prefsEditor.commit();}catch (Exception e){}
                    Toast.makeText(RateActivity.this, "Thank you for your feedback.We will look into this.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(),MessagesActivity.class);
                    startActivity(intent);
                    finish();
                }

                else {
                    // A rating of 0 writes nothing and keeps this screen open.
                    Toast.makeText(RateActivity.this, "Please select rating", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only closes the prompt and leaves "posi" unchanged, so the prompt can appear again.
        finish();
    }
}
