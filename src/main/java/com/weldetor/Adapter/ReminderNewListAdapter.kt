/*
 * Binds reminder entries into RecyclerView rows built from item_reminder_new_raw, with one holder
 * per row filled by bindData. Each reminder's GMT date and time are converted to local time
 * through Utils. A date header is shown only when a row's local date differs from the row above
 * it. A tap on the card passes the row's current position to itemClick. addList appends a further
 * batch to mList, and the adapter-level mOldDate is rewritten on every bind.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.item_reminder_new_raw.view.*

class ReminderNewListAdapter(
    var mList: ArrayList<ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ReminderNewListAdapter.MyHolder>() {

    // Local date of the row above the one being bound ("" for the first row or a row above
    // without a date), so rows that share a local date show the header only once.
    var mOldDate: String = ""


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_reminder_new_raw, viewGroup, false)
        val viewHolder = MyHolder(view)
        // Non-recyclable holders are never returned to the shared view pool, so visibility and
        // text set for one reminder cannot carry over to another; the cost is a fresh inflation
        // for each new holder.
        viewHolder.setIsRecyclable(false);
        return viewHolder
    }

    override fun onBindViewHolder(myHolder: MyHolder, i: Int) {
        myHolder.bindData(mList[i])

    }

    // Only the appended range is announced, so existing rows are not rebound; with 10 items and 5
    // added, this calls notifyItemRangeInserted(10, 5), and an empty batch announces a range of 0.
    fun addList(mObj: ArrayList<ObjLst>) {
        val curSize = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(curSize, mList.size - curSize)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The whole bind runs inside one try, so any exception stops binding at that step and
         * leaves the remaining views as they were, after logging the message under
         * "DealException".
         */
        fun bindData(mListItem: ObjLst) {
            try {

                if (mListItem.reminderDate != null) {
                    // txtReminderDateTm gets this raw combined date and time, while txtDealTime
                    // gets words 1 and 2 of the converted local string; a result such as "<date>
                    // 03:30 PM" yields "03:30 PM", and fewer than three words throws into the
                    // outer catch.
                    var mString: String = mListItem.reminderDate + " " + mListItem.reminderTime
                    var mTime = Utils.gmtToLocalDateWithAMPM(mString)
                    itemView.txtReminderDateTm.setText(mString)

                    val mSubLst: List<String> = mTime.split(" ")
                    itemView.txtDealTime.setText(mSubLst[1] + " " + mSubLst[2])
                } else
                    itemView.txtReminderDateTm.text = ""

                // Remarks are shown only when they are non-null, non-empty and not the literal
                // text "null".
                if (mListItem.remarks != "" && mListItem.remarks != null && mListItem.remarks != "null") {
                    itemView.lytRemark.visibility = View.VISIBLE
                    itemView.txtReminderRemark.setText("" + mListItem.remarks)
                } else {
                    itemView.lytRemark.visibility = View.GONE
                }


                itemView.txtHeaderTitle.visibility = View.GONE // default hide

                if (mListItem.reminderDate != null) {
                    AppLog.printLog("DateIs", " " + adapterPosition + " " + mListItem.reminderDate)

                    // Word 0 of the local date-time becomes the header text, so the header follows
                    // the local date, which can differ from the stored GMT date near midnight.
                    val mTime = Utils.gmtToLocalDate(mListItem.reminderDate + " " + mListItem.reminderTime)
                    val mSubLst: List<String> = mTime!!.split(" ")
                    itemView.txtHeaderTitle.text = mSubLst[0]
                    itemView.txtHeaderTitle.visibility = View.GONE
                    // The header appears only when this row's local date differs from that of
                    // the row above in the list. If two consecutive rows share a date, only the
                    // first shows the header.
                    val mAbove = if (adapterPosition > 0) mList[adapterPosition - 1] else null
                    // The previous date is recomputed from the row above on every bind, not kept
                    // from the last row bound, so scrolling in either direction gives the same
                    // headers; if rows 4 and 5 share a local date, row 5 hides its header, and row
                    // 0 always shows one.
                    mOldDate = if (mAbove?.reminderDate == null) "" else
                        Utils.gmtToLocalDate(mAbove.reminderDate + " " + mAbove.reminderTime).split(" ")[0]
                    if (mOldDate != mSubLst[0]) {
                        itemView.txtHeaderTitle.visibility = View.VISIBLE
                    }
                } else
                    itemView.txtHeaderTitle.visibility = View.GONE




                // An empty address, compared ignoring case, hides the address block and shows the
                // alternate percentage and thumb views instead; a non-empty address reverses both.
                if (mListItem.address.equals("", true)) {
                    itemView.lytAddress.visibility = View.GONE
                    itemView.txtLikePercentAlt.visibility = View.VISIBLE
                    itemView.imgThumbAlt.visibility = View.VISIBLE
                    itemView.txtAddress.setText("")
                } else {
                    itemView.txtAddress.setText(mListItem.address)
                    itemView.lytAddress.visibility = View.VISIBLE
                    itemView.txtLikePercentAlt.visibility = View.GONE
                    itemView.imgThumbAlt.visibility = View.GONE
                }

                try {
                    // The inner try lets a failure in building the name skip only this line, so
                    // the fields after it still bind.
                    itemView.txtUserName.text = Utils.getFirstCaps(mListItem.employeeName.trim().toString()) + "  #" + mListItem.dealID
                } catch (e: Exception) {

                }
                if (mListItem.mobile != null)
                    // Country 91 with mobile 98765 gives "+91 -98765"; a null mobile leaves the
                    // view's earlier text in place.
                    itemView.txtUserMob.text = "+" + mListItem.mobileCountry + " -" + mListItem.mobile

                if (mListItem.assignedToName != null)
                    itemView.txtDealOwner.text = mListItem.assignedToName
                else
                    itemView.txtDealOwner.text = ""

                if (mListItem.dealProbability != null)
                    // Both percentage views get the same value, since only one of them is visible,
                    // depending on the address.
                    itemView.txtLikePercent.text = Utils.removeDot(mListItem.dealProbability) + "%"
                else
                    itemView.txtLikePercent.text = ""

                if (mListItem.dealProbability != null)
                    itemView.txtLikePercentAlt.text = Utils.removeDot(mListItem.dealProbability) + "%"
                else
                    itemView.txtLikePercentAlt.text = ""


                if (mListItem.leadSource != null)
                    itemView.txtSourceName.text = mListItem.leadSource
                else
                    itemView.txtSourceName.text = ""


                if (mListItem.reminderTypeTxt != null)
                    itemView.txtReminderType.text = "" + mListItem.reminderTypeTxt
                else
                    itemView.txtReminderType.text = ""





                if (mListItem.stageName != null)
                    itemView.txtStatusDetail.text = mListItem.stageName
                else
                    itemView.txtStatusDetail.text = ""



                if (mListItem.dealValue != null)
                    // The deal value is prefixed with the stored currency, giving "(cur) value"
                    // after removeDot.
                    itemView.txtAmount.text = "(" + Prefences.getCurency(itemView.context) + ") " + Utils.removeDot(mListItem.dealValue)
                else
                    itemView.txtAmount.text = ""


                if (mListItem.stageRating != null)
                    itemView.productRatingBar.rating = mListItem.stageRating.toFloat()
                else
                    itemView.productRatingBar.rating = 0f


                // adapterPosition is read when the tap happens, not at bind time, so rows inserted
                // since binding still report the right position.
                itemView.cardViewOpenDeal.setOnClickListener(View.OnClickListener {
                    itemClick(adapterPosition)
                })

                // The status dot is red for ratings -1 and 0, yellow for 1, and green for 2 to 5;
                // any other value leaves the background as inflated.
                when (mListItem.stageRating.toInt()) {
                    -1 -> {
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_red)
                    }
                    0 -> {
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_red)
                    }

                    1 -> {
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_yellow)
                    }

                    2 -> {
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_green)
                    }
                    3 -> {
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_green)
                    }

                    4 -> {
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_green)
                    }
                    5 -> {
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context, R.drawable.dot_shape_green)
                    }


                }

            } catch (e: Exception) {
                AppLog.printLog("DealException", e.message.toString())
            }
        }

    }
}
