/*
 * Binds leave timeline log entries to a RecyclerView, with each row drawn as a bubble on either
 * the right or the left side. The adapter keeps the entry list and the viewer's id. Each row is
 * inflated from one layout, and onBindViewHolder passes the entry at that position to the holder's
 * bindData. bindData fills both the left and right copies of every field, then shows only one
 * side. addList appends later pages to the same list. A tap on either attachment image sends only
 * the row's position to itemClick, so the caller looks the entry up itself, for example through
 * getAdapterList.
 */
package com.belrara.plus.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils

/**
 * id is compared, ignoring case, with each entry's logBy after Utils.removeDotQty to pick the
 * bubble side. mList is the same list that addList grows and getAdapterList returns. itemClick
 * receives a position, not an entry.
 */
class LeaveTimelineListAdapter(
    var id: String,
    var mList: ArrayList<ApiResponseModels.LeaveTimelineLogsResponse.Response.ObjLst>,
    var itemClick: (Int) ->Unit,

) : RecyclerView.Adapter<LeaveTimelineListAdapter.MyHolder>() {

    var mOldDate = ""
    /**
     * There is one row layout, so the view type p1 is ignored and every row inflates
     * timeline_item_new_raw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.timeline_item_new_raw, parent, false)
        return MyHolder(view)
    }


    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        // The position indexes mList directly, so mList must hold at least getItemCount entries
        // when a bind happens.
        val mListItem = mList[p1]
        holder.bindData(mListItem)
    }

    /**
     * Appends to the existing list instead of replacing it, so earlier pages stay in place and
     * only positions from the old size onward are announced, as inserted.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.LeaveTimelineLogsResponse.Response.ObjLst>) {
        // Worked example: with 20 rows shown and a page of 10 arriving, size is 20 and
        // notifyItemRangeInserted(20, 10) is sent. An empty page sends a count of 0.
        val size: Int = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size, mList.size - size)

    }

    /**
     * This returns the adapter's own list object, so any change made through it reaches the
     * adapter without a notify call.
     */
    fun getAdapterList() =mList


    override fun getItemCount(): Int {
        return mList.size

    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holders are recycled, so most views here are set in both branches, either shown or
         * hidden, so that one row's state does not leak into the next.
         */
        fun bindData(mListItem: ApiResponseModels.LeaveTimelineLogsResponse.Response.ObjLst) {


            AppLog.printLog(mListItem.logDate)
            // logDate is parsed with a pattern that treats 'T' and 'Z' as literal characters and
            // is reformatted to day, short month and year. This string is used only for the header
            // label.
            val mDate: String =
                Utils.convertDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "dd MMM yyyy",
                    mListItem.logDate
                ).toString()
            AppLog.printLog(mDate)
            // The header starts hidden and is shown only when the entry's mDate is non-empty. Its
            // label comes from comparing the formatted day string with today's and yesterday's
            // dates, formatted the same way.
            itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
            if (mListItem.mDate != null && !mListItem.mDate.equals("", ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility =
                    View.VISIBLE
                if (mDate.equals(Utils.getCurrentDate("dd MMM yyyy"), ignoreCase = true)) {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Today"
                } else if (mDate.equals(Utils.getYesterdayDate("dd MMM yyyy"), ignoreCase = true)) {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Yesterday"
                } else {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = mDate
                }
            }

            // Entries logged by the current user are shown on the right side
            if (mListItem.logBy != null && Utils.removeDotQty(mListItem.logBy).equals(
                    id,
                    ignoreCase = true
                )
            ) {
                // When logBy is null, the condition is false, so the entry falls to the left-side
                // bubble.
                itemView.findViewById<LinearLayout>(R.id.lytRightView).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.lytLeftView).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.lytRightView).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lytLeftView).visibility =
                    View.VISIBLE
            }
            // The name is written into both the right and left text views whichever side is
            // visible. A null or empty logByName gives "by Unknown".
            if (mListItem.logByName != null && !mListItem.logByName.equals("", ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.txtByUser).text =
                    "by " + mListItem.logByName
                itemView.findViewById<TextView>(R.id.txtByUserL).text =
                    "by " + mListItem.logByName
            } else {
                itemView.findViewById<TextView>(R.id.txtByUser).text = "by Unknown"
                itemView.findViewById<TextView>(R.id.txtByUserL).text = "by Unknown"
            }

            // Both deal amount views are always hidden by this adapter.
            itemView.findViewById<TextView>(R.id.txtDealAmount).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.txtDealAmountL).visibility = View.GONE

            // Remarks are trimmed before display. A null or empty value hides both copies.
            if (mListItem.userRemarks != null && !mListItem.userRemarks.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                itemView.findViewById<TextView>(R.id.txtRemarks).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtRemarks).text =
                    mListItem.userRemarks.trim()
                itemView.findViewById<TextView>(R.id.txtRemarksL).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtRemarksL).text =
                    mListItem.userRemarks.trim()
            } else {
                itemView.findViewById<TextView>(R.id.txtRemarks).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtRemarksL).visibility = View.GONE
            }

            // The time uses the same input pattern as the header and is shown as a 12-hour clock
            // with an AM/PM marker.
            itemView.findViewById<TextView>(R.id.txtDealTime).text = Utils.convertDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "hh:mm aa", mListItem.logDate
            ).toString()
            itemView.findViewById<TextView>(R.id.txtDealTimeL).text = Utils.convertDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "hh:mm aa", mListItem.logDate
            ).toString()


            // timeLineTitle fills both status labels after trimming. When it is null or empty,
            // both labels are hidden.
            if (mListItem.timeLineTitle != null && !mListItem.timeLineTitle.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                itemView.findViewById<TextView>(R.id.txtStatusR).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtStatusR).text =
                    mListItem.timeLineTitle.trim()

                itemView.findViewById<TextView>(R.id.txtStatusL).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtStatusL).text =
                    mListItem.timeLineTitle.trim()
            } else {
                itemView.findViewById<TextView>(R.id.txtStatusR).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtStatusL).visibility = View.GONE
            }

            if (mListItem.attachmentUrl != null && !mListItem.attachmentUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                // The .png, .jpg and .jpeg checks are case-sensitive, while the .pdf check below
                // ignores case. Glide loads the URL into both image views.
                if (mListItem.attachmentUrl.endsWith(".png") || mListItem.attachmentUrl.endsWith(".jpg") || mListItem.attachmentUrl.endsWith(
                        ".jpeg"
                    )
                ) {
                    itemView.findViewById<ImageView>(R.id.imgImageL).visibility = View.VISIBLE
                    Glide.with(itemView.context).load(mListItem.attachmentUrl)
                        .into(itemView.findViewById<ImageView>(R.id.imgImageL))

                    itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.VISIBLE
                    Glide.with(itemView.context).load(mListItem.attachmentUrl)
                        .into(itemView.findViewById<ImageView>(R.id.imgImage))
                }
                // A PDF attachment gets the static ic_pdf_view icon in both image views instead of
                // a loaded image.
                if (mListItem.attachmentUrl.endsWith(".pdf", ignoreCase = true)) {
                    itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgImageL).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgImage)
                        .setImageResource(R.drawable.ic_pdf_view)
                    itemView.findViewById<ImageView>(R.id.imgImageL)
                        .setImageResource(R.drawable.ic_pdf_view)
                }
            } else {
                // With no attachment URL, both image views are hidden.
                itemView.findViewById<ImageView>(R.id.imgImageL).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.GONE
            }


            // The listeners are set again on every bind. adapterPosition is read when the tap
            // happens, so it reflects the holder's position at that moment rather than at bind
            // time.
            itemView.findViewById<ImageView>(R.id.imgImage).setOnClickListener {
                itemClick(adapterPosition)
            }
            itemView.findViewById<ImageView>(R.id.imgImageL).setOnClickListener {
                itemClick(adapterPosition)
            }

        }


    }


}
