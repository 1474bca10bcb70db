/*
 * Shows incentive entries grouped by type. Each row gets the type and an amount followed by the
 * currency in parentheses, and a row tap reports its position to the caller through itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.britetia.Room.PaidIncentiveTypeWise
import com.weldetor.R
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.item_unpaid_incentive_raw.view.*

class UnpaidIncentieListAdapter(
   var mList:List<PaidIncentiveTypeWise>,
   var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<UnpaidIncentieListAdapter.MyHolder>() {

   override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
      return MyHolder(
         LayoutInflater.from(parent.context).inflate(
            R.layout.item_unpaid_incentive_raw,
            parent,
            false
         )
      )
   }

   override fun onBindViewHolder(holder: MyHolder, p1: Int) {
      holder.bindData(mList.get(p1))
   }

   override fun getItemCount(): Int {
      return mList.size
   }

   inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      /**
       * Fills one row from a single entry and never changes mList, so to show different data the
       * caller must replace mList and notify the adapter.
       */
      fun bindData(mListItem: PaidIncentiveTypeWise) {

         itemView.txtType.text=""+mListItem.incentiveType
         itemView.txtAmount.text= Utils.removeDotQty(mListItem.incentiveAmount)+" ("+Prefences.getCurency(itemView.context)+")"

         itemView.lytMain.setOnClickListener {
            // The listener reads adapterPosition when the tap happens, not the index used at bind
            // time, so it reports the row's current place even if rows moved after binding.
            itemClick.invoke(adapterPosition)
         }
      }
   }
}
