/*
 * Shows a fixed list of PaidIncentive records, one card each with type, maturity date, amount and
 * one date. The constructor's flag decides whether that date is the paid date or the claim date. A
 * card tap hands the holder's adapter position, not the record itself, to itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.britetia.Room.PaidIncentive
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.Utils

class PaidIncentiveListAdapter (val mList: List<PaidIncentive>, var flag:Boolean, var itemClick:(pos:Int)->Unit):
    RecyclerView.Adapter<PaidIncentiveListAdapter.MyHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
          return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pain_incentive,parent,false))
    }

    override fun getItemCount(): Int =  mList.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
      var mObj = mList.get(position)
        holder.bindData(mObj)
    }

    inner class MyHolder ( itemView:View): RecyclerView.ViewHolder(itemView){
        fun bindData(mList: PaidIncentive) {
            itemView.findViewById<TextView>(ViewIds.txtType).setText(""+mList.incentiveType)
            itemView.findViewById<TextView>(ViewIds.txtMdt).setText(""+mList.maturityDtStr)
            itemView.findViewById<TextView>(ViewIds.txtIncentPrice).setText(""+Utils.removeDotQty(mList.incentiveAmount))

            // flag is read at bind time, so changing it affects only rows bound afterwards unless
            // the list is redrawn.
            if (flag){
                itemView.findViewById<TextView>(ViewIds.txtDate).setText(""+mList.paidDateStr)
            }else{
                itemView.findViewById<TextView>(ViewIds.txtDate).setText(""+mList.claimDateStr)
            }

            // adapterPosition is read when the tap happens, so it reflects the row's position at
            // that moment rather than at bind time.
            itemView.findViewById<CardView>(ViewIds.lytMain).setOnClickListener{
                (itemClick(adapterPosition))
            }
        }

    }
}
