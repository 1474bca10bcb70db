/*
 * Binds NewLeadsPL records into task cards, and a TicketSr of "Loader" turns a row into a loading
 * indicator. Each card shows a numbered, bold issue heading followed by the remarks, rendered as
 * HTML, along with ticket, stage, assignee, customer and status details. The displayed date is
 * chosen from the lead status. The reminder date asDt is used for statuses other than TO DO, DROP
 * and DONE, or for TO DO when the adapter's type is 12. Otherwise a TO DO card uses the stage
 * start date. The chosen date is written back into the record's cDt and formatted. When it falls
 * in the current month, the date is replaced by Today, Tomorrow or Yesterday.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Model.NewLeadsPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewTasksAdapter extends RecyclerView.Adapter<NewTasksAdapter.MyViewHolder> {
    ArrayList<NewLeadsPL> mData = new ArrayList<NewLeadsPL>();
    CommonMethods objcm = new CommonMethods();
    /**
     * Mode value from the caller. Only the value 12 changes behaviour, making TO DO cards prefer
     * the reminder date.
     */
    int type = 0;
    LayoutInflater inflater;
    Context context;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtissue, txttime, txtjobid, txtName, txtMobile, txtdate, txtsts, txtstageName, txtuserName;
        TextView txttelecode, txtProject, txtmiss, txtaccepted, txtjobstatus, txtdatetitle;
        ImageView imgbellicon;
        RelativeLayout rltmain;
        LinearLayout lnrloading;

        public MyViewHolder(View view) {
            super(view);

            imgbellicon = (ImageView) view.findViewById(R.id.imgbellicon);
            txtdatetitle = (TextView) view.findViewById(R.id.txtdatetitle);
            txtstageName = (TextView) view.findViewById(R.id.txtstageName);
            txtuserName = (TextView) view.findViewById(R.id.txtuserName);
            txttelecode = (TextView) view.findViewById(R.id.txttelecode);
            txtjobstatus = (TextView) view.findViewById(R.id.txtjobstatus);
            txtMobile = (TextView) view.findViewById(R.id.txtMobile);
            txtmiss = (TextView) view.findViewById(R.id.txtmiss);
            txtaccepted = (TextView) view.findViewById(R.id.txtaccepted);
            rltmain = (RelativeLayout) view.findViewById(R.id.relativedate);
            lnrloading = (LinearLayout) view.findViewById(R.id.lnrloading);
            txtProject = (TextView) view.findViewById(R.id.txtProject);
            txtissue = (TextView) view.findViewById(R.id.txtissue);
            txttime = (TextView) view.findViewById(R.id.txttime);
            txtjobid = (TextView) view.findViewById(R.id.txtjobid);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtdate = (TextView) view.findViewById(R.id.txtdate);
            txtsts = (TextView) view.findViewById(R.id.txtsts);
        }
    }


    public NewTasksAdapter(Context context, ArrayList<NewLeadsPL> lst, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mData = lst;
        this.type = type;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasksnewlead, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {

            // The row number is 1-based and zero-padded below 10. Position 0 gives "01. " and
            // position 11 gives "12. ". Loader rows also take up positions.
            int increment = position + 1;
            final NewLeadsPL pl = mData.get(position);
            String text = "", assign = "";
            Log.d("Checkdata", "Checkdata:TicketSr " + pl.TicketSr);
            // TicketSr must be non-null because equals is called on it.
            if (pl.TicketSr.equals("Loader")) {
                holder.rltmain.setVisibility(View.GONE);
                holder.lnrloading.setVisibility(View.VISIBLE);
            } else {
                // The bell icon is hidden on every bind and shown again only in the reminder
                // branches, so recycled cards do not keep it.
                holder.imgbellicon.setVisibility(View.GONE);
                holder.rltmain.setVisibility(View.VISIBLE);
                holder.lnrloading.setVisibility(View.GONE);
                text = pl.Issue;
                if (text.length() > 0) {
                    text = text.substring(0, 1).toUpperCase() + text.substring(1);
                }
                assign = text + ":- ";
                if (increment < 10) {
                    assign = "0" + increment + ". " + assign;

                } else
                    assign = increment + ". " + assign;
                // Issue "leak", remarks "pipe" at position 2 give "<b>03. Leak:- </b>pipe".
                // Remarks are inserted as HTML without escaping, so any markup in them is
                // rendered.
                String bgn = "<b>" + assign + "</b>";
                text = bgn + pl.Remarks;
                holder.txtissue.setText(Html.fromHtml(text));
                holder.txtjobid.setText("Ticket ID: #" + pl.TicketNo);
                holder.txttelecode.setText(pl.Disposition);

                holder.txtProject.setVisibility(View.GONE);
                // The project line stays hidden when Product is empty or is the literal text
                // "null" in any case.
                if (pl.Product.length() > 0 && !pl.Product.equalsIgnoreCase("null")) {
                    holder.txtProject.setText("Project: " + pl.Product);
                    holder.txtProject.setVisibility(View.VISIBLE);
                }
                // The capitalised Name and Assigned are written back into the record in mData. A
                // null value throws and is swallowed here, leaving the field unchanged.
                try {
                    if (pl.Name.length() > 0) {
                        pl.Name = pl.Name.substring(0, 1).toUpperCase() + pl.Name.substring(1);
                    }
                } catch (Exception ex) {


                }
                try {
                    if (pl.Assigned.length() > 0) {
                        pl.Assigned = pl.Assigned.substring(0, 1).toUpperCase() + pl.Assigned.substring(1);
                    }
                } catch (Exception ex) {


                }
                holder.txtstageName.setText(pl.current_stage_desc);
                holder.txtuserName.setText(pl.Assigned);
                holder.txtName.setText(pl.Name);
                holder.txtMobile.setText(pl.mobile);
                // A length over 5 is the check that asDt holds a date.
                if (!pl.Lead_Status.equalsIgnoreCase("TO DO") && !pl.Lead_Status.equalsIgnoreCase("DROP")
                        && !pl.Lead_Status.equalsIgnoreCase("DONE") && pl.asDt.length() > 5) {
                    pl.cDt = pl.asDt;
                    holder.txtdatetitle.setText("Reminder:");
                    holder.imgbellicon.setVisibility(View.VISIBLE);
                } else if (pl.Lead_Status.equalsIgnoreCase("TO DO") && pl.StageStartDate.length() > 5) {
                    // A TO DO card with a stage start date shows the reminder only in type 12
                    // mode, and then only when asDt is longer than 2 characters.
                    if (pl.asDt.length() > 2 && type == 12) {
                        pl.cDt = pl.asDt;
                        holder.txtdatetitle.setText("Reminder:");
                        holder.imgbellicon.setVisibility(View.VISIBLE);
                    } else {
                        pl.cDt = pl.StageStartDate;
                        holder.txtdatetitle.setText("Created On:");

                    }
                } else {
                    // In this branch cDt is used exactly as received.
                    holder.txtdatetitle.setText("Created On:");
                }
                // cDt must match "dd-MMM-yyyy HH:mm". The same value is split into a date field
                // and a 12-hour time field.
                holder.txtdate.setText(objcm.convertDatetimeFor(pl.cDt, "dd-MMM-yyyy HH:mm", "dd-MMM-yyyy"));
                holder.txttime.setText(objcm.convertDatetimeFor(pl.cDt, "dd-MMM-yyyy HH:mm", "hh:mm aa"));
                holder.txtsts.setText(pl.Lead_Status);

                // The formatter uses the default locale, so month abbreviations in cDt must match
                // the device language to parse.
                SimpleDateFormat sdf_strRemindr = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
                try {
                    Date date = sdf_strRemindr.parse(pl.cDt);

                    Calendar calendar = Calendar.getInstance();
                    Calendar scalendar = Calendar.getInstance();
                    scalendar.setTimeInMillis(date.getTime());
                    // Relative labels are only tried within the same year and month. For example,
                    // with today the 14th, the 15th gives diff 1 and shows "Tomorrow", while the
                    // 13th shows "Yesterday". A date in the next month keeps its formatted text.
                    if (scalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && scalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                        int diff = scalendar.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
                        if (diff == 1) {
                            holder.txtdate.setText("Tomorrow");
                        } else if (calendar.get(Calendar.DAY_OF_MONTH) == scalendar.get(Calendar.DAY_OF_MONTH)) {
                            holder.txtdate.setText("Today");
                        } else if ((calendar.get(Calendar.DAY_OF_MONTH) - scalendar.get(Calendar.DAY_OF_MONTH)) == 1) {
                            holder.txtdate.setText("Yesterday");
                        }
                    }


                } catch (Exception ex) {
                    // If parsing fails, txtdate keeps the formatted date set above.
                    Log.d("Checkdatetype", "Checkdatetype:error " + ex.toString());

                }


            }
        } catch (Exception ex) {


        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the base class default, RecyclerView.NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {

        // Unlike the null-guarded counts elsewhere, this requires mData to be non-null.
        return mData.size();
    }
}
