/*
 * Lists employees from EmpdashboardPL entries. Each row shows the name with its first letter
 * capitalised, the user id, a count and a checkbox. The selected user ids live in the ObjEmpLst
 * list of the hosting DispositionDashboardActivity, which this adapter reads and changes directly:
 * checking a box adds that id and unchecking removes it. Tapping the row instead replaces the
 * whole selection with that one id and calls RedirectPage on the activity. The context passed in
 * must be that activity, because every selection step casts it.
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

import com.weldetor.Activity.DispositionDashboardActivity;
import com.weldetor.Model.EmpdashboardPL;
import com.weldetor.R;

import java.util.ArrayList;

public class DespositiondashboardAdapter extends RecyclerView.Adapter<DespositiondashboardAdapter.MyViewHolder>  {

    ArrayList<EmpdashboardPL> mData = new ArrayList<EmpdashboardPL>();

    Context mContext;
    DispositionDashboardActivity objActivty;
    int Click;


    public DespositiondashboardAdapter(DispositionDashboardActivity objActivty, Activity context, ArrayList<EmpdashboardPL> mData, int Click) {
        this.objActivty=objActivty;
        this.mContext = context;
        this.mData = mData;
        this.Click=Click;
    }

    @Override
    public DespositiondashboardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DespositiondashboardAdapter.MyViewHolder mh = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empitem_filternew, parent, false);

        mh = new DespositiondashboardAdapter.MyViewHolder(view);

        return mh;
    }

    @Override
    public void onBindViewHolder(final DespositiondashboardAdapter.MyViewHolder holder, int position) {
        try {
            // The raw name is the fallback shown if the inner block throws or the name is empty.
            String UserName = mData.get(position).Name;
            try {
                holder.txtUserid.setText(mData.get(position).Userid);
                holder.txttoalCount.setText(mData.get(position).Count);
                if (mData.get(position).Name.length() > 0) {
                    // For example "abc" becomes "Abc"; the length check keeps an empty name as it
                    // is, since substring(0, 1) would throw on it.
                    UserName = mData.get(position).Name.substring(0, 1).toUpperCase() + mData.get(position).Name.substring(1);
                }

            } catch (Exception ex) {

            }
            holder.value.setText("" + UserName);
            // The listener is set after the text, and the checkbox state is reset on bind from the
            // selection list, so a recycled box shows this row's own state.
            holder.chkid.setOnCheckedChangeListener(null);
            // The user id text set just above is the key for both the check state and the
            // selection list, so it must be bound before this line.
            holder.chkid.setChecked(((DispositionDashboardActivity) mContext).ObjEmpLst.contains(holder.txtUserid.getText().toString()));
            holder.chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // indexOf keeps this listener from adding an id that is already present, and
                    // removal happens only when the id is found, so each id is held at most once.
                    int index = ((DispositionDashboardActivity) mContext).ObjEmpLst.indexOf(holder.txtUserid.getText().toString());
                    if (isChecked) {
                        if (index < 0) {
                            ((DispositionDashboardActivity) mContext).ObjEmpLst.add(holder.txtUserid.getText().toString());
                        }

                    } else {
                        if (index >= 0) {
                            ((DispositionDashboardActivity) mContext).ObjEmpLst.remove(index);
                        }
                    }
                }
            });

            // The row tap clears all earlier checkbox selections first, so RedirectPage sees only
            // the tapped user's id.
            holder.rlalllayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DispositionDashboardActivity) mContext).ObjEmpLst.clear();
                    ((DispositionDashboardActivity) mContext).ObjEmpLst.add(holder.txtUserid.getText().toString());
                    ((DispositionDashboardActivity)mContext).RedirectPage();
                }
            });


        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != mData ? mData.size() : 0);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView value, txtUserid, txttoalCount;
        RelativeLayout rlalllayout;
        CheckBox chkid;

        public MyViewHolder(View itemView) {
            super(itemView);

            rlalllayout = (RelativeLayout) itemView.findViewById(R.id.rlalllayout);

            chkid = (CheckBox) itemView.findViewById(R.id.chkid);

            value = (TextView) itemView.findViewById(R.id.value);
            txtUserid = (TextView) itemView.findViewById(R.id.txtUserid);
            txttoalCount = (TextView) itemView.findViewById(R.id.txttoalCount);

        }

    }


}
