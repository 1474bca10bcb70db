/*
 * Lists gate meetings as cards showing a date header, attendance counts, a status badge and the
 * meeting details. onBindViewHolder hands each ObjLst to MyHolder.bindData. bindData first fills
 * null fields with defaults, then compares the row's meetingDateStr with the previous entry in
 * mList to decide whether the header shows. Headers group rows only when entries with equal dates
 * sit next to each other. addList appends pages, and a tap on a card reports its position through
 * itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils

class MeetingListAdapter(
    var mList: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst>,
    var itemClick: (pos: Int) -> Unit
) :
    RecyclerView.Adapter<MeetingListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.meeting_item_raw,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj =
            mList[position]
        holder.bindData(mObj)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst>) {
        val oldListSize = this.mList.size
        this.mList.addAll(mObj)
        // The count is the size of the page just added, which equals how much mList grew.
        notifyItemRangeInserted(oldListSize, mObj.size)
    }

    /**
     * The date of the row above the one being bound ("" for the first row).
     */
    var mOldDate = ""
    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.GateMeetingsResponse.Response.ObjLst) {
            // Defaults are written into the list item itself, so later binds and any other reader
            // of mList see them. A missing host ID becomes "0" rather than empty.
            if (mListItem!!.meetingName == null)
                mListItem.meetingName = ""
            if (mListItem!!.pipeLineName == null)
                mListItem.pipeLineName = ""
            if (mListItem!!.location == null)
                mListItem.location = ""
            if (mListItem!!.meetingTimeMM == null)
                mListItem.meetingTimeMM = ""
            if (mListItem!!.meetingTimeHH == null)
                mListItem.meetingTimeHH = ""
            if (mListItem!!.hostName == null)
                mListItem.hostName = ""
            if (mListItem!!.hostErpID == null)
                mListItem.hostErpID = "0"

            // isPresent and isCancel default to false so the status branches below can unwrap them
            // with !!.
            if (mListItem!!.isPresent == null)
                mListItem.isPresent = false
            if (mListItem!!.isCancel == null)
                mListItem.isCancel = false


            // With an empty date string, the header keeps the text and visibility left from this
            // holder's previous binding, because neither is reset here.
            if (mListItem.meetingDateStr != "") {

                // Converts from the dd-MMM-yyyy pattern to dd MMM yyyy; toString() turns the
                // helper's result into text.
                val dateFormatted = Utils.convertDateFormat(
                    "dd-MMM-yyyy", "dd MMM yyyy",
                    mListItem!!.meetingDateStr
                ).toString()
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = dateFormatted

                // The date header is shown only when the date differs from the row above in the list
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
                // The previous entry is read from mList, not from a bound view, so the result does
                // not depend on scroll order. Rows dated A, A, B show headers on rows 0 and 2. The
                // first row always shows its header because "" differs from any non-empty date.
                mOldDate = if (adapterPosition > 0) mList[adapterPosition - 1].meetingDateStr else ""
                if (mOldDate != mListItem.meetingDateStr) {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.VISIBLE
                }
            }
            // With no participants, the three counts show 0.
            if (mListItem.objParticipantLst != null && mListItem.objParticipantLst.size > 0) {
                // Only the exact text "true" counts as present; anything else, null included,
                // counts as absent. Participants with "true", "false" and null give present 1,
                // absent 2, total 3.
                var mPresent = 0;
                var mAbsent = 0;
                for (mPartcipnat in mListItem.objParticipantLst) {
                    if (mPartcipnat.isPresent == "true") {
                        mPresent += 1;
                    } else {
                        mAbsent += 1
                    }
                }
                itemView.findViewById<TextView>(R.id.txtMeetingPresent).text = mPresent.toString()
                itemView.findViewById<TextView>(R.id.txtMeetingAbsent).text = mAbsent.toString()
                itemView.findViewById<TextView>(R.id.txtMeetingTotal).text =
                    mListItem.objParticipantLst.size.toString()
            } else {
                itemView.findViewById<TextView>(R.id.txtMeetingPresent).text = "0"
                itemView.findViewById<TextView>(R.id.txtMeetingAbsent).text = "0"
                itemView.findViewById<TextView>(R.id.txtMeetingTotal).text = "0"
            }

            // Cancellation takes precedence: a meeting that is both cancelled and present shows
            // Cancelled with the red circle.
            if (mListItem.isCancel!!) {
                itemView.findViewById<View>(R.id.viewStatus).background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.circle_red_white_broder
                )
                itemView.findViewById<TextView>(R.id.txtStatusDetail).text = "Cancelled"
            } else if (mListItem.isPresent!!) {
                itemView.findViewById<View>(R.id.viewStatus).background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_green)
                itemView.findViewById<TextView>(R.id.txtStatusDetail).text = "Hosted"
            } else {
                itemView.findViewById<View>(R.id.viewStatus).background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_yellow)
                itemView.findViewById<TextView>(R.id.txtStatusDetail).text = "Scheduled"
            }

            itemView.findViewById<TextView>(R.id.txtMeetingName).text = mListItem.meetingName
            itemView.findViewById<TextView>(R.id.txtMeetingPipeline).text = mListItem.pipeLineName
            itemView.findViewById<TextView>(R.id.txtMeetingLocation).text = mListItem.location
            // Hour and minute are joined without zero padding, so "9" and "5" display as 9:5.
            itemView.findViewById<TextView>(R.id.txtDealTime).text =
                mListItem.meetingTimeHH + ":" + mListItem.meetingTimeMM
            // Shows, for example, "by Ann(42)"; with no host ID it reads "by Ann(0)" because of
            // the default set above.
            itemView.findViewById<TextView>(R.id.txtMeetingHostName).text =
                "by " + mListItem.hostName + "(" + mListItem.hostErpID + ")"

            // The position is read at tap time, so it matches the card's current place in the
            // list.
            itemView.findViewById<CardView>(R.id.cardViewMeeting).setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
    }

}
