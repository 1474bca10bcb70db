/*
 * Shows field-force tracker records in a RecyclerView, one row per ObjLst entry with employee name
 * and ERP id, GPS address, log type, designation and an optional distance label. Rows start from
 * the list passed in and grow through addList, which appends and announces only the new range, so
 * callers that page in more data keep earlier rows in place. A tap on a row's main layout hands
 * its adapter position to itemClick, and the caller maps it back to mList. Errors while binding a
 * record are caught and logged rather than thrown.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * mList is shared with the caller and changed in place by addList; itemClick receives a position
 * into it.
 */
class FieldForceAdapter(

    var mList: ArrayList<ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<FieldForceAdapter.MyHolder>() {
    var mOldDate: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_field_force_tacker, parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }

    fun addList(mObj: ArrayList<ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst>) {
        // With 20 rows shown and 10 appended, mBeforeSize is 20, mAfterSize is 30, and the insert
        // covers positions 20 to 29.
        val mBeforeSize = mList.size
        mList.addAll(mObj)
        val mAfterSize = mList.size
        AppLog.printLog("LeadSizeIs", mAfterSize.toString())

        // Announces the rows added past the previous end as inserted; nothing before mBeforeSize
        // is redrawn.
        notifyItemRangeInserted(mBeforeSize, mAfterSize - mBeforeSize)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holders are recycled, so every view is set on each bind, including clearing the distance
         * label before it is filled.
         */
        fun bindData(mListItem: ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst) {
            try {
                val rlMain: RelativeLayout = itemView.findViewById(R.id.rlMain)

                rlMain.setOnClickListener {
                    // adapterPosition is read when the tap happens, not at bind time, so it
                    // reflects rows inserted since the bind.
                    itemClick(adapterPosition)
                }

                itemView.findViewById<TextView>(R.id.txtPartyName).text = mListItem.empName + " (" + mListItem.empErpID + ")"
                itemView.findViewById<TextView>(R.id.txtAddress).text = mListItem.gpsAddress
                itemView.findViewById<TextView>(R.id.txtlogtype).text = mListItem.logType
                itemView.findViewById<TextView>(R.id.txtdesignation).text = mListItem.designation

                // Distance is compared with the text "null" before the numeric check; a row with
                // zero or negative distance shows no distance.
                itemView.findViewById<TextView>(R.id.txtPartyDistance).text = ""
                if (!mListItem.distance.equals("null")) {

                    if (mListItem.distance > 0) {
                        val mDoubleValue: Double
                        val mUnit: String
                        // At most three decimals, always rounded upward: 250.12345 shows as
                        // "250.124", and 1500 becomes 1.5 km shown as "1.5".
                        val df = DecimalFormat("#.###")
                        df.roundingMode = RoundingMode.CEILING

                        // Distances under 1000 are shown in metres, larger ones in kilometres
                        if (mListItem.distance < 1000) {
                            mDoubleValue = mListItem.distance
                            mUnit = "M"
                        } else {
                            // For 2345 the value becomes 2.345 and the label reads "Activated -
                            // 2.345 Km".
                            mDoubleValue = mListItem.distance.div(1000)
                            mUnit = "Km"
                        }

                        AppLog.printLog("Distance Cal " + df.format(mDoubleValue))

                        itemView.findViewById<TextView>(R.id.txtPartyDistance)
                            .text = "Activated - " + df.format(mDoubleValue) + " " + mUnit
                    }
                }
            } catch (mE: Exception) {
                // Any failure in this row is logged and the row keeps whatever text was set before
                // the failure.
                mE.printStackTrace()
                AppLog.printLog("AdapterException", mE.message.toString())
            }

        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
