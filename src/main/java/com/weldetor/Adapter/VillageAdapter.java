/*
 * Shows a list of names in a RecyclerView; a row whose entry in the codes list equals "Loader" in
 * any case shows a loading section instead of a name. The names and codes lists are matched by
 * index. The row count follows the names list, so the codes list must be at least as long. Row
 * taps reach the listener set through SetOnItemClickListener, and each holder registers itself as
 * the click handler of its row view.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.R;

import java.util.List;

public class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.GmailVH> {
    Context context;
    /**
     * Read only to spot the "Loader" marker; the code text itself is never bound.
     */
    List<String> Countrycodes;
    List<String> Countryname;

    public VillageAdapter(Context context, List<String> Countryname,
                          List<String> Countrycodes) {
        this.context = context;
        this.Countrycodes = Countrycodes;
        this.Countryname = Countryname;
    }

    OnItemClickListener clickListener;

    @Override
    public GmailVH onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.countrycodefragment, viewGroup, false);
        GmailVH vh = new GmailVH(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final GmailVH holder, int position) {
        // Both sections are reset first because a recycled holder may last have shown a loader
        // row.
        holder.lnrloading.setVisibility(View.GONE);
        holder.lnrmain.setVisibility(View.VISIBLE);

        // The match ignores case, so "loader" and "LOADER" also produce a loading row.
        if (Countrycodes.get(position).equalsIgnoreCase("Loader")) {
            holder.lnrloading.setVisibility(View.VISIBLE);
            holder.lnrmain.setVisibility(View.GONE);
        } else {
            holder.txtcountryname.setText(Countryname.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null names list counts as empty.
        return (null != Countryname ? Countryname.size() : 0);
    }

    public interface OnItemClickListener {
        void onItemClick(View caller, int position);
    }

    /**
     * The listener is stored; each holder registers itself on its row's view, so a tap on a row
     * fires it.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtcountryname, txtcode;
        LinearLayout lnrloading, lnrmain;

        public GmailVH(View itemView) {
            super(itemView);
            lnrmain = (LinearLayout) itemView.findViewById(R.id.lnrmain);
            lnrloading = (LinearLayout) itemView.findViewById(R.id.lnrloading);
            txtcountryname = (TextView) itemView.findViewById(R.id.txtcountryname);
            txtcode = (TextView) itemView.findViewById(R.id.txtcode);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Does nothing if no listener was set before a click.
            if (clickListener != null) {
                // getPosition gives the holder's position when the tap happens, not when it was
                // bound.
                clickListener.onItemClick(v, getPosition());
            }
        }
    }
}
