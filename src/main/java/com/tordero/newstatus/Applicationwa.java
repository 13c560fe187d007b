/*
 * Holds process-wide state for the app. On creation it stores itself in a static field, opens the
 * Videodatabase and opens the private SharedPreferences named after the package; adapters reach
 * all of these through getInstance. getAdapter builds a Retrofit client for VideoListCall against
 * the base URL in the app_url string resource.
 */
package com.tordero.newstatus;

import android.app.Application;
import android.content.SharedPreferences;

import com.tordero.newstatus.database.Videodatabase;
import com.tordero.newstatus.interfaces.VideoListCall;

import retrofit2.Retrofit;

public class Applicationwa extends Application {

    private static Applicationwa applicationwa;
    private SharedPreferences sharedPreferences;
    private Videodatabase db;

    @Override
    public void onCreate() {
        super.onCreate();

        applicationwa=this;
        db = new Videodatabase(this);
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized Applicationwa getInstance() {

        return applicationwa;
    }

    public VideoListCall getAdapter(){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.app_url))
                .build();

        return retrofit.create(VideoListCall.class);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public Videodatabase getDb() {
        return db;
    }
}
