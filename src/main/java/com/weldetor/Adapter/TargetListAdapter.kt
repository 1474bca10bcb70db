/*
 * Renders a table of agent target figures: a header row at the top, then one row per list entry.
 * getItemCount adds one slot for the header, and onBindViewHolder shifts data positions by one, so
 * list index i appears at adapter position i+1. Header cells get bold black text and fixed labels.
 * Data cells get a colour per column and amounts rounded to whole numbers by formatAmount. An
 * exception while binding is caught, so binding stops at the failing step without crashing the
 * list.
 */
package com.weldetor.Adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.row_target_agent.view.*

class TargetListAdapter(var mList: ArrayList<ApiResponseModels.TargetListResponse.Response.ObjLst>,
                       var itemClick: (Int) -> Unit) : RecyclerView.Adapter<TargetListAdapter.MyHolder>() {

    var mOldDate: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {

        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_target_agent, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        try {
            // Position 0 is the header row; data rows are shifted by one
            if (position == 0) {
                setHeaderBg(holder.itemView.txtAgentName, holder)
                setHeaderBg(holder.itemView.txtPropsal, holder)
                setHeaderBg(holder.itemView.txtSalRatio, holder)
                setHeaderBg(holder.itemView.txtTargetAmt, holder)
                setHeaderBg(holder.itemView.txtWonAmt, holder)
                setHeaderBg(holder.itemView.txtPendingAmt, holder)
                setHeaderBg(holder.itemView.txtOpenDealAmt, holder)

                holder.itemView.txtAgentName.text = "Agent"
                holder.itemView.txtPropsal.text= "Proposed Sal"
                holder.itemView.txtSalRatio.text = "Target Sal Ratio"
                holder.itemView.txtTargetAmt.text= "Target Amt"
                holder.itemView.txtWonAmt.text = "Won Amt"
                holder.itemView.txtPendingAmt.text= "Pending Target Amt"
                holder.itemView.txtOpenDealAmt.text = "Open Deal Value"
            }
            else{

                // Text colours are set on every bind because holders are reused across positions,
                // and a holder may have been bound as the header before.
                setContentTextColorGray(holder.itemView.txtAgentName, holder)
                setContentTextColorGray(holder.itemView.txtPropsal, holder)
                setContentTextColorGray(holder.itemView.txtSalRatio, holder)
                setContentTextColorBlue(holder.itemView.txtTargetAmt, holder)
                setContentTextColorGreen(holder.itemView.txtWonAmt, holder)
                setContentTextColorRed(holder.itemView.txtPendingAmt, holder)
                setContentTextColorGray(holder.itemView.txtOpenDealAmt, holder)

                holder.itemView.txtAgentName.text = ""+ mList[position-1].agentName
                // Amount strings are parsed as Float and rounded, so "1234.6" shows as 1235; text
                // that is not a number shows as an empty field.
                holder.itemView.txtPropsal.text= formatAmount(mList[position-1].proposedSalary)
                holder.itemView.txtSalRatio.text = formatAmount(mList[position-1].targetSalRatio)
                holder.itemView.txtTargetAmt.text= formatAmount(mList[position-1].targetAmt)
                holder.itemView.txtWonAmt.text = formatAmount(mList[position-1].wonAmt)
                holder.itemView.txtPendingAmt.text= formatAmount(mList[position-1].pendingTargetAmt)
                holder.itemView.txtOpenDealAmt.text = formatAmount(mList[position-1].openDealValue)
            }
        } catch (e: Exception) {
            e.message
        }
    }
    private fun formatAmount(value: String?): String {
        // A null value and a string that toFloatOrNull cannot parse both return an empty string
        // here through the elvis return.
        val amount = value?.toFloatOrNull() ?: return ""
        // Math.round on a Float rounds half up toward positive infinity and gives an Int, so "2.5"
        // shows as 3 and "-2.5" shows as -2.
        return "" + Math.round(amount)
    }

    private fun setHeaderBg(view: TextView, holder: MyHolder) {
        // The current typeface family is kept and only the bold style is added.
        view.setTypeface(view.typeface, Typeface.BOLD);
        view.setTextColor(holder.itemView.context.resources.getColor(R.color.black))
    }

    private fun setContentTextColorBlue(view: TextView, holder: MyHolder)
    {
        // Target amount cells use blue, won amounts green and pending amounts red. The remaining
        // data cells go through the gray helper, which sets black.
        view.setTextColor(holder.itemView.context.resources.getColor(R.color.colorBlue))
    }

    private fun setContentTextColorGreen(view: TextView, holder: MyHolder)
    {
        view.setTextColor(holder.itemView.context.resources.getColor(R.color.colorGreen))
    }

    private fun setContentTextColorRed(view: TextView, holder: MyHolder)
    {
        view.setTextColor(holder.itemView.context.resources.getColor(R.color.red))
    }

    private fun setContentTextColorGray(view: TextView, holder: MyHolder)
    {
        view.setTextColor(holder.itemView.context.resources.getColor(R.color.black))
    }
    // The header slot is counted only when data exists. Two entries give 3 rows, while an empty
    // list gives 0, so no lone header is shown.
    override fun getItemCount(): Int {
        return if (mList != null) {
            if ((mList.size) > 0)
            { mList.size +1}

            else 0
        } else {
            0
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.TargetListResponse.Response.ObjLst)
        {

        }

    }
}
