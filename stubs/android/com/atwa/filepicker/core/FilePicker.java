// Stand-in for com.atwa.filepicker.core.FilePicker (Atwa FilePicker 1.0.x, not served).
package com.atwa.filepicker.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lets the user pick a document through the system picker, copies it into the app's cache and
 * hands back (file name, copied file); null when nothing was picked or it could not be copied.
 * Must be created while the activity is being created (it registers for the activity result).
 */
public class FilePicker {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final AppCompatActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ActivityResultLauncher<Intent> launcher;
    private Function1<? super Pair<String, File>, Unit> pending;

    private FilePicker(AppCompatActivity activity) {
        this.activity = activity;
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        onPicked(result);
                    }
                });
    }

    public static FilePicker getInstance(AppCompatActivity activity) {
        return new FilePicker(activity);
    }

    public void pickPdf(Function1<? super Pair<String, File>, Unit> onPdfPicked) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        launch(intent, onPdfPicked);
    }

    public void pickFile(Function1<? super Pair<String, File>, Unit> onFilePicked) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        launch(intent, onFilePicked);
    }

    private void launch(Intent intent, Function1<? super Pair<String, File>, Unit> callback) {
        pending = callback;
        launcher.launch(intent);
    }

    private void onPicked(ActivityResult result) {
        final Function1<? super Pair<String, File>, Unit> callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        final Uri uri = result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                ? result.getData().getData() : null;
        if (uri == null) {
            callback.invoke(null);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Pair<String, File> copied = copy(uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke(copied);
                    }
                });
            }
        });
    }

    private Pair<String, File> copy(Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        String name = displayName(resolver, uri);
        File dir = new File(activity.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
        return new Pair<>(name, file);
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                name = null;
            }
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "file_" + System.currentTimeMillis();
        }
        return new File(name).getName();
    }
}
