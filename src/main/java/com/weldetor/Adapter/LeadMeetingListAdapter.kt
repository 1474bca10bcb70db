/*
 * Renders lead meetings, one row each, showing the meeting type, GPS address, creation date,
 * creator and an optional remark. mList is a var, so a caller can assign a new list, and
 * getItemCount reads whichever list is current. The only action in a row is the direction button,
 * which reports the row's adapter position to itemClick so the caller can look up that meeting in
 * mList.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class LeadMeetingListAdapter(
    var mList: List<ApiResponseModels.LeadMeetingListResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mStatus = "";

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyHolder {
        val LayoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_lead_meeting_raw, parent, false)
        return MyHolder(LayoutView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as MyHolder).bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.LeadMeetingListResponse.Response.ObjLst) {
            // An exception from any field ends binding for this row at that point, so views that
            // come after it keep whatever they showed before.
            try {

                // A missing meeting type shows "--" instead of an empty cell.
                if (mListItem.meetingType != null) {
                    itemView.findViewById<TextView>(R.id.txtMeetingType).text =
                        mListItem.meetingType
                } else itemView.findViewById<TextView>(R.id.txtMeetingType).text = "--"

                itemView.findViewById<TextView>(R.id.txtAddress).text =
                    mListItem.gpsAddress.trim().toString()

                itemView.findViewById<TextView>(R.id.txtDateTime).text =
                    "" + mListItem.createDate

                itemView.findViewById<TextView>(R.id.txtByName).text =
                    "By " + mListItem.createBy

                // Only an empty string hides the remark; a null remark is not equal to "" and
                // takes the visible branch.
                if (mListItem.remarks != "") {
                    itemView.findViewById<TextView>(R.id.txtRemark).text =
                        mListItem.remarks
                    itemView.findViewById<TextView>(R.id.txtRemark).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.txtRemark).visibility = View.GONE
                }

                // adapterPosition is read when the button is tapped, not when the row is bound, so
                // it follows the row if the row has moved.
                itemView.findViewById<LinearLayout>(R.id.btnDirection).setOnClickListener {
                    itemClick.invoke(adapterPosition)
                }

            } catch (ex: java.lang.Exception) {
            }
        }

    }
}
