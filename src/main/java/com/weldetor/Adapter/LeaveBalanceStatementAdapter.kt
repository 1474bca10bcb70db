/*
 * Renders a leave balance ledger, one row per entry, with a description, a date, the days credited
 * and the days debited. All binding happens in onBindViewHolder, which reads the entry from mList
 * by position; the holder's bindItem does nothing. The first row takes its description from
 * leaveName and every later row from leaveAlias.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils

import java.text.DecimalFormat
import java.util.ArrayList

class LeaveBalanceStatementAdapter(
    var mList: ArrayList<ApiResponseModels.LeaveBalanceLedgerResponse.Response.ObjLst>,
    var itemClick: (ApiResponseModels.LeaveBalanceLedgerResponse.Response.ObjLst) -> Unit,
) :
    RecyclerView.Adapter<LeaveBalanceStatementAdapter.ViewHolder>() {

    val df = DecimalFormat("0.00")

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_leave_bal_statement, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // This call has no effect, because bindItem has an empty body.
        viewHolder.bindItem(i)

        try {
            // Position 0 uses leaveName and every other position uses leaveAlias; a null value
            // leaves the recycled text in place.
            if (i == 0) {
                if (mList.get(i).leaveName != null) {
                    viewHolder.itemView.findViewById<TextView>(R.id.txtDesc).text =
                        "" + mList.get(i).leaveName
                }
            } else {
                if (mList.get(i).leaveAlias != null) {
                    viewHolder.itemView.findViewById<TextView>(R.id.txtDesc).text =
                        "" + mList.get(i).leaveAlias
                }
            }

            // Only the date part before "T" is shown
            if (mList.get(i).ledgerDate != null) {
                val date = mList.get(i).ledgerDate!!.split("T")
                // Converts the date from yyyy-MM-dd to dd-MMM, so the row shows the day and the
                // abbreviated month with no year.
                viewHolder.itemView.findViewById<TextView>(R.id.txtDate).text = "" + Utils.convertDateFormat("yyyy-MM-dd", "dd-MMM", date.get(0))
            }


            // The literal text "null", an empty string and a real null all count as missing, and a
            // missing value blanks the cell so recycled text does not show through.
            if (mList.get(i).dayIncrease != null && mList.get(i).dayIncrease != "null" && mList.get(i).dayIncrease != "") {
                viewHolder.itemView.findViewById<TextView>(R.id.txtIn).text =
                    "" + mList.get(i).dayIncrease
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.txtIn).text = ""
            }

            // Same rule as the increase column; missing values clear the field.
            if (mList.get(i).dayDecrease != null && mList.get(i).dayDecrease != "null" && mList.get(i).dayDecrease != "") {
                viewHolder.itemView.findViewById<TextView>(R.id.txtOut).text =
                    "" + mList.get(i).dayDecrease
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.txtOut).text = ""
            }


        } catch (ex: java.lang.Exception) {
        }


    }

    override fun getItemCount(): Int {
        // Returns the list size, or 0 when the list is empty.
        if (mList != null && mList!!.size > 0) {
            return mList!!.size
        }
        return 0
    }


    /**
     * A nested class, not an inner one, so the holder has no reference to the adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(position: Int) {

        }
    }

}
