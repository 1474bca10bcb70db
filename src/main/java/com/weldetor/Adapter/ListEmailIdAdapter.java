/*
 * Shows email addresses in a RecyclerView, one row per ListEmailIdPL, each with the address text
 * and a round initial badge built with TextDrawable. The adapter keeps the caller's list by
 * reference. An entry whose Id equals "Loader" is drawn as a loading row: the address layout is
 * hidden and the loading layout is shown.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.weldetor.Model.ListEmailIdPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class ListEmailIdAdapter extends RecyclerView.Adapter<ListEmailIdAdapter.GmailVH> {
    Context context;
    /**
     * Holds the list passed to the constructor, not a copy, so changes the caller makes show after
     * the usual RecyclerView notify calls.
     */
    List<ListEmailIdPL> mdata;

    public ListEmailIdAdapter(Context context, ArrayList<ListEmailIdPL> mdata) {
        this.context = context;
        this.mdata = mdata;
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emailidlist, parent, false);
        return new GmailVH(view);
    }

    @Override
    public void onBindViewHolder(GmailVH holder, final int position) {
        // Id must be non-null because equals is called on it, and the match with "Loader" is
        // case-sensitive.
        if (mdata.get(position).Id.equals("Loader")) {
            holder.lnrloading.setVisibility(View.VISIBLE);
            holder.mainlayout.setVisibility(View.GONE);
        } else {
            holder.lnrloading.setVisibility(View.GONE);
            holder.mainlayout.setVisibility(View.VISIBLE);
            holder.txtdepartmentname.setText("" + mdata.get(position).email);

            // letter stays empty when the email is empty; otherwise it is the address's first
            // character as written, with no case change.
            String letter = "";
            if (mdata.get(position).email.length() > 0) {

                letter = String.valueOf(mdata.get(position).email.charAt(0));
            }
            // The badge colour comes from CommonMethods.getcolourN for the letter.
            // Color.parseColor throws IllegalArgumentException if the returned string is not a
            // colour it accepts.
            TextDrawable drawable = TextDrawable.builder()

                    .buildRound(letter, Color.parseColor(CommonMethods.getcolourN(letter)));
            holder.imgprofile.setImageDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows rather than throwing.
        return mdata == null ? 0 : mdata.size();
    }

    /**
     * Looks up the four views the bind step writes to once, when the row is inflated.
     */
    public class GmailVH extends RecyclerView.ViewHolder {
        TextView telecodes;
        TextView txtdepartmentname, employe;
        LinearLayout lnrloading, mainlayout;
        ImageView imgprofile;


        public GmailVH(View itemView) {
            super(itemView);
            txtdepartmentname = (TextView) itemView.findViewById(R.id.txtdepartmentname);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            lnrloading = (LinearLayout) itemView.findViewById(R.id.lnrloading);
            imgprofile = (ImageView) itemView.findViewById(R.id.imgprofile);

        }
    }
}
