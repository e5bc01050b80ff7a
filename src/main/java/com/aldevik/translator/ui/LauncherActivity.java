/*
 * Splash screen: stores default language settings when no source or target language is saved, then
 * after 1.5 seconds opens HomeActivity and closes itself.
 */
package com.aldevik.translator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.aldevik.translator.R;
import com.aldevik.translator.data.UserPreferences;
import com.aldevik.translator.model.TranslateConfig;

public class LauncherActivity extends AppCompatActivity {
    private UserPreferences userCacheData;
    /**
     * Created on the main thread, so the delayed runnable also runs there, where starting an
     * activity is allowed.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        userCacheData = new UserPreferences(this);
        String fromLng = userCacheData.getFromLng();
        String toLng = userCacheData.getToLng();

        // If either language code is empty, the whole configuration is replaced with the defaults
        // below, engine value included.
        if(fromLng.length() == 0 || toLng.length() == 0){
            TranslateConfig translateConfig = new TranslateConfig("zh_chs", "en", 3);
            userCacheData.saveSettings(translateConfig);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this, HomeActivity.class);
                startActivity(intent);
                // Finishing here takes the splash off the back stack, so Back from HomeActivity
                // leaves the app instead of returning here.
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Leaving with Back before the delay ends opens no HomeActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
