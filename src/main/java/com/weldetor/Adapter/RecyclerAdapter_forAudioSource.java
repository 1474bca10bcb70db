package com.weldetor.Adapter;

import android.app.Dialog;

import com.weldetor.Activity.Recording;

import java.util.List;

/** The choices of the audio source; a pick is stored by Recording.mypos. */
public class RecyclerAdapter_forAudioSource extends RecordingOptionAdapter {
    final Recording recording;

    public RecyclerAdapter_forAudioSource(Recording recording, List<String> options, int selected, Dialog dialog) {
        super(options, selected, dialog);
        this.recording = recording;
    }

    @Override
    protected void onPick(int position) {
        recording.mypos(position);
    }
}
