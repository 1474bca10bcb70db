/*
 * Lists a meeting's participants grouped under Present and Non-Present headings and marks the host
 * with a HOST label. bindData compares each row's isPresent text with the previous entry in mList
 * to decide whether the heading shows. The grouping therefore holds when entries with the same
 * status are contiguous. setHostID stores the host's ERP ID in mHostID and rebinds all rows,
 * because each row's label depends on it. addList appends further entries.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class MeetingMemberAdapter(
    var mList: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst>,
    var itemClick: (pos: Int) -> Unit
) :
    RecyclerView.Adapter<MeetingMemberAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_meeting_member_raw,
                parent,
                false
            )
        )
    }

    /**
     * The isPresent text of the row above the one being bound ("" for the first row).
     */
    var mOldStatus = ""
    /**
     * notifyDataSetChanged rebinds every visible row, because changing the host can move the HOST
     * label from one row to another.
     */
    fun setHostID(hostID: String) {
        mHostID = hostID
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj: ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst =
            mList[position]
        holder.bindData(mObj)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst>) {
        val oldListSize = this.mList.size
        this.mList.addAll(mObj)
        notifyItemRangeInserted(oldListSize, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * ERP ID of the meeting host. It is set only through setHostID and compared with each
     * participant's participantErpID during binding.
     */
    var mHostID = ""

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst) {

            // The status heading is shown only when the status differs from the row above in the list
            mOldStatus = if (adapterPosition > 0) mList[adapterPosition - 1].isPresent else ""
            // A status sequence of true, true, false shows headings on rows 0 and 2. Row 0
            // compares against "", so it shows its heading whenever its status is not empty.
            if (mOldStatus == mListItem.isPresent) {
                itemView.findViewById<TextView>(R.id.txtHeadingStatus).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.txtHeadingStatus).visibility = View.VISIBLE
            }

            // Only the exact text "true" counts as present. The heading text is set on every row,
            // even when the heading is hidden, so a recycled holder that later shows it has the
            // right text.
            if (mListItem.isPresent == "true") {
                itemView.findViewById<TextView>(R.id.txtAttendanceStatus).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtHeadingStatus).text = "Present"
            } else {
                itemView.findViewById<TextView>(R.id.txtAttendanceStatus).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtHeadingStatus).text = "Non-Present"
            }

            // Null name and group become empty strings on the list item itself, so later binds and
            // other readers of mList see the defaults.
            if (mListItem!!.participantName == null)
                mListItem.participantName = ""
            if (mListItem!!.participantGroup == null)
                mListItem.participantGroup = ""


            // Every row shows the same bundled placeholder drawable, loaded through Glide.
            Glide.with(itemView.context).load(R.drawable.ic_user_dummy)
                .into(itemView.findViewById<ImageView>(R.id.thumbnail_image))

            // Visibility is set in both branches so a recycled holder never keeps a HOST label
            // from an earlier row.
            if (mHostID == mListItem.participantErpID) {
                itemView.findViewById<TextView>(R.id.txtIfAdmin).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtIfAdmin).text = "HOST";
            } else {
                itemView.findViewById<TextView>(R.id.txtIfAdmin).visibility = View.GONE
            }

            // Reads as the name followed by the ERP ID in parentheses, for example "Ann (42)".
            itemView.findViewById<TextView>(R.id.txtName).text =
                mListItem.participantName + " (" + mListItem.participantErpID + ")"
            itemView.findViewById<TextView>(R.id.txtDesignation).text = mListItem.participantGroup

        }
    }

}
