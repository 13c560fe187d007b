/*
 * Shows a paged two-column grid of video items for the id saved under "VideoId" in shared
 * preferences, loading pages from a remote list service through Retrofit and appending the parsed
 * items to the list the adapter displays. The first load and the adapter's load-more callback both
 * call apiCall and add a null placeholder row at the end of the list; jsonparsing or onFailure
 * removes that row once the request finishes. isFirstCall, nextPageToken and totalResults are
 * shared by the load-more listener, apiCall and jsonparsing, and they decide which request goes
 * next and whether paging continues. The activity also loads an interstitial ad, shown as soon as
 * it loads, and a banner ad.
 */
package com.tordero.newstatus.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.adapter.VideoAdapter;
import com.tordero.newstatus.interfaces.OnLoadMoreListener;
import com.tordero.newstatus.interfaces.VideoListCall;
import com.tordero.newstatus.model.VideoItem;
import com.tordero.newstatus.util.NetworkCheck;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from preferences in onCreate; when it is empty the activity finishes before any view is
     * set up. It is sent with both list requests.
     */
    private String KEY;
    private RecyclerView rv_video;
    private View parentlayout;
    private TextView noVideoText;
    private Snackbar snackbar;
    private VideoAdapter videoAdapter;
    private ArrayList<VideoItem> videoItemArrayList;
    /**
     * Token for the next page, taken from the last response; an empty value stops further
     * load-more requests after the first page.
     */
    private String nextPageToken = "";
    /**
     * Stays 0 until a response is parsed, and the load-more listener refuses to fetch while it is
     * 0, so no paging starts before the first page arrives.
     */
    private int totalResults = 0;
    /**
     * Sent as the page size; each parsed response overwrites it with its pageInfo value.
     */
    private int resultsPerPage = 20;
    /**
     * Selects the first-page request; apiCall clears it, so every later request must carry a page
     * token.
     */
    private boolean isFirstCall = true;
    private TextView textView;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // finish() alone does not stop onCreate, so the return keeps init() from running without a
        // key.
        SharedPreferences sharedPreferences = Applicationwa.getInstance().getSharedPreferences();
        KEY = sharedPreferences.getString("VideoId", "");
        final TextView titleText = (TextView) findViewById(R.id.titleText);
        String title = sharedPreferences.getString("Name", "");
        if (TextUtils.isEmpty(KEY)) {
            finish();
            return;
        } else {
            titleText.setText(title);
        }
        init();

    }

    /**
     * Wires the grid, adapter and paging listener, starts the first page request when online, and
     * then sets up the ads.
     */
    private void init() {


        parentlayout = findViewById(R.id.parentlayout);
        noVideoText = (TextView) findViewById(R.id.novideotext);
        videoItemArrayList = new ArrayList<>();
        textView = (TextView) findViewById(R.id.textView);

        rv_video = (RecyclerView) findViewById(R.id.recycleViewVideo);

        // The span count here must match the 2 passed to GridSpacingItemDecoration, or the
        // per-column offsets fall out of step.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);

        rv_video.setLayoutManager(mLayoutManager);
        rv_video.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        rv_video.setItemAnimator(new DefaultItemAnimator());

        videoAdapter = new VideoAdapter(MainActivity.this, videoItemArrayList);
        rv_video.setAdapter(videoAdapter);

        //get videos from retrofit
        videoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetworkCheck.isInternetOn(MainActivity.this)) {

                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    //check whether we have more video
                    if (totalResults != 0 && totalResults != videoItemArrayList.size()) {

                        //First time call
                        if (isFirstCall) {
                            // enqueue is asynchronous and Retrofit delivers its callback on the
                            // main thread, so the placeholder added just after this call is
                            // already the last row when jsonparsing removes it.
                            apiCall();
                            videoItemArrayList.add(null);
                            videoAdapter.notifyItemInserted(videoItemArrayList.size() - 1);
                        }
                        //Other time call
                        else if (!nextPageToken.isEmpty()) {
                            apiCall();
                            videoItemArrayList.add(null);
                            videoAdapter.notifyItemInserted(videoItemArrayList.size() - 1);
                        }

                    }

                } else {
                    Snackbar.make(parentlayout, "Please check your internet connection.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .setActionTextColor(ContextCompat.getColor(MainActivity.this, android.R.color.holo_red_light))
                            .show();
                }


            }
        });

        // The placeholder goes in before the request so a loading row shows while the first page
        // is fetched.
        if (NetworkCheck.isInternetOn(MainActivity.this)) {
            videoItemArrayList.add(null);
            videoAdapter.notifyItemInserted(videoItemArrayList.size() - 1);
            apiCall();
        } else {
            Snackbar.make(parentlayout, "Please check your internet connection.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setActionTextColor(ContextCompat.getColor(MainActivity.this, android.R.color.holo_red_light))
                    .show();
        }
        // Runs after the first request is enqueued but before its callback can run, so adView is
        // already set when the response handlers hide it.
        intrestrial();
    }

    public RecyclerView getRecycleview() {
        return rv_video;
    }

    /**
     * Chooses the first-page or next-page request from isFirstCall and nextPageToken. If neither
     * applies, no call is built; the listener only calls it when one does.
     */
    private void apiCall() {
        Call<ResponseBody> responseBodyCall = null;
        VideoListCall apiService = Applicationwa.getInstance().getAdapter();
        if (isFirstCall) {
            isFirstCall = false;
            responseBodyCall = apiService.getVideolistfirst(String.valueOf(resultsPerPage), KEY, getResources().getString(R.string.app_devkey));
        } else if (!nextPageToken.isEmpty()) {
            responseBodyCall = apiService.getVideolistSecond(String.valueOf(resultsPerPage), KEY, getResources().getString(R.string.app_devkey), nextPageToken);
        }

        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads the whole body; a null body makes this throw
                    // NullPointerException, which is caught below and shows the no-video text
                    // instead of the grid.
                    String data = response.body().string();
                    if (data != null) {
                        jsonparsing(data);
                    } else {
                        noVideoText.setVisibility(View.VISIBLE);
                        rv_video.setVisibility(View.GONE);

                        adView.setVisibility(View.GONE);

                    }
                } catch (NullPointerException | IOException e) {
                    noVideoText.setVisibility(View.VISIBLE);
                    rv_video.setVisibility(View.GONE);
                    adView.setVisibility(View.GONE);


                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The loading row added before the request goes, the failure is shown, and a later
                // scroll asks again.
                videoItemArrayList.remove(videoItemArrayList.size() - 1);
                videoAdapter.notifyItemRemoved(videoItemArrayList.size());
                videoAdapter.setLoaded();
                Snackbar.make(parentlayout, "Please check your internet connection.", Snackbar.LENGTH_LONG).show();
            }

        });
    }


    /**
     * Removes the placeholder row, stores the paging fields, and appends one VideoItem per usable
     * entry in "items". Any exception ends parsing early, but the adapter is still refreshed and
     * marked loaded, so items added before the failure stay.
     */
    public void jsonparsing(String jsondata) {
        try {
            // Assumes the last row is the null placeholder added before the request.
            videoItemArrayList.remove(videoItemArrayList.size() - 1);
            videoAdapter.notifyItemRemoved(videoItemArrayList.size());
            JSONObject jsonObjectMain = new JSONObject(jsondata);
            // optString gives an empty string when the field is missing, which the load-more
            // listener treats as the last page.
            nextPageToken = jsonObjectMain.optString("nextPageToken");
            totalResults = jsonObjectMain.optJSONObject("pageInfo").optInt("totalResults");

            // A zero total swaps the grid for the empty-result text.
            if (totalResults == 0) {
                rv_video.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
            resultsPerPage = jsonObjectMain.optJSONObject("pageInfo").optInt("resultsPerPage");
            JSONArray jsonArrayItem = jsonObjectMain.optJSONArray("items");

            for (int i = 0; i < jsonArrayItem.length(); i++) {
                VideoItem videoItem = new VideoItem();
                JSONObject jsonObjectTmp = jsonArrayItem.optJSONObject(i);
                JSONObject jsonObjectSnippet = jsonObjectTmp.optJSONObject("snippet");
                // Entries titled "Deleted video" or "Private video" (ignoring case) are skipped,
                // so the list can end up shorter than the page size.
                if (!(jsonObjectSnippet.optString("title").equalsIgnoreCase("Deleted video")) && !(jsonObjectSnippet.optString("title").equalsIgnoreCase("Private video"))) {
                    JSONObject jsonObjectThumbnails = jsonObjectSnippet.optJSONObject("thumbnails");
                    JSONObject jsonObjectdefault = jsonObjectThumbnails.optJSONObject("default");
                    JSONObject jsonObjectmedium = jsonObjectThumbnails.optJSONObject("medium");
                    JSONObject jsonObjecthigh = jsonObjectThumbnails.optJSONObject("high");

                    videoItem.setKind(jsonObjectTmp.optString("kind"));
                    videoItem.setEtag(jsonObjectTmp.optString("etag"));
                    videoItem.setId(jsonObjectTmp.optString("id"));
                    videoItem.setPublishedAt(jsonObjectSnippet.optString("publishedAt"));
                    videoItem.setChannelId(jsonObjectSnippet.optString("channelId"));
                    videoItem.setTitle(jsonObjectSnippet.optString("title"));
                    videoItem.setDescription(jsonObjectSnippet.optString("description"));
                    videoItem.setDefault_url(jsonObjectdefault.optString("url"));
                    videoItem.setDefault_width(jsonObjectdefault.optInt("width"));
                    videoItem.setDefault_height(jsonObjectdefault.optInt("height"));
                    videoItem.setMedium_url(jsonObjectmedium.optString("url"));
                    videoItem.setMedium_width(jsonObjectmedium.optInt("width"));
                    videoItem.setMedium_height(jsonObjectmedium.optInt("height"));
                    videoItem.setHigh_url(jsonObjecthigh.optString("url"));
                    videoItem.setHigh_width(jsonObjecthigh.optInt("width"));
                    videoItem.setHigh_height(jsonObjecthigh.optInt("height"));
                    videoItem.setPosition(jsonObjectSnippet.optInt("position"));
                    videoItem.setVideoId(jsonObjectSnippet.optJSONObject("resourceId").optString("videoId"));
                    // The favourite flag comes from the local database, looked up by the entry's
                    // resourceId videoId.
                    if (Applicationwa.getInstance().getDb().isfavorite(jsonObjectSnippet.optJSONObject("resourceId").optString("videoId"))) {
                        videoItem.setIsfavorite(true);
                    } else {
                        videoItem.setIsfavorite(false);
                    }
                    videoItemArrayList.add(videoItem);
                }
            }
        } catch (Exception e) {

        }

        // A full refresh is used because the number of appended items varies per page; setLoaded
        // lets the adapter trigger load-more again.
        videoAdapter.notifyDataSetChanged();
        videoAdapter.setLoaded();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {

    }

    InterstitialAd mInterstitialAd;

    /**
     * Builds an interstitial that shows itself from onAdLoaded, and adds a smart banner to the
     * adMobView container, which is cast to RelativeLayout. Both ads load from the same AdRequest.
     */
    private void intrestrial() {
        String intrestrialadd = getResources().getString(R.string.intrestitialid);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(intrestrialadd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);


        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_id));
        ((RelativeLayout) adContainer).addView(adView);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
        adView.loadAd(adRequest);

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    /**
     * Gives grid cells offsets that split the spacing across the columns. With includeEdge, the
     * outer edges and the gaps between cells get the full spacing; without it, only the gaps
     * between cells do.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Column is derived from the adapter position, so this assumes every item takes one
            // span.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 2 and spacing 20px: column 0 gets left 20 and right 10,
                // and column 1 gets left 10 and right 20, so the outer edges are 20 and the middle
                // gap is 10 + 10 = 20.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset; every row gets a bottom one, so each gap
                // between rows is a single spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same example without edges: column 0 gets left 0 and right 10, and column 1 gets
                // left 10 and right 0; rows after the first get a top offset of 20.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to rounded screen pixels; for example, 10dp at density
     * 1.5 becomes 15px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
