package com.weldetor.Adapter;

import android.app.Dialog;

import com.weldetor.Activity.Recording;

import java.util.List;

/** The choices of the recording player; a pick is stored by Recording.myposPlayer. */
public class RecyclerAdapterforRecordingEncoder extends RecordingOptionAdapter {
    final Recording recording;

    public RecyclerAdapterforRecordingEncoder(Recording recording, List<String> options, int selected, Dialog dialog) {
        super(options, selected, dialog);
        this.recording = recording;
    }

    @Override
    protected void onPick(int position) {
        recording.myposPlayer(position);
    }
}
