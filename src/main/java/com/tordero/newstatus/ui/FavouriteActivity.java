/*
 * Reads all favourites once in onCreate into a list that VideoFavouriteAdapter shows in a
 * two-column grid. removeFavourite deletes the database row and then the entry in that same list,
 * so the screen and the table stay in step. Favourites added elsewhere while this screen is open
 * only show when it is created again.
 */
package com.tordero.newstatus.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.adapter.VideoFavouriteAdapter;
import com.tordero.newstatus.model.VideoItem;

import java.util.ArrayList;

/**
 * Lists the saved favourites in two columns; the heart of a row removes it.
 */
public class FavouriteActivity extends AppCompatActivity {

    private ArrayList<VideoItem> videoItemArrayList;
    private VideoFavouriteAdapter videoFavouriteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        // The adapter is handed this same list object, and removeFavourite depends on editing it
        // in place.
        videoItemArrayList = Applicationwa.getInstance().getDb().getvideos();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.favourite_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        videoFavouriteAdapter = new VideoFavouriteAdapter(this, videoItemArrayList);
        recyclerView.setAdapter(videoFavouriteAdapter);
    }

    public void removeFavourite(int position) {
        // position must lie between 0 and size - 1, or get throws. The row is deleted first
        // because its id is read from the entry that the next line removes.
        Applicationwa.getInstance().getDb().deletevideo(videoItemArrayList.get(position).getVideoId());
        videoItemArrayList.remove(position);
        // Every row is bound again, so the positions the adapter captured stay right.
        videoFavouriteAdapter.notifyDataSetChanged();
    }
}
