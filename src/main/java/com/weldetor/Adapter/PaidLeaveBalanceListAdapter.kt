/*
 * Shows leave balances from the API response, one row per entry with leave name and current
 * balance, and passes the tapped entry to itemClick. The list is held by reference and grows only
 * through addList. addList appends in place and announces just the new range, so rows already
 * shown are not rebound.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.skydoves.elasticviews.ElasticCardView

class PaidLeaveBalanceListAdapter(
    var mList: ArrayList<ApiResponseModels.LeaveBalanceResponse.Response.ObjLst>,
    var itemClick : (data: ApiResponseModels.LeaveBalanceResponse.Response.ObjLst) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mStatus: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_leave_balance,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orderMaster = mList.get(position)
        (holder as MyHolder).bindData(orderMaster)
    }

    public fun addList(mObj: ArrayList<ApiResponseModels.LeaveBalanceResponse.Response.ObjLst>) {
        // Index where the new rows begin; with 5 rows held and 3 added, rows 5 to 7 are reported
        // as inserted.
        var posStart = mList.size
        mList.addAll(mObj)
        // Announces the appended rows as inserted, with the number added as the count.
        notifyItemRangeInserted(posStart, mList.size - posStart)
    }

    override fun getItemCount(): Int = mList.size

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.LeaveBalanceResponse.Response.ObjLst) {
            try {
                if (mListItem.aliasName == null)
                    mListItem.aliasName = "" + mListItem.leaveName + " (" + mListItem.aliasName + ")"

                itemView.findViewById<TextView>(ViewIds.txtLeaveName).setText("" + mListItem.leaveName)
                itemView.findViewById<TextView>(ViewIds.txtLeaveCount).setText("" + mListItem.currentBalance)


                itemView.findViewById<ElasticCardView>(ViewIds.clickRoot).setOnClickListener {
                    // The entry is looked up by adapterPosition at tap time, so it is the item in
                    // that row when tapped, including rows added later by addList.
                    itemClick(mList.get(adapterPosition))
                }



            } catch (i: Exception) {

            }

        }


    }
}
