package com.weldetor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The older version's plain lists: one two-line row per item (a title and a line under it). */
public abstract class TwoLineAdapter<T> extends RecyclerView.Adapter<TwoLineAdapter.RowVH> {
    protected final List<T> rows;

    protected TwoLineAdapter(List<T> rows) {
        this.rows = rows;
    }

    protected abstract String title(T row);

    protected abstract String subtitle(T row);

    @Override
    public RowVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowVH(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowVH holder, int position) {
        holder.title.setText(title(rows.get(position)));
        holder.subtitle.setText(subtitle(rows.get(position)));
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    /** Joins the parts that are not empty with " · ". */
    protected static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.length() == 0) continue;
            if (sb.length() > 0) sb.append(" · ");
            sb.append(p);
        }
        return sb.toString();
    }

    public static class RowVH extends RecyclerView.ViewHolder {
        final TextView title, subtitle;

        RowVH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            subtitle = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
