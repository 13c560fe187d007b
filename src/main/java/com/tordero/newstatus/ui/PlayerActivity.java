/*
 * Builds the player screen from the app's shared preferences: the description from "DESCRIPTION",
 * the cover from "IMAGE_LINK", and the video id and title from two hook methods that subclasses
 * override to read other keys. The id is appended to the YouTube embed URL, which a WebView with
 * JavaScript enabled loads. A missing key gives an empty string, so the bare embed path loads and
 * the text stays empty.
 */
package com.tordero.newstatus.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;

/**
 * Plays a favourite, whose id VideoFavouriteAdapter stores as YOUTUBE_VIDEO_CODE, in an embedded
 * YouTube page, with its cover image and description.
 */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        SharedPreferences sharedPreferences = Applicationwa.getInstance().getSharedPreferences();
        ((TextView) findViewById(R.id.player_title)).setText(getVideoTitle(sharedPreferences));
        ((TextView) findViewById(R.id.player_description)).setText(sharedPreferences.getString("DESCRIPTION", ""));
        Glide.with(this).load(sharedPreferences.getString("IMAGE_LINK", "")).into((ImageView) findViewById(R.id.player_cover));
        WebView webView = (WebView) findViewById(R.id.player_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getVideoId(sharedPreferences));
    }

    protected String getVideoId(SharedPreferences sharedPreferences) {
        // Default hook: the key under which favourites store their id.
        return sharedPreferences.getString("YOUTUBE_VIDEO_CODE", "");
    }

    protected String getVideoTitle(SharedPreferences sharedPreferences) {
        // Default hook: this screen shows no title, and subclasses return one.
        return "";
    }
}
