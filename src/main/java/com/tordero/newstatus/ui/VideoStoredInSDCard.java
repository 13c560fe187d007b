package com.tordero.newstatus.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tordero.newstatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The EXTRA_SUBJECT tells which view to show: "friends" opens the favourites in its place, any
 * other subject or none lists the videos stored in the app's folder on external storage.
 */
public class VideoStoredInSDCard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String subject = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
        // Calling equals on the literal makes a missing subject, which is null, safe here.
        if ("friends".equals(subject)) {
            startActivity(new Intent(this, FavouriteActivity.class));
            // Finishing before setContentView means this screen never draws, and going back from
            // the favourites skips it.
            finish();
            return;
        }
        setContentView(R.layout.activity_stored);
        if (subject != null) {
            setTitle(subject);
        }

        final File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        final ArrayList<String> names = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty view shows.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Needs at least one character before the dot and ignores case: "clip.MP4"
                // matches, while "notes.txt", ".mp4" and folders do not.
                if (file.isFile() && file.getName().matches("(?i).+\\.(mp4|3gp|mkv|webm)")) {
                    names.add(file.getName());
                }
            }
        }
        // Plain String order, which is case-sensitive, so "Z.mp4" sorts before "a.mp4".
        Collections.sort(names);

        ListView listView = (ListView) findViewById(R.id.stored_list);
        listView.setEmptyView(findViewById(R.id.stored_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // names is the same sorted list the adapter shows, so position picks the tapped
                // file.
                intent.setDataAndType(Uri.fromFile(new File(folder, names.get(position))), "video/*");
                startActivity(intent);
            }
        });
    }
}
