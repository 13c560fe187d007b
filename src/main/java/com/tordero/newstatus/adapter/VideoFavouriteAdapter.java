/*
 * Lists favourite videos in the same row layout as the main list. Tapping a cover stores the video
 * id, image link and description under their own preference keys and opens PlayerActivity. Tapping
 * the heart hands the row's position to the hosting FavouriteActivity's removeFavourite. The heart
 * is always drawn filled, and the date column uses the same day-over-month formatting as the main
 * list.
 */
package com.tordero.newstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.model.VideoItem;
import com.tordero.newstatus.ui.FavouriteActivity;
import com.tordero.newstatus.ui.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoFavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<VideoItem> videoItemArrayList;

    /**
     * The context must be a FavouriteActivity, because the heart click casts it to reach
     * removeFavourite.
     */
    public VideoFavouriteAdapter(Context context, ArrayList<VideoItem> videoItemArrayList){
        this.context = context;
        this.videoItemArrayList = videoItemArrayList;
    }

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    @Override
    public int getItemViewType(int position) {
        return videoItemArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_video_item, parent, false);

            vh = new VideoViewHolder(v);
        }
        return vh;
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
                    // The id goes under YOUTUBE_VIDEO_CODE rather than the key VideoAdapter uses,
                    // and no title is written; each value is applied through a separate editor.
                    Applicationwa.getInstance().getSharedPreferences().edit().putString("YOUTUBE_VIDEO_CODE", videoItem.getVideoId()).apply();
                    Applicationwa.getInstance().getSharedPreferences().edit().putString("IMAGE_LINK", videoItem.getMedium_url()).apply();
                    Applicationwa.getInstance().getSharedPreferences().edit().putString("DESCRIPTION", videoItem.getDescription()).apply();
                    context.startActivity(new Intent(context, PlayerActivity.class));

                }
            });

            try {
                // Takes the part of the publish timestamp before T, parses it as year-month-day,
                // formats it as abbreviated month and day, and swaps the two pieces so the day
                // sits above the month. Any exception, including one from a null date, leaves the
                // date text unchanged.
                String[] dateArray = videoItem.getPublishedAt().split("T");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(dateArray[0]);

                SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd");
                String[] formtdate = sdf1.format(date).split(" ");
                String dateFinal = formtdate[1] + "\n" + formtdate[0];

                videoViewHolder.tv_date.setText(dateFinal);
            } catch (Exception e) {
            }

            // No database lookup is made: every bound row shows the filled favourite icon.
            videoViewHolder.iv_favorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));

            // The listener passes the bind-time position to FavouriteActivity.removeFavourite,
            // which decides how the row is removed.
            videoViewHolder.iv_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        ((FavouriteActivity) context).removeFavourite(position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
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
            // The favourite icon view uses the iv_unfavorite id from the shared row layout.
            iv_favorite = (ImageView) itemView.findViewById(R.id.iv_unfavorite);
        }
    }
}
