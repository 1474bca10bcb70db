package com.weldetor.AutoCallRecorder.Utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks a folder on the device's storage: the folders of the current one (".." goes up), a
 * "New folder" choice when enabled, and Select, which hands the current folder's path on.
 */
public class DirectoryChooserDialog {
    public interface ChosenDirectoryListener {
        void onChosenDir(String chosenDir);
    }

    final Context context;
    final ChosenDirectoryListener listener;
    boolean newFolderEnabled = true;

    public DirectoryChooserDialog(Context context, ChosenDirectoryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setNewFolderEnabled(boolean enabled) {
        newFolderEnabled = enabled;
    }

    /** Opens the chooser at that folder (the storage's root when empty or missing). */
    public void chooseDirectory(String dir) {
        File start = dir == null || dir.length() == 0 ? Environment.getExternalStorageDirectory() : new File(dir);
        if (!start.isDirectory()) start = Environment.getExternalStorageDirectory();
        show(start);
    }

    void show(final File current) {
        final List<String> names = new ArrayList<>();
        File[] subs = current.listFiles();
        if (subs != null) for (File f : subs) if (f.isDirectory()) names.add(f.getName());
        Collections.sort(names);
        if (current.getParentFile() != null) names.add(0, "..");
        if (newFolderEnabled) names.add("New folder");
        new AlertDialog.Builder(context)
                .setTitle(current.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = names.get(which);
                        if (name.equals("..")) {
                            show(current.getParentFile());
                        } else if (newFolderEnabled && which == names.size() - 1) {
                            File created = new File(current, "New folder");
                            created.mkdirs();
                            show(created);
                        } else {
                            show(new File(current, name));
                        }
                    }
                })
                .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onChosenDir(current.getAbsolutePath());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
