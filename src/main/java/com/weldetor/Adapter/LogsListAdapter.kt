/*
 * Shows location log entries as striped rows. Each row has a countdown serial, a time, a device
 * name, an accuracy, a status icon, a log type and coordinates. addList replaces mList's contents
 * in place. Each bind reads one item and uses the row position for numbering and background
 * colour, and reports taps to itemClick with that position.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.LocationLogsResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.item_logs_raw.view.*

class LogsListAdapter(val mList: ArrayList<ObjLst>, var itemClick: (Int) -> Unit) : RecyclerView.Adapter<LogsListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindData(mItem: ObjLst) {
            // Numbers count down: with 5 logs, position 0 shows "5" and the last row shows "1".
            itemView.txtLogSr.text = (mList.size - adapterPosition).toString()
            // cDt is parsed with the day-month-year 24-hour pattern, and only the 12-hour time
            // with an AM/PM marker is shown, e.g. 14:30:00 becomes 02:30 PM.
            itemView.txtLogTime.text = Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "hh:mm aa", mItem.cDt)
            // When these values are null, the device name, log type and coordinates are cleared,
            // so a recycled row does not keep those of its previous row.
            if (mItem.deviceName != null) {
                itemView.txtLogDeviceID.text = mItem.deviceName
            } else {
                itemView.txtLogDeviceID.text = ""
            }
            itemView.txtLogAccuracy.text = Utils.removeDot(mItem.accuracy)
            val status = mItem.status
            // Status "1" gets the plain arrow and "2" the red cross. Any other value, including
            // null, gets the yellow arrow.
            if (status == "1") {
                itemView.imgNext.setImageResource(R.drawable.ic_next_arrow)
            } else if (status == "2") {
                itemView.imgNext.setImageResource(R.drawable.ic_cross_red)
            } else {
                itemView.imgNext.setImageResource(R.drawable.ic_next_arrow_yellow)
            }
            itemView.lytClickCity.setOnClickListener {
                itemClick(adapterPosition)
            }
            // Even positions are white and odd ones are light accent. Because the colour is set on
            // every bind, recycled views never keep the wrong shade.
            if (adapterPosition % 2 == 0) {
                itemView.lytClickCity.setBackgroundResource(R.color.colorWhite)
            } else {
                itemView.lytClickCity.setBackgroundResource(R.color.colorAccentLite111111)
            }
            if (mItem.logTypeValue != null) {
                itemView.txtLogType.text = mItem.logTypeValue
            } else {
                itemView.txtLogType.text = ""
            }
            // Latitude and longitude appear only when both exist, joined by a comma and a line
            // break.
            if (mItem.lati != null && mItem.longti != null) {
                itemView.txtLogLatLong.text = mItem.lati + ",\n" + mItem.longti
            } else {
                itemView.txtLogLatLong.text = ""
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_logs_raw, parent, false))
    }

    // Callers keep their own list. Its items are copied into mList, which the adapter owns.
    fun addList(mUpdateList: ArrayList<ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.bindData(mList[position])
    }


}
