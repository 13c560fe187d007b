package com.tordero.newstatus.ui;

import android.content.SharedPreferences;

/**
 * Plays a playlist video: the player screen fed from the key and title that VideoAdapter stores.
 */
public class PlayerTubeActivity extends PlayerActivity {

    @Override
    protected String getVideoId(SharedPreferences sharedPreferences) {
        // The description and cover still come from DESCRIPTION and IMAGE_LINK in the parent.
        return sharedPreferences.getString("key", "");
    }

    @Override
    protected String getVideoTitle(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("title", "");
    }
}
