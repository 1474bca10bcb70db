/*
 * Lists team members, each with name, designation, user id, a count and a checkbox. The selection
 * is held as user-id strings in the hosting MyTeamDashboardActivity's ObjEmpLst, not in the
 * adapter. Ticking adds the id if it is absent, and unticking removes it. Tapping a row replaces
 * the whole selection with that one id and calls RedirectPage. Every access casts mContext to
 * MyTeamDashboardActivity, so the Activity passed in must be one.
 */
package com.weldetor.Adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetor.Activity.MyTeamDashboardActivity;
import com.weldetor.Model.EmpdashboardPL;
import com.weldetor.R;

import java.util.ArrayList;

public class MyTeamdashboardAdapter extends RecyclerView.Adapter<MyTeamdashboardAdapter.MyViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's list reference.
     */
    ArrayList<EmpdashboardPL> mData = new ArrayList<EmpdashboardPL>();
    int Click = 0;
    Context mContext;
    MyTeamDashboardActivity objActivty;

    public MyTeamdashboardAdapter(MyTeamDashboardActivity objact, Activity a, ArrayList<EmpdashboardPL> d, int Click) {
        this.objActivty = objact;
        this.mContext = a;
        this.mData = d;
        this.Click = Click;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empitem_filternew, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView value;
        TextView txtdesination;
        TextView txtUserid;
        CheckBox chkid;
        TextView txttoalCount;
        RelativeLayout rlalllayout;

        public MyViewHolder(View view) {
            super(view);
            rlalllayout = (RelativeLayout) view.findViewById(R.id.rlalllayout);
            chkid = (CheckBox) view.findViewById(R.id.chkid);
            value = (TextView) view.findViewById(R.id.value);
            txtdesination = (TextView) view.findViewById(R.id.txtdesination);
            txtUserid = (TextView) view.findViewById(R.id.txtUserid);
            txttoalCount = (TextView) view.findViewById(R.id.txttoalCount);


        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // The raw Name is the fallback text if the capitalisation below fails.
            String text = mData.get(position).Name;
            try {
                // A failure in this inner block skips the remaining setters but still lets the
                // name be shown. The code capitalises only the first letter, so "manager" becomes
                // "Manager".
                holder.txtdesination.setVisibility(View.VISIBLE);
                holder.txtdesination.setText(mData.get(position).Designation);
                holder.txtUserid.setText(mData.get(position).Userid);
                holder.txttoalCount.setText(mData.get(position).Count);
                if (mData.get(position).Name.length() > 0) {
                    text = mData.get(position).Name.substring(0, 1).toUpperCase() + mData.get(position).Name.substring(1);
                }
            } catch (Exception ex) {

            }
            holder.value.setText("" + text);


            // The old listener is removed before setChecked. Otherwise restoring a recycled row's
            // state would fire the previous row's listener and change ObjEmpLst.
            holder.chkid.setOnCheckedChangeListener(null);
            // The checked state is read back through the user id just written to txtUserid, so it
            // reflects the shared selection list.
            holder.chkid.setChecked(((MyTeamDashboardActivity) mContext).ObjEmpLst.contains(holder.txtUserid.getText().toString()));
            holder.chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                    // A single indexOf serves both as the duplicate check before adding and as the
                    // position for remove(int), so each id appears at most once.
                    int i = ((MyTeamDashboardActivity) mContext).ObjEmpLst.indexOf(holder.txtUserid.getText().toString());
                    if (ischeck) {
                        if (i < 0) {
                            ((MyTeamDashboardActivity) mContext).ObjEmpLst.add(holder.txtUserid.getText().toString());
                        }
                    } else {
                        if (i >= 0) {
                            ((MyTeamDashboardActivity) mContext).ObjEmpLst.remove(i);
                        }
                    }
                }
            });


            // A row tap discards any checkbox selection, keeps only this row's id, then lets the
            // activity navigate.
            holder.rlalllayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MyTeamDashboardActivity) mContext).ObjEmpLst.clear();
                    ((MyTeamDashboardActivity) mContext).ObjEmpLst.add(holder.txtUserid.getText().toString());
                    ((MyTeamDashboardActivity) mContext).RedirectPage();
                }
            });

        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mData == null) ? 0 : mData.size();
    }
}
