/*
 * Binds a list of NewLeadsPL records to RecyclerView rows built from the item_tasksnewlead layout,
 * one row per list entry. onCreateViewHolder inflates a row and MyViewHolder looks up its views
 * once; onBindViewHolder then fills those views from the record at that position. A record whose
 * TicketSr is "Loader" shows only the loading strip instead of the card. The type passed to the
 * constructor only decides whether some dates are titled as reminders with a bell icon. Binding
 * also writes back into the records, capitalising Name and Assigned and copying the chosen date
 * into cDt.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.graphics.Color;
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

public class NewTasksAdapterOffline extends RecyclerView.Adapter<NewTasksAdapterOffline.MyViewHolder> {

    LayoutInflater inflater;
    Context context;
    /**
     * Holds the caller's list itself, not a copy, so the caller changes it and then notifies the
     * adapter; the empty list created here is replaced in the constructor.
     */
    ArrayList<NewLeadsPL> mData = new ArrayList<>();
    CommonMethods objcm = new CommonMethods();
    /**
     * Compared against 20 and 21, and against 12 in the TO DO branch, to choose between the
     * "Reminder:" and "Created On:" titles.
     */
    int type = 0;
    public NewTasksAdapterOffline(Context ctx, ArrayList<NewLeadsPL> mData,int type) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.mData = mData;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, so RecyclerView rather than the
        // inflater adds the row to the list.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tasksnewlead, parent, false);
        MyViewHolder vh = new MyViewHolder(view);


        return vh;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding, such as equals or length on a null field, is caught and
        // only logged, so the row keeps whatever views were already set.
        try {
            // One-based row number used in the issue label.
            int po =  position + 1;
            final NewLeadsPL pl = mData.get(position);
            Log.d("Checkdata","Checkdata:TicketSr "+pl.TicketSr);
            // "Loader" marks the placeholder row shown while more items load
            if (pl.TicketSr.equals("Loader")) {
                holder.rltmain.setVisibility(View.GONE);
                holder.lnrloading.setVisibility(View.VISIBLE);
            } else {
                // Recycled rows keep the visibility and colours of their previous item, so the
                // bell, upload icon and white background are reset before the checks below set
                // them again.
                holder.imgbellicon.setVisibility(View.GONE);
                holder.rltmain.setVisibility(View.VISIBLE);
                holder.lnrloading.setVisibility(View.GONE);
                holder.imgupload.setVisibility(View.GONE);
                holder.rltmain.setBackgroundColor(Color.parseColor("#ffffff"));

                // An UploadStatus of "1" tints the card and shows the upload icon; null or any
                // other value leaves the reset state.
                if(pl.UploadStatus!=null && pl.UploadStatus.equalsIgnoreCase("1")) {
                    holder.rltmain.setBackgroundColor(Color.parseColor("#FAECEB"));
                    holder.imgupload.setVisibility(View.VISIBLE);
                }
                String ss = pl.Issue;
                if (ss.length() > 0) {
                    ss = ss.substring(0, 1).toUpperCase() + ss.substring(1);
                }
                ss = ss + ":- ";
                // Pads single-digit row numbers: position 4 gives po 5 and the label "05. Issue:-
                // ", while position 11 gives "12. Issue:- ".
                if (po < 10) {
                    ss = "0" + po + ". " + ss;
                } else {
                    ss = po + ". " + ss;
                }
                // Only the number and issue are bold; Remarks is appended after the closing tag,
                // and Html.fromHtml parses the whole string, so markup inside Issue or Remarks is
                // rendered too.
                ss = "<b>" + ss + "</b>";
                ss = ss + pl.Remarks;

                holder.txtissue.setText(Html.fromHtml(ss));
                holder.txtjobid.setText("Ticket ID: #" + pl.TicketNo);
                holder.txttelecode.setText(pl.Disposition);

                holder.txtProject.setVisibility(View.GONE);
                // The literal text "null" is treated like an empty product and keeps the project
                // line hidden.
                if (pl.Product.length() > 0 && !pl.Product.equalsIgnoreCase("null")) {
                    holder.txtProject.setText("Project: " + pl.Product);
                    holder.txtProject.setVisibility(View.VISIBLE);
                }

                // Capitalises the first letter in the record itself; a null Name throws inside
                // this try and is ignored, so binding carries on.
                try {
                    if (pl.Name.length() > 0) {
                        pl.Name = pl.Name.substring(0, 1).toUpperCase() + pl.Name.substring(1);
                    }
                } catch (Exception e) {
                }
                try {
                    if (pl.Assigned.length() > 0) {
                        pl.Assigned = pl.Assigned.substring(0, 1).toUpperCase() + pl.Assigned.substring(1);
                    }
                } catch (Exception e) {
                }
                // Shows, for example, "Inspection (2 of 5)" when current_stage_desc is
                // "Inspection", CurrentStageNo is 2 and TotalStage is 5.
                holder.txtstageName.setText(pl.current_stage_desc+" ("+(pl.CurrentStageNo)+" of "+pl.TotalStage+")");
                holder.txtuserName.setText(pl.Assigned);

                holder.txtName.setText(pl.Name);
                // A non-empty CountryCode gets a "+" prefix, so code "44" and mobile "12345" show
                // "+4412345".
                if (!pl.CountryCode.equals("")) {
                    holder.txtMobile.setText("+" + pl.CountryCode + pl.mobile);
                } else {
                    holder.txtMobile.setText(pl.mobile);
                }
                // Picks which date cDt holds and how it is titled: DROP and DONE keep cDt
                // unchanged; otherwise an asDt longer than 5 characters replaces it; otherwise a
                // TO DO record with a StageStartDate takes asDt or StageStartDate.
                if (pl.Lead_Status.equalsIgnoreCase("DROP") || pl.Lead_Status.equalsIgnoreCase("DONE")) {
                    holder.txtdatetitle.setText("Created On:");
                } else if (pl.asDt.length() > 5) {
                    pl.cDt = pl.asDt;
                    if(type == 21 || type == 20)
                    {
                        holder.txtdatetitle.setText("Reminder:");
                        holder.imgbellicon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.txtdatetitle.setText("Created On:");
                    }
                } else if(pl.Lead_Status.equalsIgnoreCase("TO DO") && pl.StageStartDate.length() > 5)
                {
                    // Reached only when asDt has at most 5 characters, so this check accepts only
                    // a 3 to 5 character asDt, and only for type 12.
                    if(pl.asDt.length() > 2 && type == 12)
                    {
                        pl.cDt = pl.asDt;
                        holder.txtdatetitle.setText("Reminder:");
                        holder.imgbellicon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        pl.cDt = pl.StageStartDate;
                        holder.txtdatetitle.setText("Created On:");
                    }
                }
                else {
                    holder.txtdatetitle.setText("Created On:");

                }

                // Both labels reformat the same cDt string from the "yyyy-MM-dd HH:mm:ss" pattern,
                // one into a date and one into a 12-hour time.
                holder.txtdate.setText(objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy"));
                holder.txttime.setText(objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm aa"));
                holder.txtsts.setText(pl.Lead_Status);

                // Replace the date with a relative label when it falls in the current month
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // If cDt does not match the pattern, parse throws, the catch only logs, and
                    // the formatted date set above stays.
                    Date mDate = sdf.parse(pl.cDt);
                    Calendar cal = Calendar.getInstance();
                    Calendar um = Calendar.getInstance();
                    um.setTimeInMillis(mDate.getTime());
                    if (um.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                        if (um.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {

                            // Compares day-of-month numbers only: with today the 15th, a date on
                            // the 16th shows "Tomorrow", the 15th "Today", the 14th "Yesterday",
                            // and any other day keeps the formatted date.
                            if (um.get(Calendar.DATE) - cal.get(Calendar.DATE) == 1) {
                                holder.txtdate.setText("Tomorrow");
                            } else if (cal.get(Calendar.DATE) == um.get(Calendar.DATE)) {
                                holder.txtdate.setText("Today");
                            } else if (cal.get(Calendar.DATE) - um.get(Calendar.DATE) == 1) {
                                holder.txtdate.setText("Yesterday");
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.d("Checkdatetype", "Checkdatetype:error " + ex.toString());
                }
            }

        }catch (Exception e) {
            Log.d("CheckUploadStatus", "CheckUploadStatus:error " + e.toString());
        }
    }
    @Override
    public long getItemId(int position) {
        // Falls back to the RecyclerView default, which gives no stable id.
        return super.getItemId(position);
    }


    @Override
    public int getItemCount() {
        // The Loader placeholder is counted like any other entry, since it sits in the same list.
        return mData.size();
    }

    /**
     * Caches a row's views once per inflated layout so binding does not search the view tree
     * again; rltmain is the card found under the id relativedate, and lnrloading is the loading
     * strip shown in its place.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rltmain,rlbackground;
        LinearLayout lnrloading;
        TextView txtjobid,txtName,txtMobile,txtdate,txttime,txtdatetitle,txtstageName,txtjobstatus,
                txtuserName, txtsts,txtProject,txttelecode,txtissue,txtmiss,txtaccepted;
        ImageView imgupload,imgbellicon;
        public MyViewHolder(View itemView) {
            super(itemView);

            imgupload = (ImageView) itemView.findViewById(R.id.imgupload);
            imgbellicon = (ImageView) itemView.findViewById(R.id.imgbellicon);
            txtdatetitle = (TextView) itemView.findViewById(R.id.txtdatetitle);
            txtstageName = (TextView) itemView.findViewById(R.id.txtstageName);
            txtuserName = (TextView) itemView.findViewById(R.id.txtuserName);

            txttelecode = (TextView) itemView.findViewById(R.id.txttelecode);
            txtjobstatus = (TextView) itemView.findViewById(R.id.txtjobstatus);

            txtMobile = (TextView) itemView.findViewById(R.id.txtMobile);
            txtmiss = (TextView) itemView.findViewById(R.id.txtmiss);
            txtaccepted = (TextView) itemView.findViewById(R.id.txtaccepted);

            rltmain = (RelativeLayout) itemView.findViewById(R.id.relativedate);
            rlbackground = (RelativeLayout) itemView.findViewById(R.id.rlbackground);
            lnrloading = (LinearLayout) itemView.findViewById(R.id.lnrloading);
            txtProject = (TextView) itemView.findViewById(R.id.txtProject);

            txtissue = (TextView) itemView.findViewById(R.id.txtissue);
            txttime = (TextView) itemView.findViewById(R.id.txttime);
            txtjobid = (TextView) itemView.findViewById(R.id.txtjobid);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtdate = (TextView) itemView.findViewById(R.id.txtdate);
            txtsts = (TextView) itemView.findViewById(R.id.txtsts);

        }
    }
}
