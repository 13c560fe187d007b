/*
 * Keeps favourites in one SQLite table, "favourite" in videos.db, with at most one row per
 * videoId. Each method opens the database through SQLiteOpenHelper and does a single query or
 * write. Adding an id that is already stored replaces its row instead of failing. getvideos
 * rebuilds VideoItems from the rows in rowid order and marks each one as a favourite.
 */
package com.tordero.newstatus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tordero.newstatus.model.VideoItem;

import java.util.ArrayList;

/**
 * SQLite store of the favourite videos, one row per videoId, holding what a favourite's row and
 * player show again.
 */
public class Videodatabase extends SQLiteOpenHelper {

    private static final String TABLE = "favourite";

    public Videodatabase(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // videoId is the primary key, so a second row with the same id can only come in through
        // the replace in addvideo.
        db.execSQL("CREATE TABLE " + TABLE + " (videoId TEXT PRIMARY KEY, title TEXT, description TEXT, publishedAt TEXT, medium_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isfavorite(String videoId) {
        // The id is bound through ?, and selecting the constant 1 only tests whether a row exists.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE videoId = ?", new String[]{videoId});
        try {
            // moveToFirst is true only when a row matched; the finally block closes the cursor
            // even though the method returns from inside try.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addvideo(VideoItem videoItem) {
        ContentValues values = new ContentValues();
        values.put("videoId", videoItem.getVideoId());
        values.put("title", videoItem.getTitle());
        values.put("description", videoItem.getDescription());
        values.put("publishedAt", videoItem.getPublishedAt());
        values.put("medium_url", videoItem.getMedium_url());
        // REPLACE deletes the old row and inserts a new one with a new rowid. Adding vid001,
        // vid002 and then vid001 again therefore makes getvideos return vid002 before vid001.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deletevideo(String videoId) {
        // Deleting an id that is not stored changes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "videoId = ?", new String[]{videoId});
    }

    /**
     * Every favourite, in the order it was added.
     */
    public ArrayList<VideoItem> getvideos() {
        ArrayList<VideoItem> videoItems = new ArrayList<>();
        // Null columns select every column, and ordering by rowid gives insertion order, counting
        // a replaced row as newly inserted.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();
                // Columns are looked up by name, so their order in the CREATE statement does not
                // matter here.
                videoItem.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
                videoItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                videoItem.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                videoItem.setPublishedAt(cursor.getString(cursor.getColumnIndex("publishedAt")));
                videoItem.setMedium_url(cursor.getString(cursor.getColumnIndex("medium_url")));
                // Being in this table is what makes a video a favourite, so the flag is set for
                // every row.
                videoItem.setIsfavorite(true);
                videoItems.add(videoItem);
            }
        } finally {
            cursor.close();
        }
        return videoItems;
    }
}
