package com.weldetor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Activity.FunnelDashboardActivity;
import com.weldetor.Model.EmpdashboardPL;
import com.weldetor.R;

import java.util.ArrayList;

/**
 * The funnel's stages with their ticket counts; a checkbox adds or removes the stage in the
 * activity's ObjEmpLst, and tapping a row opens that stage's tickets alone.
 */
public class FunneldashboardAdapter extends RecyclerView.Adapter<FunneldashboardAdapter.MyViewHolder> {
    final ArrayList<EmpdashboardPL> mData;
    final FunnelDashboardActivity objActivty;

    public FunneldashboardAdapter(FunnelDashboardActivity objActivty, Activity context, ArrayList<EmpdashboardPL> mData, int click) {
        this.objActivty = objActivty;
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empitem_filternew, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final EmpdashboardPL row = mData.get(position);
        holder.value.setText(row.Name);
        holder.txtUserid.setText(row.Userid);
        holder.txttoalCount.setText(row.Count);
        holder.chkid.setOnCheckedChangeListener(null);
        holder.chkid.setChecked(objActivty.ObjEmpLst.contains(row.Userid));
        holder.chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                objActivty.ObjEmpLst.remove(row.Userid);
                if (isChecked) objActivty.ObjEmpLst.add(row.Userid);
            }
        });
        holder.rlalllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objActivty.ObjEmpLst.clear();
                objActivty.ObjEmpLst.add(row.Userid);
                objActivty.RedirectPage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView value, txtUserid, txttoalCount;
        RelativeLayout rlalllayout;
        CheckBox chkid;

        MyViewHolder(View itemView) {
            super(itemView);
            rlalllayout = (RelativeLayout) itemView.findViewById(R.id.rlalllayout);
            chkid = (CheckBox) itemView.findViewById(R.id.chkid);
            value = (TextView) itemView.findViewById(R.id.value);
            txtUserid = (TextView) itemView.findViewById(R.id.txtUserid);
            txttoalCount = (TextView) itemView.findViewById(R.id.txttoalCount);
        }
    }
}
