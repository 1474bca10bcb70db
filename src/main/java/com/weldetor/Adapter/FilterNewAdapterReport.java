package com.weldetor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Activity.FilterNewActivityReport;
import com.weldetor.Model.FilterNewModel;
import com.weldetor.R;

import java.util.ArrayList;

/**
 * The filter's choices of one tab (1 dispositions, 2 employees, 3 ticket types), each with a
 * checkbox that adds its sr to or removes it from the filter's list of that tab.
 */
public class FilterNewAdapterReport extends RecyclerView.Adapter<FilterNewAdapterReport.MyViewHolder> {
    final FilterNewActivityReport filter;
    final ArrayList<FilterNewModel> mData;
    final int click;

    public FilterNewAdapterReport(FilterNewActivityReport filter, Activity context, ArrayList<FilterNewModel> mData, int click) {
        this.filter = filter;
        this.mData = mData;
        this.click = click;
    }

    ArrayList<String> picked() {
        return click == 1 ? filter.ObjDepartmentLst : click == 2 ? filter.ObjEmpLst : filter.ObjTickettypeLst;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empitem_filternew, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FilterNewModel row = mData.get(position);
        holder.value.setText(row.value);
        holder.chkid.setText("");
        holder.chkid.setOnCheckedChangeListener(null);
        holder.chkid.setChecked(picked().contains(row.sr));
        holder.chkid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                picked().remove(row.sr);
                if (isChecked) picked().add(row.sr);
                filter.isclearbtn();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView value;
        CheckBox chkid;

        MyViewHolder(View itemView) {
            super(itemView);
            chkid = (CheckBox) itemView.findViewById(R.id.chkid);
            value = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
