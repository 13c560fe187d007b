/*
 * Feeds a paged video list into MainActivity's RecyclerView, showing a progress row for each null
 * entry and a video row otherwise. A scroll listener added in the constructor asks the
 * OnLoadMoreListener for more items near the end, then blocks further requests until setLoaded is
 * called. Tapping a cover stores the video's id, title, image link and description in shared
 * preferences and opens PlayerTubeActivity. The heart icon toggles the video in the Videodatabase
 * favourites and mirrors the result on the item.
 */
package com.tordero.newstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.interfaces.OnLoadMoreListener;
import com.tordero.newstatus.model.VideoItem;
import com.tordero.newstatus.ui.MainActivity;
import com.tordero.newstatus.ui.PlayerTubeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<VideoItem> videoItemArrayList;

    public VideoAdapter(Context context, ArrayList<VideoItem> videoItemArrayList){
        this.context = context;
        this.videoItemArrayList = videoItemArrayList;

        // The context must be a MainActivity whose RecyclerView already has a LinearLayoutManager,
        // since both casts happen here and the manager is captured for every later scroll event.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((MainActivity) context).getRecycleview().getLayoutManager();

        ((MainActivity) context).getRecycleview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // A load starts when fewer than visibleThreshold items remain past the last
                // visible one. With 20 items and the last visible at position 12, 20 <= 12 + 8
                // holds, so it loads; at position 11, 20 <= 19 fails, so it does not.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)
                        ) {
                    // End has been reached

                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so scrolling triggers nothing more
                    // until setLoaded clears it.
                    isLoading = true;
                }
            }
        });
    }

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks where the loading row goes.
        return videoItemArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Number of trailing items that may remain unseen before the next page is requested.
     */
    private int visibleThreshold = 8;
    private int totalItemCount;
    private int lastVisibleItem;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these two types, so one of the branches always sets vh.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_video_item, parent, false);

            vh = new VideoViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);

            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VideoViewHolder) {

            final VideoItem videoItem = videoItemArrayList.get(position);

            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.tv_title.setText(videoItem.getTitle());

            Glide.with(context).load(videoItem.getMedium_url()).into(videoViewHolder.img_cover);
            videoViewHolder.img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("YOUTUBE_VIDEO_CODE",""+videoItem.getVideoId());
                    Intent intent = new Intent(context, PlayerTubeActivity.class);
                    // Each key is written through its own editor and apply, so the four writes are
                    // separate commits. PlayerTubeActivity is started afterwards and finds them in
                    // the in-memory preferences.
                    Applicationwa.getInstance().getSharedPreferences().edit().putString("key", videoItem.getVideoId()).apply();
                    Applicationwa.getInstance().getSharedPreferences().edit().putString("title", videoItem.getTitle()).apply();
                    Applicationwa.getInstance().getSharedPreferences().edit().putString("IMAGE_LINK", videoItem.getMedium_url()).apply();
                    Applicationwa.getInstance().getSharedPreferences().edit().putString("DESCRIPTION", videoItem.getDescription()).apply();
                    context.startActivity(intent);

                }
            });

            try {
                // Keeps the part of the publish timestamp before T, parses it as year-month-day,
                // formats it as abbreviated month and day, then swaps the two pieces so the day
                // number sits above the month name. Any exception, such as one from a null or
                // unparsable date, is caught and leaves tv_date as it was.
                String[] dateArray = videoItem.getPublishedAt().split("T");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(dateArray[0]);

                SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd");
                String[] formtdate = sdf1.format(date).split(" ");
                String dateFinal = formtdate[1] + "\n" + formtdate[0];

                videoViewHolder.tv_date.setText(dateFinal);
            } catch (Exception e) {
            }
            // The icon is chosen by looking up the video id in the database rather than from the
            // item's own favourite flag.
            if (Applicationwa.getInstance().getDb().isfavorite(videoItem.getVideoId())){
                videoViewHolder.iv_favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
            }else{
                videoViewHolder.iv_favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unfavorite));
            }
            videoViewHolder.iv_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-checks the database on each tap, so the toggle follows the stored state
                    // even if the icon was drawn earlier.
                    if (Applicationwa.getInstance().getDb().isfavorite(videoItem.getVideoId())){

                        Applicationwa.getInstance().getDb().deletevideo(videoItem.getVideoId());
                        videoViewHolder.iv_favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unfavorite));
                        videoItem.setIsfavorite(false);
                    }else{
                        Applicationwa.getInstance().getDb().addvideo(videoItem);
                        videoViewHolder.iv_favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
                        videoItem.setIsfavorite(true);
                    }

                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows carry no data; only the spinner is set to indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        return videoItemArrayList == null ? 0 : videoItemArrayList.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_cover;
        public TextView tv_title;
        public TextView tv_date;
        public ImageView iv_favorite;

        public VideoViewHolder(View itemView) {
            super(itemView);
            img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            iv_favorite = (ImageView) itemView.findViewById(R.id.iv_unfavorite);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBarLoading);
        }
    }


    /**
     * Clears the flag set by the scroll listener, so the next approach to the end can request
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
