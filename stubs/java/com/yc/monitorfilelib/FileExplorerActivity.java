// Stand-in for the file-explorer debug library (monitorfilelib), which is not served here: lists
// the files of the app's own folder; a tap on a folder opens it, Back goes up.
package com.yc.monitorfilelib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorerActivity extends Activity {
    private File folder;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        show(getFilesDir().getParentFile());
    }

    private void show(File dir) {
        folder = dir;
        setTitle(dir.getAbsolutePath());
        File[] files = dir.listFiles();
        List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            entries.add(file);
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName() + "  " + file.length() + "B");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (entries.get(position).isDirectory()) {
                show(entries.get(position));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (folder.equals(getFilesDir().getParentFile())) {
            super.onBackPressed();
        } else {
            show(folder.getParentFile());
        }
    }
}
