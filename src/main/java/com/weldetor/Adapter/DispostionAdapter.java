/*
 * Shows disposition choices from DispostionPL entries as radio buttons in a RecyclerView. Which
 * button is checked is decided on each bind from the static field LeadInfoFragment.Selectposition.
 * Changing that field therefore shows only on rows bound afterwards.
 */
package com.weldetor.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.weldetor.Fragment.LeadInfoFragment;
import com.weldetor.Model.DispostionPL;
import com.weldetor.R;

import java.util.ArrayList;

public class DispostionAdapter extends RecyclerView.Adapter<DispostionAdapter.MyViewHolder> {
    ArrayList<DispostionPL> mData = new ArrayList<DispostionPL>();
    LayoutInflater inflater;
    Context context;

    public DispostionAdapter(Context context, ArrayList<DispostionPL> mData) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mData = mData;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disposiiton_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        DispostionPL obj = mData.get(position);
        holder.rbtdisposition.setText("" + obj.name);


        // A lone choice is always shown checked, whatever Selectposition holds.
        if (mData.size() == 1) {
            holder.rbtdisposition.setChecked(true);
        } else if (LeadInfoFragment.Selectposition == position) {
            holder.rbtdisposition.setChecked(true);
        } else {
            // Clearing the check here stops a recycled button from keeping the state of its
            // earlier row.
            holder.rbtdisposition.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        RadioButton rbtdisposition;

        public MyViewHolder(View itemView) {
            super(itemView);

            rbtdisposition = (RadioButton) itemView.findViewById(R.id.rbtdisposition);

        }
    }


}
