/*
 * Binds VideoItem rows into a row layout chosen by the caller, loading each item's kind value as
 * an image with Glide and showing its etag as the title. Tapping the image writes the item's id
 * and etag to the shared preferences from Applicationwa, then notifies the MovieAdapterInterface
 * registered through setClickListener.
 */
package com.tordero.newstatus.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.model.VideoItem;

import java.util.List;

/**
 * Shows VideoItem rows and, on an image tap, stores the chosen video in shared preferences.
 */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MovieViewHolder> {

    private List<VideoItem> results;
    private int rowLayout;
    private Activity activity;
    private Integer totalPageResult;
    private int more = 15;
    /**
     * Set only through setClickListener, which must happen before the first image tap because the
     * click handler calls it directly.
     */
    private MovieAdapterInterface movieAdapterInterface;

    public MoviesAdapter(List<VideoItem> movies, int rowLayout, Activity activity,Integer totalPageResult) {
        this.results = movies;
        this.rowLayout = rowLayout;
        this.activity = activity;
        this.totalPageResult = totalPageResult;
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView movieTitle;
        private CheckBox cbLike;
        private ImageView img;

        public MovieViewHolder(View v) {
            super(v);

            movieTitle = (TextView) v.findViewById(R.id.title);
            img = (ImageView) v.findViewById(R.id.image);
            cbLike = (CheckBox) v.findViewById(R.id.cb_check);
        }
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(rowLayout, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {



        // Image and title are bound only when kind is non-null; a null kind leaves both views
        // untouched.
        if (results.get(position).getKind() != null) {
            Glide.with(activity).load(results.get(position).getKind()).into(holder.img);
            holder.movieTitle.setText(results.get(position).getEtag());
        }


        // The listener captures the bind-time position and reads the item from results only when
        // tapped.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences preference = Applicationwa.getInstance().getSharedPreferences();
                SharedPreferences.Editor editor = preference.edit();

                String videoId = results.get(position).getId();
                String name = results.get(position).getEtag();

                // TextUtils.isEmpty is true for both null and an empty string, so in either case
                // nothing is stored and the callback is not fired.
                if (!TextUtils.isEmpty(videoId)) {
                    editor.putString("VideoId", videoId);
                    editor.putString("Name", name);
                    // apply writes the two keys to disk asynchronously, but the in-memory
                    // preferences already hold them, so the callback can read VideoId and Name at
                    // once.
                    editor.apply();
                    movieAdapterInterface.onMovieItemClick();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setClickListener(MovieAdapterInterface itemClickListener) {
        this.movieAdapterInterface = itemClickListener;
    }

}
