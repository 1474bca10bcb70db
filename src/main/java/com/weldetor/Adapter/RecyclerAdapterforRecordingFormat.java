package com.weldetor.Adapter;

import android.app.Dialog;

import com.weldetor.Activity.Recording;

import java.util.List;

/** The choices of the recording format; a pick is stored by Recording.mypos1. */
public class RecyclerAdapterforRecordingFormat extends RecordingOptionAdapter {
    final Recording recording;

    public RecyclerAdapterforRecordingFormat(Recording recording, List<String> options, int selected, Dialog dialog) {
        super(options, selected, dialog);
        this.recording = recording;
    }

    @Override
    protected void onPick(int position) {
        recording.mypos1(position);
    }
}
