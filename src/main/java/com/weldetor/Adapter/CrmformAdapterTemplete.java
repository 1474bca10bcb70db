/*
 * Fills a RecyclerView with one row per CrmformPL from the list passed to the constructor; each
 * row shows only the form heading from the crmtemplete layout.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.weldetor.Model.CrmformPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class CrmformAdapterTemplete extends RecyclerView.Adapter<CrmformAdapterTemplete.GmailVH> {
    Context context;
    ArrayList<CrmformPL> objlogs;

    ColorGenerator generator = ColorGenerator.MATERIAL;
    CommonMethods objcmn = new CommonMethods();

    String letter;


    public CrmformAdapterTemplete(Context _context, ArrayList<CrmformPL> GmailList) {
        this.context = _context;
        objlogs = GmailList;
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crmtemplete, parent, false);
        GmailVH gmailVH = new GmailVH(view);

        return gmailVH;
    }


    @Override
    public void onBindViewHolder(final GmailVH holder, int position) {
        // The list is read by position from the reference given to the constructor, so changes the
        // caller makes to it appear here once the rows are bound again.
        final CrmformPL data = objlogs.get(position);


        holder.txtcrmform.setText(data.Heading);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != objlogs ? objlogs.size() : 0);
    }

    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtcrmform;

        public GmailVH(View itemView) {
            super(itemView);

            // The layout must contain a view with id txtcrmform, or setting the heading in
            // onBindViewHolder throws.
            txtcrmform = (TextView) itemView.findViewById(R.id.txtcrmform);
        }

        @Override
        public void onClick(View v) {
        }
    }


}
