/*
 * Lists monthly team attendance rows, one per entry in mList, showing row number, employee name,
 * designation and salary day. Rows have alternating backgrounds and a click callback that carries
 * the row position. addList appends another batch of entries to the same list and notifies only
 * the inserted range, so rows already on screen are not rebound.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlinx.android.synthetic.main.item_team_att_monthly.view.*
import java.text.DecimalFormat
import java.text.ParsePosition

class TeamAttMonthlyAdapter(var mList: ArrayList<ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst>, var itemClick: (Int) -> Unit) : RecyclerView.Adapter<TeamAttMonthlyAdapter.MyHolder>() {

    var mOldDate: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_team_att_monthly, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {

        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListItem = mList[position]

        holder.bindData(mListItem)


    }

    fun addList(mObj: ArrayList<ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst>) {
        val listSize = mList.size
        mList.addAll(mObj)
        // Inserts are signalled from the old end onward; with 5 existing items and 3 added, the
        // call starts at 5 with a count of 3.
        notifyItemRangeInserted(listSize, mList.size - listSize)

    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst) {
            itemView.txtDate.text = mListItem.rowNumber
            itemView.txtempName.text = mListItem.empName
            itemView.txtdesignation.text = mListItem.empDesignation


            var decimalFormat: DecimalFormat? = null
            // salaryDay is shown with at most two decimals; text that is not a number is shown as
            // it came.
            decimalFormat = DecimalFormat("##.##")

            // Parsing with a ParsePosition returns null instead of throwing when no number is
            // found at the start. In that case the elvis falls back to the raw text. A whole value
            // such as "3.0" is shown as "3", and "3.456" as "3.46".
            itemView.txtSalaryDay.text = decimalFormat.parse(mListItem.salaryDay, ParsePosition(0))?.let { decimalFormat.format(it) } ?: mListItem.salaryDay
            // Alternate row backgrounds
            if (adapterPosition % 2 == 0)
                itemView.rytMain.setBackgroundResource(R.color.colorWhite)
            else
                itemView.rytMain.setBackgroundResource(R.color.colorAccentLite111111)

            // The position is read when the click happens, not at bind time, so the callback gets
            // the holder's current position.
            itemView.cardViewClick.setOnClickListener { itemClick.invoke(adapterPosition) }
        }

    }

}
