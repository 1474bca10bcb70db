package com.weldetor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Model.SubscriptionListPL;
import com.weldetor.R;

import java.util.List;

/**
 * The subscription plans, one row each: name, user range and amount per user. A row whose sr is
 * "Loader" is drawn as a loading indicator instead.
 */
public class SubscriptionListAdapter extends RecyclerView.Adapter<SubscriptionListAdapter.PlanVH> {
    Context context;
    List<SubscriptionListPL> mData;

    public SubscriptionListAdapter(Context context, List<SubscriptionListPL> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public PlanVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanVH holder, int position) {
        SubscriptionListPL plan = mData.get(position);
        if (plan.sr.equals("Loader")) {
            holder.lnrloading.setVisibility(View.VISIBLE);
            holder.mainlayout.setVisibility(View.GONE);
        } else {
            holder.lnrloading.setVisibility(View.GONE);
            holder.mainlayout.setVisibility(View.VISIBLE);
            holder.txtsubscriptionname.setText(plan.subscriptionName);
            holder.txtusers.setText(plan.employemin + " - " + plan.employemax + " Users");
            holder.txtamount.setText(plan.amountperUser + " per user per month");
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class PlanVH extends RecyclerView.ViewHolder {
        LinearLayout lnrloading, mainlayout;
        TextView txtsubscriptionname, txtusers, txtamount;

        public PlanVH(View itemView) {
            super(itemView);
            lnrloading = (LinearLayout) itemView.findViewById(R.id.lnrloading);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            txtsubscriptionname = (TextView) itemView.findViewById(R.id.txtsubscriptionname);
            txtusers = (TextView) itemView.findViewById(R.id.txtusers);
            txtamount = (TextView) itemView.findViewById(R.id.txtamount);
        }
    }
}
