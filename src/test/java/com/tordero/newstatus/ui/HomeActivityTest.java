/*
 * Each test starts the package's launcher activity, asserts that it is HomeActivity, runs it
 * through setup and lets the main looper run 50 ms before reading the grid. The tests then click
 * views with performClick, read the intents the screen started from its Robolectric shadow and
 * build those activities by hand, because Robolectric only records started activities. Shared
 * preferences and the favourites database are the app's own, reached through
 * Applicationwa.getInstance(), so values one test writes are read back there.
 */
package com.tordero.newstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;
import com.tordero.newstatus.database.Videodatabase;
import com.tordero.newstatus.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen filled from the sample database of the Firebase stand-in, and the screens it
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The controller is kept so a test can drive the lifecycle down to destroy.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private RecyclerView grid;

    @Before
    public void startFromLauncher() {
        Applicationwa app = Applicationwa.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        home = controller.get();
        // Runs work posted during setup, so the grid and pager are filled before anything is read.
        idle();
        grid = (RecyclerView) home.findViewById(R.id.home_recycler_view);
    }

    @Test
    public void startFillsGridAndPromoPagerThatAdvancesByItselfUntilTheScreenEnds() throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // Lists the grid's children in layout order, which must be exactly these four.
        assertEquals(Arrays.asList("Coming soon", "Empty list", "Latest status", "Rate us"), titles);
        assertEquals(View.GONE, home.findViewById(R.id.home_progress).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_view).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);

        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Polls for at most 60 rounds of about 100 ms each, stopping once the pager leaves page 0.
        // The real sleep lets wall time pass and idle runs whatever is then due on the looper.
        for (int i = 0; i < 60 && pager.getCurrentItem() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(1, pager.getCurrentItem());

        // After destroy, waiting longer and idling again must leave the page at 1, which shows the
        // pager stops moving once the screen has ended.
        controller.pause().stop().destroy();
        Thread.sleep(3200);
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void closeHidesPromoCard() {
        home.findViewById(R.id.adclose).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.card_view).getVisibility());
    }

    @Test
    public void gridTapOpensLinkOrPlaylistAndIgnoresEmptyId() {
        // With checking on, startActivity throws when no activity resolves the intent. The tap
        // must then start nothing and show a toast naming the link.
        shadowOf(Applicationwa.getInstance()).checkActivities(true);
        tapGrid("Rate us");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No app can open https://apps.example/rate", ShadowToast.getTextOfLatestToast());

        // With checking off, the same tap is recorded as a started VIEW intent for the link.
        shadowOf(Applicationwa.getInstance()).checkActivities(false);
        tapGrid("Rate us");
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://apps.example/rate"), link.getData());

        // This entry stores its id and name under "VideoId" and "Name" and opens MainActivity.
        tapGrid("Latest status");
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("PLstatus", Applicationwa.getInstance().getSharedPreferences().getString("VideoId", ""));
        assertEquals("Latest status", Applicationwa.getInstance().getSharedPreferences().getString("Name", ""));

        // Per the test name this entry's id is empty, so the tap starts nothing.
        tapGrid("Coming soon");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void promoTapSavesEntryAndOpensPlaylist() {
        ((ViewPager) home.findViewById(R.id.pager)).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("*New statuses", Applicationwa.getInstance().getSharedPreferences().getString("Name", ""));
    }

    @Test
    public void shareOpensChooserWithInvite() {
        home.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only checks that the shared text contains the invite link, whatever surrounds it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/invite"));
    }

    @Test
    public void storedVideosListsTheAppFolderAndPlaysATappedFile() throws Exception {
        home.findViewById(R.id.fab).performClick();
        // The app folder does not exist yet, so the list is empty and its empty view shows.
        VideoStoredInSDCard empty = Robolectric.buildActivity(VideoStoredInSDCard.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.stored_empty).getVisibility());

        File folder = new File(Environment.getExternalStorageDirectory(), "Video Status");
        // mkdirs returning true also proves the folder was absent for the empty check above.
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "clip.mp4").createNewFile());
        // The text file is left out by the extension filter, so the list below holds only
        // clip.mp4.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        home.findViewById(R.id.iv_more).performClick();
        VideoStoredInSDCard stored = Robolectric.buildActivity(VideoStoredInSDCard.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The title comes from the subject carried by the iv_more intent.
        assertEquals("Home", stored.getTitle().toString());
        ListView list = (ListView) stored.findViewById(R.id.stored_list);
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        Intent play = shadowOf(stored).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(Uri.fromFile(new File(folder, "clip.mp4")), play.getData());
    }

    @Test
    public void favouritesListRemovesByHeartAndPlaysCover() {
        Videodatabase db = Applicationwa.getInstance().getDb();
        // Inserted in this order, so in rowid order row 0 is vid001 and row 1 is vid002.
        db.addvideo(video("vid001", "Morning sunrise"));
        db.addvideo(video("vid002", "Rainy window"));
        home.findViewById(R.id.iv_favorite).performClick();
        // Only create runs, which is where the "friends" subject forwards to FavouriteActivity and
        // finishes.
        VideoStoredInSDCard chooser = Robolectric.buildActivity(VideoStoredInSDCard.class, shadowOf(home).getNextStartedActivity()).create().get();
        assertTrue(chooser.isFinishing());
        Intent open = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FavouriteActivity.class.getName(), open.getComponent().getClassName());
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class, open).setup().get();
        idle();
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.favourite_list);
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).findViewById(R.id.img_cover).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        assertEquals("https://www.youtube.com/embed/vid002", shadowOf((WebView) player.findViewById(R.id.player_web)).getLastLoadedUrl());
        // The description is the title plus a dot, as the video helper builds it.
        assertEquals("Rainy window.", ((TextView) player.findViewById(R.id.player_description)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_unfavorite).performClick();
        // Lets the RecyclerView lay out again after notifyDataSetChanged, so one child remains.
        idle();
        assertFalse(db.isfavorite("vid001"));
        assertEquals(1, list.getChildCount());
        // The second tap is on row 0, now vid002, which shows the rows were bound again with new
        // positions.
        list.getChildAt(0).findViewById(R.id.iv_unfavorite).performClick();
        assertFalse(db.isfavorite("vid002"));
        // The item count is checked rather than children, because no layout pass has run since the
        // last removal.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Clicks the image of every row with this title; when no row matches, nothing is clicked and
     * the test does not fail here.
     */
    private void tapGrid(String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                row.findViewById(R.id.image).performClick();
            }
        }
    }

    /**
     * medium_url is left unset, so the database stores null for it.
     */
    private static VideoItem video(String videoId, String title) {
        VideoItem videoItem = new VideoItem();
        videoItem.setVideoId(videoId);
        videoItem.setTitle(title);
        videoItem.setDescription(title + ".");
        videoItem.setPublishedAt("2020-03-05T10:00:00Z");
        return videoItem;
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
