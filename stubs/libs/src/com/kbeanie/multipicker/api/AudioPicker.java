// Stand-in for com.kbeanie:multipicker (not served here): starts the system picker for audio with
// request code 9777, and on submit copies the picked file into the app's cache so that its path can
// be read as a File.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioPicker {
    public static final int PICK_AUDIO = 9777;
    private final Activity activity;
    private AudioPickerCallback callback;

    public AudioPicker(Activity activity) {
        this.activity = activity;
    }

    public void setAudioPickerCallback(AudioPickerCallback callback) {
        this.callback = callback;
    }

    public void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_AUDIO);
    }

    /**
     * This stub copies the picked file and calls the callback directly on the calling thread,
     * whereas the multipicker library hands the picked file to a background processing thread
     * before it calls back.
     */
    public void submit(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No file was picked");
            return;
        }
        try {
            String name = displayName(uri);
            File dir = new File(activity.getCacheDir(), "picked");
            dir.mkdirs();
            File copy = new File(dir, name);
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            List<ChosenAudio> list = new ArrayList<>();
            list.add(new ChosenAudio(copy.getAbsolutePath(), name));
            callback.onAudiosChosen(list);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
            // a file:// uri has no provider to ask: its last segment is the name
        }
        return uri.getLastPathSegment();
    }
}
