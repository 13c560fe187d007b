package com.tordero.newstatus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import youtube.PlaylistServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here (the README's start command runs it; the test
 * run skips it): the YouTube stand-in server of stubs/, then the manifest's launcher activity,
 * whose home screen the Firebase stand-in fills from the sample database. Prints what the screen
 * shows and writes its picture to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Applicationwa app = Applicationwa.getInstance();
        // The playlist server has to listen at app_url before any screen asks it for data.
        PlaylistServer.start(app.getString(R.string.app_url));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the manifest. setup() runs the activity through create,
        // start and resume, so it is on screen.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        // Lets 100 ms of main-looper work run, so the grid and pager are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View screen = home.getWindow().getDecorView();
        System.out.println("Home screen of " + app.getString(R.string.app_name) + ":");
        // Counts only the rows that are laid out, not every item in the adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  grid: " + ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
        }
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The adapter is still null when no promo data has arrived, which prints 0.
        System.out.println("  promo pages: " + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()));
        // The qualifiers fix 360x640 dp at xhdpi (2x), so the picture is 720x1280 px. createBitmap
        // throws if the view has zero size. Real pixels come only from the class's native graphics
        // mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: target/home.png");
    }
}
