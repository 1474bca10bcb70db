package com.weldetor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Model.ServiceDetailsPL;

import java.util.ArrayList;

/** A lead's service details, one "name: value" row each. */
public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryAdapter.RowVH> {
    final ArrayList<ServiceDetailsPL> mData;

    public ServiceCategoryAdapter(Context context, ArrayList<ServiceDetailsPL> mData) {
        this.mData = mData;
    }

    @Override
    public RowVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowVH(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowVH holder, int position) {
        holder.name.setText(mData.get(position).ServiceFieldName);
        holder.value.setText(mData.get(position).ServiceFieldValue);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class RowVH extends RecyclerView.ViewHolder {
        final TextView name, value;

        RowVH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            value = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
