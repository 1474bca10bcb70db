/*
 * Renders workflow timeline entries as chat-style bubbles, putting a row on the right when the
 * poster's ERP id (after Utils.removeDotQty) matches id (ignoring case) and on the left otherwise.
 * Each bind fills both the right and left copies of every text and image view, so whichever side
 * is visible is already populated. A day header is shown when a row's day differs from the
 * previous list entry's day, and it reads Today, Yesterday or the day itself. Attachment taps
 * report (position, "open") through itemClick, while long-presses report (position, "delete") and
 * set the adapter-wide flag, which the next tap on any right-side bubble consumes.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.timeline_item_workflow_raw.view.*

class TimelineWorkFLowListAdapter(
    var id: String,
    var mList: List<ApiResponseModels.WorkFLowTimelineResponse.Response.ObjLst>,
    var itemClick: (Int, String) -> Unit
) : RecyclerView.Adapter<TimelineWorkFLowListAdapter.MyHolder>() {

    // Set by a long-press delete gesture; the next tap on a right-side bubble also reports
    // "delete" and clears it.
    var flag: Boolean = false
    // Day of the last row that showed a header.
    var mOldDate: String = ""

    // There is a single layout for every row, so viewType is ignored.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.timeline_item_workflow_raw, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // bindData also reads the previous entry from mList, so mList must be the same list that
        // getItemCount counts.
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.WorkFLowTimelineResponse.Response.ObjLst) {
            // Reduces strDate to its day, e.g. "05-Mar-24 | 10:15 AM" becomes "05-Mar-24"; this
            // string drives both the header check and the Today/Yesterday label.
            val mCurrentDate = Utils.convertDateFormat("dd-MMM-yy | hh:mm a", "dd-MMM-yy",
                mListItem.strDate).toString()
            AppLog.printLog(mCurrentDate)

            // Own posts are shown on the right side, others on the left
            if (Utils.removeDotQty(mListItem.postedByErpID).equals(id, true)) {
                // Both sides are set on every bind because a recycled view keeps the visibility
                // from its previous row.
                itemView.lytRightView.visibility = View.VISIBLE
                itemView.lytLeftView.visibility = View.GONE
            } else {
                itemView.lytRightView.visibility = View.GONE
                itemView.lytLeftView.visibility = View.VISIBLE
            }

            if(mListItem.description!=null){
                itemView.txtDesc.text = mListItem.description.toString()
                itemView.txtDescL.text = mListItem.description.toString()
                itemView.txtDesc.visibility = View.VISIBLE
                itemView.txtDescL.visibility = View.VISIBLE
            } else {
                itemView.txtDesc.visibility = View.GONE
                itemView.txtDescL.visibility = View.GONE
            }


            itemView.txtLogType.text = mListItem.logType.toString()
            itemView.txtLogTypeL.text = mListItem.logType.toString()
            
            itemView.txtPostedBy.text = "by ${mListItem.postedBy}"
            itemView.txtPostedByL.text = "by ${mListItem.postedBy}"

            itemView.txtTime.text = "${Utils.convertDateFormat("dd-MMM-yy | hh:mm a", "hh:mm a",
                mListItem.strDate)}"

            itemView.txtTimeL.text = "${Utils.convertDateFormat("dd-MMM-yy | hh:mm a", "hh:mm a",
                mListItem.strDate)}"

            // The reason is hidden when it is null or the literal text "null" in any case;
            // otherwise it is trimmed before display.
            if(mListItem.reason!=null && !mListItem.reason.equals("null", true)){
                itemView.txtRemarks.visibility = View.VISIBLE
                itemView.txtRemarksL.visibility = View.VISIBLE
                itemView.txtRemarks.text = mListItem.reason!!.trim().toString()
                itemView.txtRemarksL.text = mListItem.reason!!.trim().toString()
            } else {
                itemView.txtRemarks.visibility = View.GONE
                itemView.txtRemarksL.visibility = View.GONE
            }

            // Date header is shown only for the first item of each day
            itemView.txtHeaderTitle.visibility = View.VISIBLE
            // The entry's index is found by reference (===), taking the first match. At index 0,
            // or if there is no match (-1), mPrevDate is "", so the header shows.
            val mPos = mList.indexOfFirst { it === mListItem }
            val mPrevDate = if (mPos > 0) Utils.convertDateFormat("dd-MMM-yy | hh:mm a", "dd-MMM-yy",
                mList[mPos - 1].strDate).toString() else ""
            // Example: previous "04-Mar-24", current "05-Mar-24" shows the header, while two rows
            // on "05-Mar-24" hide it on the second.
            if (mPrevDate != mCurrentDate) {
                mOldDate = mCurrentDate
                itemView.txtHeaderTitle.visibility = View.VISIBLE
            } else {
                itemView.txtHeaderTitle.visibility = View.GONE
            }

            // Today's and yesterday's dates are formatted with the same "dd-MMM-yy" pattern so
            // they compare directly, ignoring case, with the row's day.
            if (Utils.getCurrentDate("dd-MMM-yy").equals(mCurrentDate, true)) {
                itemView.txtHeaderTitle.text = "Today"
            } else if (Utils.getYesterdayDate("dd-MMM-yy").equals(mCurrentDate, true)) {
                itemView.txtHeaderTitle.text = "Yesterday"
            } else {
                itemView.txtHeaderTitle.text = mCurrentDate
            }

            // Only the first attachment is considered. A png, jpg or jpeg URL (any case) loads
            // into the image pair through Glide, a pdf URL shows the pdf icon in the other pair,
            // and any other URL hides both pairs.
            if(mListItem.attachment.size>0) {

                if (mListItem.attachment[0].imageUrl != null
                    && !mListItem.attachment[0].imageUrl!!.equals("", true)
                ) {
                    if(mListItem.attachment[0].imageUrl!!.endsWith(".png", true) ||
                        mListItem.attachment[0].imageUrl!!.endsWith(".jpg", true) ||
                        mListItem.attachment[0].imageUrl!!.endsWith(".jpeg", true)
                    ) {
                        itemView.imgImage_i.visibility = View.VISIBLE
                        itemView.imgImageLI.visibility = View.VISIBLE
                        Glide.with(itemView.context)
                            .load(mListItem.attachment[0].imageUrl)
                            .into(itemView.imgImage_i)
                        Glide.with(itemView.context)
                            .load(mListItem.attachment[0].imageUrl)
                            .into(itemView.imgImageLI)
                    }else{
                        itemView.imgImage_i.visibility = View.GONE
                        itemView.imgImageLI.visibility = View.GONE
                    }

                    if(mListItem.attachment[0].imageUrl!!.endsWith(".pdf", true)){
                        itemView.imgImage.visibility = View.VISIBLE
                        itemView.imgImageL.visibility = View.VISIBLE
                        itemView.imgImage.setImageResource(R.drawable.ic_pdf_view)
                        itemView.imgImageL.setImageResource(R.drawable.ic_pdf_view)
                    }else{
                        itemView.imgImage.visibility = View.GONE
                        itemView.imgImageL.visibility = View.GONE
                    }
                } else {
                    itemView.imgImage_i.visibility = View.GONE
                    itemView.imgImageLI.visibility = View.GONE
                    itemView.imgImage.visibility = View.GONE
                    itemView.imgImageL.visibility = View.GONE
                }
            }else{
                itemView.imgImage_i.visibility = View.GONE
                itemView.imgImageLI.visibility = View.GONE
                itemView.imgImage.visibility = View.GONE
                itemView.imgImageL.visibility = View.GONE
            }

            // All four attachment views report "open" with adapterPosition read at tap time, not
            // the position at bind.
            itemView.imgImage.setOnClickListener {
                itemClick(adapterPosition, "open")
            }
            itemView.imgImageL.setOnClickListener {
                itemClick(adapterPosition, "open")
            }
            itemView.imgImage_i.setOnClickListener {
                itemClick(adapterPosition, "open")
            }
            itemView.imgImageLI.setOnClickListener {
                itemClick(adapterPosition, "open")
            }

            // On own posts a tap acts as delete only after a long-press has set flag, and clears it.
            itemView.lytRightView.setOnClickListener {
                // A tap with flag unset does nothing.
                if (flag) {
                    flag = false
                    itemClick(adapterPosition, "delete")
                    itemView.lytRightView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)

                }
            }

            // Long-press on an own post enters delete mode and marks this bubble's
            // background.
            itemView.lytRightView.setOnLongClickListener {
                flag = true
                itemClick(adapterPosition, "delete")
                itemView.lytRightView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                // Returning true consumes the gesture, so the tap that ends the long-press does
                // not also fire the click listener and clear flag at once.
                return@setOnLongClickListener true
            }
            // Long-press on imgImage_i and imgImage acts like long-press on the bubble and
            // restyles lytRightView; the left-side images imgImageLI and imgImageL have no
            // long-press handler.
            itemView.imgImage_i.setOnLongClickListener {
                flag = true
                itemClick(adapterPosition, "delete")
                itemView.lytRightView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                return@setOnLongClickListener true
            }
            itemView.imgImage.setOnLongClickListener {
                flag = true
                itemClick(adapterPosition, "delete")
                itemView.lytRightView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                return@setOnLongClickListener true
            }
        }
    }
}
