/*
 * Supplies one ViewPager page per entry of the list given at construction. Each page is a
 * center-cropped ImageView that Glide fills from the entry's kind value; the page is added to the
 * container and returned as its own key. A tap with a non-empty id writes the id and etag to the
 * app's shared preferences under "VideoId" and "Name", then calls onMovieItemClick on the context.
 * The cast to MovieAdapterInterface means a context that does not implement it throws
 * ClassCastException on the first tap.
 */
package com.tordero.newstatus.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.model.VideoItem;

import java.util.ArrayList;

/**
 * Promo pages: each shows the image of its entry, and a tap on it stores the entry as a grid tap
 * in MoviesAdapter does, then calls the home screen back.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<VideoItem> results;

    public CustomPagerAdapter(Context context, ArrayList<VideoItem> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder colour stays visible until Glide has loaded the image, or for good if it
        // never loads.
        imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.placeholder));
        // HomeActivity keeps the "url" value in the kind field.
        Glide.with(context).load(results.get(position).getKind()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String videoId = results.get(position).getId();
                // A null or empty id makes the tap do nothing: nothing is stored and the home
                // screen is not called back.
                if (!TextUtils.isEmpty(videoId)) {
                    SharedPreferences.Editor editor = Applicationwa.getInstance().getSharedPreferences().edit();
                    editor.putString("VideoId", videoId);
                    editor.putString("Name", results.get(position).getEtag());
                    // apply writes to disk later but updates the in-memory values at once, so the
                    // screen opened by the callback already reads the new id and name.
                    editor.apply();
                    ((MovieAdapterInterface) context).onMovieItemClick();
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem added, so it can be removed directly.
        container.removeView((View) object);
    }
}
