/*
 * Drives MainActivity against PlaylistServer, which is started before each test at the app_url
 * resource. A screen is opened by writing a playlist id and name under "VideoId" and "Name", the
 * keys the home screen taps write, and then building a fresh activity. Pages arrive
 * asynchronously, so tests poll with await, which alternates real sleeps with looper idles for up
 * to about 5 s and then asserts the condition.
 */
package com.tordero.newstatus.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.tordero.newstatus.Applicationwa;
import com.tordero.newstatus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import youtube.PlaylistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playlist screen against the YouTube stand-in server of stubs/, and the player it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void startServer() throws Exception {
        // Started at the app_url resource, so the activity's requests reach this server.
        PlaylistServer.start(Applicationwa.getInstance().getString(R.string.app_url));
    }

    @Test
    public void firstPageDropsDeletedAndPrivateVideosAndLoadsMoreToTheEnd() throws Exception {
        open("PLstatus");
        awaitPage();
        assertEquals("Latest status", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        // The first page gives 18 rows once deleted and private videos are dropped.
        assertEquals(18, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals("Morning sunrise", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The date shows as the day, a newline and the short month: "05\nMar" for a video
        // published on 5 March.
        assertEquals("05\nMar", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(((ViewGroup) main.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);

        // Scrolling to the last row asks for the next page, which brings the count from 18 to 23.
        grid.scrollToPosition(17);
        idle();
        awaitPage();
        assertEquals(23, grid.getAdapter().getItemCount());
        // Reaching the end again keeps 23 rows, so no further page is asked for once the playlist
        // is exhausted.
        grid.scrollToPosition(22);
        idle();
        assertEquals(23, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptyPlaylistErrorAnswerAndFailedRequestShowTheirTexts() throws Exception {
        open("PLempty");
        await(() -> main.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());

        open("PLunknown");
        await(() -> main.findViewById(R.id.novideotext).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        // On an error answer the banner is hidden as well as the grid.
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.adMobView)).getChildAt(0).getVisibility());

        // With the server stopped the request fails, leaving an empty grid and the connection
        // snackbar.
        PlaylistServer.stop();
        open("PLstatus");
        await(() -> grid.getAdapter().getItemCount() == 0 && main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Please check your internet connection.", ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void emptyVideoIdEndsTheScreen() {
        // An empty playlist id makes the screen finish during setup.
        open("");
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkSnackbarOkEndsTheScreen() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Applicationwa.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, NetworkCheck.isInternetOn returns false.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        open("PLstatus");
        idle();
        assertEquals("Please check your internet connection.", ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertFalse(main.isFinishing());
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void heartAddsAndRemovesFavouriteAndKeepsItOnANewScreen() throws Exception {
        open("PLstatus");
        awaitPage();
        ImageView heart = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_unfavorite);
        // getCreatedFromResId tells which drawable resource the heart currently shows.
        assertEquals(R.drawable.ic_unfavorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertTrue(Applicationwa.getInstance().getDb().isfavorite("vid001"));
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // A fresh screen reads favourite state from the database, so the heart starts filled.
        open("PLstatus");
        awaitPage();
        heart = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_unfavorite);
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertFalse(Applicationwa.getInstance().getDb().isfavorite("vid001"));
        assertEquals(R.drawable.ic_unfavorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void coverTapPlaysTheVideo() throws Exception {
        open("PLstatus");
        awaitPage();
        grid.getChildAt(0).findViewById(R.id.img_cover).performClick();
        PlayerTubeActivity player = Robolectric.buildActivity(PlayerTubeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Morning sunrise", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        assertEquals("A short status video: morning sunrise.", ((TextView) player.findViewById(R.id.player_description)).getText().toString());
        assertEquals("https://www.youtube.com/embed/vid001", shadowOf((WebView) player.findViewById(R.id.player_web)).getLastLoadedUrl());
    }

    private void open(String playlistId) {
        // apply updates the in-memory values at once, so the activity built next already sees
        // them.
        Applicationwa.getInstance().getSharedPreferences().edit().putString("VideoId", playlistId).putString("Name", "Latest status").apply();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = (RecyclerView) main.findViewById(R.id.recycleViewVideo);
    }

    /**
     * Waits until the loading row that ends the grid while a page is asked for is gone.
     */
    private void awaitPage() throws InterruptedException {
        await(() -> {
            int count = grid.getAdapter().getItemCount();
            // count > 0 keeps an empty grid from passing, and view type 0 marks an ordinary row.
            return count > 0 && grid.getAdapter().getItemViewType(count - 1) == 0;
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus 50 ms of looper time; the final assert fails
        // the test if the condition never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
