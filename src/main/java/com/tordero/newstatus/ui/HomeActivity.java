/*
 * Home screen that reads the "whtsapp" node from the Firebase Realtime Database once and splits
 * its children into two lists. Entries whose key contains "*" feed a swiping pager inside a card,
 * and the rest feed a two-column grid. A Timer posts to a main-thread Handler every 3 seconds to
 * advance the pager, and onDestroy cancels that Timer. A grid item click either opens a stored
 * preference value as a link or opens MainActivity. The toolbar icons share an invite text or open
 * VideoStoredInSDCard with a subject extra.
 */
package com.tordero.newstatus.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.adapter.CustomPagerAdapter;
import com.tordero.newstatus.adapter.MovieAdapterInterface;
import com.tordero.newstatus.adapter.MoviesAdapter;
import com.tordero.newstatus.model.VideoItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity extends AppCompatActivity implements MovieAdapterInterface, View.OnClickListener {
    private String TAG = HomeActivity.class.getSimpleName();
    private DatabaseReference mDatabase;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private MoviesAdapter moviesAdapter;
    /**
     * Grid entries; filled only by the database callback and then handed to MoviesAdapter.
     */
    private ArrayList<VideoItem> albumArrayList;
    private ImageView iv_favorite, iv_more, iv_share, adClose;
    private CardView card_view;
    private ViewPager mViewPager;
    /**
     * Pager entries, the ones whose database key contains "*"; the size of this list also bounds
     * the auto-advance index.
     */
    private ArrayList<VideoItem> pagerArrayList;
    private CustomPagerAdapter mCustomPagerAdapter;
    /**
     * Holds the last value read from the "VideoId" preference in onMovieItemClick.
     */
    private String appPackageName = "";

    /**
     * Index of the next pager page to show; it is read and changed only by the Update runnable,
     * which runs on the main thread.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        albumArrayList = new ArrayList<>();
        pagerArrayList = new ArrayList<>();

        mDatabase = FirebaseDatabase.getInstance().getReference();
        // Points at the "whtsapp" child of the database root; each of its direct children becomes
        // one list entry.
        Query query = mDatabase.child("whtsapp");

        recyclerView = (RecyclerView) findViewById(R.id.home_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        progress = (ProgressBar) findViewById(R.id.home_progress);
        iv_favorite = (ImageView) findViewById(R.id.iv_favorite);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        card_view = (CardView) findViewById(R.id.card_view);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        adClose = (ImageView) findViewById(R.id.adclose);
        iv_favorite.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        // addListenerForSingleValueEvent delivers one snapshot or one cancellation and then
        // detaches, so later database edits do not refresh this screen until it is recreated.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The spinner is hidden in both callbacks, whatever the result.
                progress.setVisibility(View.GONE);
                // If the node is missing, no adapter is attached and the grid stays empty.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot entry : dataSnapshot.getChildren()) {
                        // keys containing "*" go to the pager, the rest to the grid
                        if (entry.getKey().contains("*")) {
                            // The card holding the pager is made visible only once a "*" entry has
                            // been found.
                            card_view.setVisibility(View.VISIBLE);
                            VideoItem album = new VideoItem();
                            // Each entry needs "id" and "url" children, since getValue() is
                            // dereferenced directly; the url goes into kind and the database key
                            // into etag.
                            album.setId(entry.child("id").getValue().toString());
                            album.setEtag(entry.getKey());
                            album.setKind(entry.child("url").getValue().toString());
                            pagerArrayList.add(album);
                        } else {
                            VideoItem album = new VideoItem();
                            album.setId(entry.child("id").getValue().toString());
                            album.setEtag(entry.getKey());
                            album.setKind(entry.child("url").getValue().toString());
                            albumArrayList.add(album);
                        }
                    }

                    // The pager adapter and indicator are set up only when at least one "*" entry
                    // was found; otherwise the pager has no adapter.
                    if(pagerArrayList.size()>0) {
                        mCustomPagerAdapter = new CustomPagerAdapter(HomeActivity.this, pagerArrayList);
                        CircleIndicator indicator = (CircleIndicator)
                                findViewById(R.id.indicator);
                        mViewPager.setAdapter(mCustomPagerAdapter);
                        indicator.setViewPager(mViewPager);
                    }

                    // The grid adapter is created even for an empty list, and this activity
                    // receives its item clicks through onMovieItemClick.
                    moviesAdapter = new MoviesAdapter(albumArrayList, R.layout.list_item_movie, HomeActivity.this, albumArrayList.size());
                    recyclerView.setAdapter(moviesAdapter);
                    moviesAdapter.setClickListener(HomeActivity.this);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed or denied read, the error message is logged and shown in a toast,
                // and both lists stay empty.
                Log.e(TAG, databaseError.getMessage());
                progress.setVisibility(View.GONE);
                Toast.makeText(HomeActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the pager card for the rest of this activity's life, because only the
                // one-time load makes it visible.
                card_view.setVisibility(View.GONE);
            }
        });


        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.bringToFront();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, VideoStoredInSDCard.class);
                startActivity(intent);
            }
        });



        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Instantiate an AdView view

        AdRequest adRequest = new AdRequest.Builder().build();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
        // The banner is built in code and added to the adMobView container; SMART_BANNER sizes it
        // to the screen width.
        AdView adView = new AdView(this);
        // admob banner
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Adding the AdView in RelativeLayout
        adContainer.addView(adView);
        adView.loadAd(adRequest);


        // Auto start of viewpager
        final Handler handler = new Handler();
        // Example with 3 pager items: successive ticks show pages 0, 1 and 2, then currentPage
        // reaches 3 and is reset to 0, and the cycle repeats. With no items, each tick requests
        // page 0.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == pagerArrayList.size()) {
                    currentPage = 0;
                }
                // Post-increment: the current value is shown, and the next index is stored for the
                // following tick.
                mViewPager.setCurrentItem(currentPage++, true);
            }
        };

        // The TimerTask runs on the timer's own thread, so it only posts Update to the Handler.
        // That Handler was created on the main thread, so the view change runs there.
        timer = new Timer(); // This will create a new Thread
        // The timer is cancelled in onDestroy.
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                // The first tick comes after DELAY_MS (500 ms) and then every PERIOD_MS (3000 ms),
                // even before the pager has any data.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);


    }

    @Override
    protected void onDestroy() {
        // Stops further ticks; a Runnable already posted to the Handler can still run once after
        // this.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onMovieItemClick() {
        // Reads "VideoId" from the app's shared preferences on each click. A value containing a
        // dot is opened as a link, and any other value opens MainActivity.
        appPackageName = Applicationwa.getInstance().getSharedPreferences().getString("VideoId", "");
        if (appPackageName.contains(".")) {
            openPlayStore(appPackageName);

        } else {
            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Opens the link in the app that views it, or says that no app can.
     */
    public void openPlayStore(String str) {
        // Only ActivityNotFoundException is caught; any other failure from startActivity
        // propagates.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "No app can open " + str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Built before the switch and used by the iv_more and iv_favorite branches, which both
        // open VideoStoredInSDCard and differ only in their EXTRA_SUBJECT value.
        Intent intent = new Intent(this, VideoStoredInSDCard.class);
        switch (v.getId()) {
            case R.id.iv_share:
                // The share action goes through a chooser so the user picks the target app; the
                // text carries the invite message and link.
                Intent intent_invite = new Intent(Intent.ACTION_SEND);
                intent_invite.setType("text/plain");
                intent_invite.putExtra(Intent.EXTRA_SUBJECT, "Video Status");
                intent_invite.putExtra(Intent.EXTRA_TEXT, "WhatsAap video status app serves variety of short videos \uD83D\uDCF9 which is suitable to post on whatsappp directly. https://share.example/invite");
                startActivity(Intent.createChooser(intent_invite, "Video Status"));
                break;
            case R.id.iv_more:

                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.home));
                startActivity(intent);
                break;
            case R.id.iv_favorite:

                intent.putExtra(Intent.EXTRA_SUBJECT, "friends");
                startActivity(intent);
                break;


            default:
                break;
        }
    }
}
