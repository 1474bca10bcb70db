/*
 * Builds a timeline of ticket history in which each TimelinePL entry becomes a row. The row shows
 * the entry's creation date and time and a sentence describing who changed what. The sentence is
 * chosen from the entry's getAssignToId marker and its assignToName. The update variants end with
 * a source suffix that getpageName derives from LeadFrom.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Model.TimelinePL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.MyViewHolder> {
    Context context;
    ArrayList<TimelinePL> mData;
    CommonMethods objcm = new CommonMethods();
    String UserRole = "";

    public TimelineAdapter(Context con, ArrayList<TimelinePL> mdata) {
        context = con;
        mData = mdata;

    }

    @NonNull
    @Override
    public TimelineAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_timeline, viewGroup, false);

        TimelineAdapter.MyViewHolder holder = new TimelineAdapter.MyViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineAdapter.MyViewHolder myViewHolder, int i) {
        TimelinePL data = mData.get(i);
        String InputFormat = "yyyy-MM-dd HH:mm:ss";
        // One timestamp feeds two displays. A stored time of 09:05:00 shows as "09:05" in the time
        // field, while the date field uses day, short month name and four-digit year.
        String onlydate = objcm.convertDatetimeFor(data.cDt, InputFormat, "dd-MMM-yyyy");
        String onlytime = objcm.convertDatetimeFor(data.cDt, InputFormat, "HH:mm");
        myViewHolder.txtdate.setText("" + onlydate);
        myViewHolder.txttime.setText("" + onlytime);
        String descriptn;
        // Logs each bound entry's marker under the "CheckFollowup" tag.
        Log.d("CheckFollowup","CheckFollowup: "+data.getAssignToId);
        // The checks run in this order: first the two fixed creation markers, then an empty
        // assignToName for a remarks-only update, and anything else as an update that also
        // assigned the ticket. The two creation sentences carry no source suffix.
        if (data.getAssignToId.equals("LeadfromMobile")) {
            descriptn = " Created by " + data.cByName + " via mobile";
        } else if (data.getAssignToId.equals("LeadfromUrl")) {
            descriptn = " Created by customer via url";
        } else if (data.assignToName.equals("")) {
            // An empty rmdDt leaves out the "for followup" part, and when present it is passed
            // through convertDatetimeFor with the same pattern as input and output.
            if (!data.rmdDt.equals(""))
                descriptn = data.cByName + " updated remarks to " + data.Telecode + "-" + data.Remarks + " for followup " + objcm.convertDatetimeFor(data.rmdDt, InputFormat, InputFormat)+getpageName(data.LeadFrom);
            else
                descriptn = data.cByName + " updated remarks to " + data.Telecode + "-" + data.Remarks+getpageName(data.LeadFrom);
        } else {
            // The assigned case always includes the follow-up time and puts " - " with spaces
            // between Telecode and Remarks.
            descriptn = data.cByName + " updated remarks to " + data.Telecode + " - " + data.Remarks + " & Ticket Assigned to " + data.assignToName + " for followup " + objcm.convertDatetimeFor(data.rmdDt, InputFormat, InputFormat)+getpageName(data.LeadFrom);
        }

        myViewHolder.txttimelinediscription.setText("" + descriptn);
    }

    /**
     * Maps LeadFrom codes to a suffix: "1" gives " - via URL", "2" gives " - via Mobile", "3"
     * gives " - via Api", and "0" or any unrecognised code gives " - via Web". LeadFrom must be
     * non-null because equals is called on it.
     */
    private String getpageName(String data)
    {
        String source="";
        if (data.equals("0"))
        {
            source=" - via Web";
        }
        else if (data.equals("1"))
        {
            source=" - via URL";
        }
        else if (data.equals("2"))
        {
            source=" - via Mobile";
        }
        else if (data.equals("3"))
        {
            source=" - via Api";
        }
        else {
            source=" - via Web";
        }
        return source;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        int size = mData == null ? 0 : mData.size();
        return size;
    }

    /**
     * Static, so it holds no reference to the adapter. Only the description, date and time views
     * are written by onBindViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnrmain, lnrloading;
        TextView txttimelinediscription;
        TextView txtdate, txttime;
        RelativeLayout rlmain;

        public MyViewHolder(View item) {
            super(item);
            lnrmain = (LinearLayout) item.findViewById(R.id.lnrmain);
            txttimelinediscription = (TextView) item.findViewById(R.id.txttimelinediscription);
            txtdate = (TextView) item.findViewById(R.id.txtdate);
            txttime = (TextView) item.findViewById(R.id.txttime);
            lnrloading = (LinearLayout) item.findViewById(R.id.lnrloading);
            rlmain = (RelativeLayout) item.findViewById(R.id.rlmain);

        }
    }
}
