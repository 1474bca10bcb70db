package com.weldetor.Adapter;

import android.app.Dialog;

import com.weldetor.Activity.Recording;

import java.util.List;

/** The choices of the bit rate; a pick is stored by Recording.BitrateFormat. */
public class RecyclerAdapterforBitRate extends RecordingOptionAdapter {
    final Recording recording;

    public RecyclerAdapterforBitRate(Recording recording, List<String> options, int selected, Dialog dialog) {
        super(options, selected, dialog);
        this.recording = recording;
    }

    @Override
    protected void onPick(int position) {
        recording.BitrateFormat(position);
    }
}
