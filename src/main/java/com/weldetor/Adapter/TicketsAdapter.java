/*
 * Shows one card per CRM ticket type with its title, its stage count and three counters. The
 * values are taken directly from CRMTicketsPL, with no formatting beyond the "Stages: " prefix.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.weldetor.Model.CRMTicketsPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.GmailVH>
{
    Context context;
    ArrayList<CRMTicketsPL> objlogs;
    ColorGenerator generator = ColorGenerator.MATERIAL;
    CommonMethods objcmn = new CommonMethods();
    String letter;

    public TicketsAdapter(Context con, ArrayList<CRMTicketsPL> objlog) {
        context = con;
        objlogs = objlog;

    }
    @NonNull
    @Override
    public GmailVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crmform_list_itemnew, viewGroup, false);

        GmailVH holder = new GmailVH(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GmailVH myViewHolder, int i) {

            // This bind has no try/catch, so any exception, such as one from an out-of-range
            // index, propagates to RecyclerView.
            CRMTicketsPL objlog = objlogs.get(i);

            myViewHolder.txttitle.setText(objlog.ticket_type);
            // A TotalStage of 4 shows as "Stages: 4".
            myViewHolder.txtstages.setText("Stages: "+objlog.TotalStage);
            // The due, new and upcoming counts are shown as given, and the due count goes into
            // txtonemecount.
            myViewHolder.txtonemecount.setText(objlog.DueCount);
            myViewHolder.txtnewcount.setText(objlog.NewCount);
            myViewHolder.txtupcomingcount.setText(objlog.UpcomingCount);

    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        int size = objlogs == null ? 0 : objlogs.size();
        return size;
    }

    /**
     * Caches the title view, the stage view and the three counter views of one card.
     */
    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView txttitle,txtstages,txtupcomingcount,txtnewcount,txtonemecount;

        public GmailVH(View item) {
            super(item);
            txttitle = (TextView) item.findViewById(R.id.txttitle);
            txtstages = (TextView) item.findViewById(R.id.txtstages);
            txtupcomingcount = (TextView) item.findViewById(R.id.txtupcomingcount);
            txtnewcount = (TextView) item.findViewById(R.id.txtnewcount);
            txtonemecount = (TextView) item.findViewById(R.id.txtonemecount);

        }
        @Override
        public void onClick(View v) {

        }

    }
}
