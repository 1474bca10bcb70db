/*
 * Lists tasks in a RecyclerView. Each row shows a round letter avatar, the TaskFor text, the name
 * with its id, the status, the estimated revenue and the creation time. An item whose TaskId is
 * "Loader" is a sentinel that shows only the loading layout instead of a task.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.weldetor.Model.TasksPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.GmailVH>
{
    Context context;
    ArrayList<TasksPL> objlogs;
    ColorGenerator generator = ColorGenerator.MATERIAL;
    CommonMethods objcmn = new CommonMethods();
    String letter;

    public TasksAdapter(Context con, ArrayList<TasksPL> objlog) {
        context = con;
        objlogs = objlog;

    }
    @NonNull
    @Override
    public GmailVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tasks_list_item, viewGroup, false);

        GmailVH holder = new GmailVH(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GmailVH myViewHolder, int i) {
        // Any exception while binding, including one from date conversion or colour parsing, is
        // caught and ignored, and the row keeps whatever it already showed.
        try {

            TasksPL objlog = objlogs.get(i);
            // Both layouts are hidden first and exactly one is shown below. This resets recycled
            // holders whichever kind of row they held before.
            myViewHolder.lnrloading.setVisibility(View.GONE);
            myViewHolder.lnrtask.setVisibility(View.GONE);
            if (objlog.TaskId.equals("Loader")) {
                myViewHolder.lnrloading.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.lnrtask.setVisibility(View.VISIBLE);
                String title="";
                // title stays empty when TaskFor is null or empty, and that later makes the avatar
                // fall back to "?".
                if (objlog.TaskFor!=null && !objlog.TaskFor.equals(""))
                {
                    title =objlog.TaskFor;
                }
                else if (objlog.TaskFor!=null && !objlog.TaskFor.equals(""))
                {
                    title =objlog.TaskFor;
                }
                myViewHolder.txttaskfor.setText(title);
                // Name and id are joined as "name #id". For example, TaskName "Visit" with TaskId
                // "42" shows "Visit #42".
                myViewHolder.txttaskname.setText(objlog.TaskName+" "+"#"+objlog.TaskId);
                myViewHolder.txttaststs.setText("Status: "+objlog.TaskStatus);
                myViewHolder.txtestrvnue.setText("Estimated Revenue: "+objlog.TaskestRev);
                // cDt must match the input pattern. The output gives day, short month name and
                // two-digit year, then a 12-hour time, so 14:30:00 shows as 02:30 PM.
                String inputPattern = "yyyy-MM-dd HH:mm:ss";
                String outputPattern = "dd-MMM-yy hh:mm a";
                myViewHolder.txttime.setText(objcmn.convertDatetimeFor(objlog.cDt,inputPattern,outputPattern));
                    // The avatar uses the first character of the title, so a TaskFor of "Sales"
                    // gives "S". The colour string that getcolour returns for that letter is
                    // parsed by Color.parseColor, which throws on a string it cannot parse.
                    letter = "?";
                    if (title != null && !title.equals("") && title.length() > 0) {
                        letter = String.valueOf(title.charAt(0));
                    }
                    TextDrawable drawa = TextDrawable.builder()
                            .buildRound(letter, Color.parseColor(objcmn.getcolour(letter)));
                    myViewHolder.imgtitle.setImageDrawable(drawa);

            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        int size = objlogs == null ? 0 : objlogs.size();
        return size;
    }

    /**
     * Holds both the loading layout and the task layout of a row, so the same holder can display
     * either a sentinel or a task.
     */
    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView txttime,txttaskfor,txttaskname,txttaststs,txtestrvnue;
        LinearLayout lnrtask,lnrloading;
        ImageView imgtitle;

        public GmailVH(View item) {
            super(item);
            lnrloading=(LinearLayout) item.findViewById(R.id.lnrloading);
            lnrtask=(LinearLayout) item.findViewById(R.id.lnrtask);
            imgtitle = (ImageView) item.findViewById(R.id.imgtitle);
            txttime = (TextView) item.findViewById(R.id.txttime);
            txttaskfor = (TextView) item.findViewById(R.id.txttaskfor);
            txttaskname = (TextView) item.findViewById(R.id.txttaskname);
            txttaststs = (TextView) item.findViewById(R.id.txttaststs);
            txtestrvnue= (TextView) item.findViewById(R.id.txtestrvnue);


        }
        @Override
        public void onClick(View v) {

        }

    }
}
