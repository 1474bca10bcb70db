/*
 * Lists CrmformPL forms in a RecyclerView. Each row shows the heading, a "Number of fields" line
 * with the form count, and a round badge holding the heading's first letter. The badge colour
 * comes from CommonMethods.getcolour for that letter, parsed as a colour string. Tapping a row's
 * sync area changes only that row's sync label to "Synched".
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
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.weldetor.Model.CrmformPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class CrmformAdapter extends RecyclerView.Adapter<CrmformAdapter.GmailVH> {
    Context context;
    ArrayList<CrmformPL> objlogs;

    ColorGenerator generator = ColorGenerator.MATERIAL;
    CommonMethods objcmn = new CommonMethods();

    /**
     * Holds the badge letter between binds; it is set only when a heading has text, so a row with
     * a null or empty heading reuses the letter of the row bound before it.
     */
    String letter;


    public CrmformAdapter(Context _context, ArrayList<CrmformPL> GmailList) {
        this.context = _context;
        objlogs = GmailList;
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crmform_list_item, parent, false);
        GmailVH gmailVH = new GmailVH(view);

        return gmailVH;
    }


    @Override
    public void onBindViewHolder(final GmailVH holder, int position) {
        final CrmformPL data = objlogs.get(position);


        holder.txttitle.setText(data.Heading);

        // A form whose FormCount is 5 shows "Number of fields 5".
        holder.txtmobile.setText("Number of fields " + data.FormCount);

        if (data.Heading != null && data.Heading.length() > 0) {
            letter = String.valueOf(data.Heading.charAt(0));

        }

        // Color.parseColor turns the string from getcolour into a colour int and throws if it
        // cannot read that string.
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(letter, Color.parseColor(objcmn.getcolour(letter)));
        holder.imgtitle.setImageDrawable(drawable);


        // A new listener is set on each bind, so a recycled holder acts for the row it now shows;
        // the click touches only this row's label view.
        holder.lnrsyncrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.txtsyncForm.setText("Synched");
            }
        });

    }

    @Override
    public int getItemCount() {
        return (null != objlogs ? objlogs.size() : 0);
    }

    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgtitle, imgcalltype;
        TextView txttitle, txtmobile, txttime, txttype, txtduration;
        LinearLayout lnrsyncrm;
        TextView txtsyncForm;

        public GmailVH(View itemView) {
            super(itemView);

            imgtitle = (ImageView) itemView.findViewById(R.id.imgtitle);
            imgcalltype = (ImageView) itemView.findViewById(R.id.imgcalltype);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtmobile = (TextView) itemView.findViewById(R.id.txtmobile);
            txttime = (TextView) itemView.findViewById(R.id.txttime);
            txttype = (TextView) itemView.findViewById(R.id.txttype);
            txtduration = (TextView) itemView.findViewById(R.id.txtduration);

            lnrsyncrm = (LinearLayout) itemView.findViewById(R.id.lnrsyncrm);
            txtsyncForm = (TextView) itemView.findViewById(R.id.txtsyncForm);
        }

        @Override
        public void onClick(View v) {
        }
    }


}
