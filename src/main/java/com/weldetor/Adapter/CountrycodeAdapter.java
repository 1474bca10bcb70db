/*
 * Shows a country picker list built from three parallel string lists: names, dialing codes and
 * category headings. All three are read at the same position for each row. Each row shows an
 * optional section heading, the country name, the code with a leading plus sign, and a flag image
 * that the hosting Countrycode activity loads from assets. A listener stored with
 * SetOnItemClickListener is called from the view holder's onClick with the row position.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Activity.Countrycode;
import com.weldetor.R;

import java.util.List;

public class CountrycodeAdapter extends RecyclerView.Adapter<CountrycodeAdapter.GmailVH> {
    Context context;
    OnItemClickListener clickListener;
    List<String> Countrycodes, Countryname, CountryCategory;

    // --- Initialize CountrycodeAdapter Adapter--- //
    public CountrycodeAdapter(Context _context, List<String> _coutryname, List<String> _codelst, List<String> _strCategory) {
        this.context = _context;
        Countrycodes = _codelst;
        Countryname = _coutryname;
        CountryCategory = _strCategory;
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countrycodefragment_new, parent, false);
        GmailVH gmailVH = new GmailVH(view);
        return gmailVH;
    }


    // --- this method binds the data for each item in list--- //
    @Override
    public void onBindViewHolder(GmailVH holder, final int position) {
        // Hide the heading first, since a recycled holder may still show the heading of an earlier
        // row; only a non-empty category turns it back on.
        holder.txtsubheading.setVisibility(View.GONE);
        if (CountryCategory.get(position).length() > 0) {
            holder.txtsubheading.setVisibility(View.VISIBLE);
            holder.txtsubheading.setText(CountryCategory.get(position));
        }
        holder.txtcountryname.setText(Countryname.get(position));
        // A stored code of "44" is shown as "+44".
        holder.txtcode.setText("+" + Countrycodes.get(position));

        ((Countrycode) context).openImageInAssets(Countryname.get(position) + ".png", holder.imgflage);

    }

    @Override
    public int getItemCount() {
        // The row count comes from the name list alone, so the code and category lists must hold
        // at least as many entries.
        return (null != Countryname ? Countryname.size() : 0);
    }

    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout lnrmain;
        TextView txtcountryname, txtsubheading, txtcode;
        ImageView imgflage;

        public GmailVH(View itemView) {
            super(itemView);
            lnrmain = (LinearLayout) itemView.findViewById(R.id.lnrmain);
            txtcountryname = (TextView) itemView.findViewById(R.id.txtcountryname);
            txtsubheading = (TextView) itemView.findViewById(R.id.txtsubheading);
            txtcode = (TextView) itemView.findViewById(R.id.txtcode);
            imgflage = (ImageView) itemView.findViewById(R.id.imgflage);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(v, getPosition());
        }
    }

    // --- Define interface for click item and set the listener --- //
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener _clickListener) {
        this.clickListener = _clickListener;
    }
}
