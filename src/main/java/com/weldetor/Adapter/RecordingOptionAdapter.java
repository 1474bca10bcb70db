package com.weldetor.Adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A recording setting's choices in its dialog, the current one checked; picking one hands its
 * position to the setting (onPick) and closes the dialog.
 */
public abstract class RecordingOptionAdapter extends RecyclerView.Adapter<RecordingOptionAdapter.OptionVH> {
    final List<String> options;
    final int selected;
    final Dialog dialog;

    protected RecordingOptionAdapter(List<String> options, int selected, Dialog dialog) {
        this.options = options;
        this.selected = selected;
        this.dialog = dialog;
    }

    /** Stores the choice at that position. */
    protected abstract void onPick(int position);

    @Override
    public OptionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionVH(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionVH holder, final int position) {
        holder.text.setText(options.get(position));
        holder.text.setChecked(position == selected);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick(position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    static class OptionVH extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        OptionVH(View itemView) {
            super(itemView);
            text = (CheckedTextView) itemView;
        }
    }
}
