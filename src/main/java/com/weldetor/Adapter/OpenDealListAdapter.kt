/*
 * Shows deal records from an API response as open_deal_item_raw rows and groups them under date
 * headers. dealTBType picks which date field each row shows: cDtStr for "1", dropDateStr for "2",
 * wonDateStr for "3", activateDateStr for "4". The adapter fields mDateStr and mOldDate are shared
 * by all holders and overwritten on each bind. id and mStageName, set through updateStage, replace
 * the stage text of the row whose leadID matches. Card taps go to itemClick with the position.
 * addList, afterRemove and removeIndex change the list or notify the view. setViewCallback must
 * run before callToHim because callback is lateinit.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.open_deal_item_raw.view.*

class OpenDealListAdapter(
    var mList: ArrayList<ApiResponseModels.OpenDealListResponse.Response.ObjLst>,
    var dealTBType: String,
    var itemClick: (pos: Int) -> Unit
) : RecyclerView.Adapter<OpenDealListAdapter.MyHolder>() {
    // Reading callback before setViewCallback throws UninitializedPropertyAccessException.
    lateinit var callback: DealCallback
    // Holds the formatted day of the row above while a bind runs. It is "" for the first row.
    var mOldDate: String = ""
    // Raw date string of the row being bound. It is shared across holders, so a dealTBType outside
    // "1" to "4" leaves the previous bind's value in place.
    var mDateStr = ""
    // Stays empty until updateStage is called. While empty, no row's stage text is replaced.
    var id = ""
    var mStageName = ""

    // Receives a mobile number through callToHim.
    interface DealCallback {
        fun onCalling(mobile: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.open_deal_item_raw, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList.get(position))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.OpenDealListResponse.Response.ObjLst) {
            try {

                // dealTBType is compared as a string, so "1" matches but " 1" does not.
                if (dealTBType.equals("1"))
                    mDateStr = mListItem.cDtStr
                else if (dealTBType.equals("2"))
                    mDateStr = mListItem.dropDateStr
                else if (dealTBType.equals("3"))
                    mDateStr = mListItem.wonDateStr
                else if (dealTBType.equals("4"))
                    mDateStr = mListItem.activateDateStr
                if (mDateStr != null) {
                    AppLog.printLog("DateIs", " " + adapterPosition.toString() + " " + mDateStr)
                    // Converts from "dd-MMM-yyyy HH:mm" to "dd MMM yyyy" and drops the time. Two
                    // rows on the same day at different hours therefore compare as equal days.
                    var mDateTxt = Utils.convertDateFormat(
                        "dd-MMM-yyyy HH:mm",
                        "dd MMM yyyy",
                        mDateStr
                    ).toString()
                    AppLog.printLog("$mDateTxt")
                    itemView.txtHeaderTitle.setText(mDateTxt)
                    // The header is hidden first and then shown only when needed, so a recycled
                    // holder that showed a header does not keep it.
                    itemView.txtHeaderTitle.visibility = View.GONE
                    // A header shows only when this row's day differs from the day of the row
                    // above in the list (mOldDate, "" for the first row), read from the same
                    // date field.
                    val mAbove = if (adapterPosition > 0) mList[adapterPosition - 1] else null
                    mOldDate = if (mAbove == null) "" else Utils.convertDateFormat(
                        "dd-MMM-yyyy HH:mm",
                        "dd MMM yyyy",
                        if (dealTBType.equals("1")) mAbove.cDtStr else if (dealTBType.equals("2")) mAbove.dropDateStr
                        else if (dealTBType.equals("3")) mAbove.wonDateStr else mAbove.activateDateStr
                    ).toString()
                    // Example: if this row and the row above both format to the same day, mOldDate
                    // equals mDateTxt and the header stays hidden. The first row of a new day
                    // shows it.
                    if (mOldDate != mDateTxt) {
                        itemView.txtHeaderTitle.visibility = View.VISIBLE
                    }
                }
                // A null projectName hides the project label. An empty one still shows it, with
                // blank text.
                if(mListItem.projectName!=null)
                {
                    itemView.txtProjectName.visibility=View.VISIBLE
                    itemView.txtProjectName.text=""+mListItem.projectName
                }else
                {
                    itemView.txtProjectName.visibility=View.GONE
                }
                if(mListItem.priorityName!=null)
                {
                    itemView.txtPriority.visibility=View.VISIBLE
                    itemView.txtPriority.text=""+mListItem.priorityName
                }else
                {
                    itemView.txtPriority.visibility=View.GONE
                }
                // A non-blank partyACName shows the address block and hides the alternate
                // probability views. A null or empty one reverses this.
                if (mListItem.partyACName != null && !mListItem.partyACName.equals(
                        "",
                        true
                    )
                ) {
                    itemView.lytAddress.visibility = View.VISIBLE
                    itemView.txtLikePercentAlt.visibility = View.GONE
                    itemView.imgThumbAlt.visibility = View.GONE
                    itemView.txtAddress.text = mListItem.partyACName
                } else {
                    itemView.txtAddress.text = ""
                    itemView.lytAddress.visibility = View.GONE
                    itemView.txtLikePercentAlt.visibility = View.VISIBLE
                    itemView.imgThumbAlt.visibility = View.VISIBLE
                }
                // The trimmed contact name is followed by two spaces and "#" plus leadID.
                itemView.txtUserName.text =
                    mListItem.contactName.trim().toString()+"  #"+mListItem.leadID
                if (mListItem.contactMobileStr != null) {
                    // Formatted as "+" + country code + " -" + mobile. Only a null mobile clears
                    // the text.
                    itemView.txtUserMob.text =
                        "+" + mListItem.contactCountryCodeStr + " -" + mListItem.contactMobileStr
                } else {
                    itemView.txtUserMob.text = ""
                }
                if (mListItem.businessName != null && mListItem.businessName != "") {
                    itemView.lytBusinessName.visibility = View.VISIBLE
                    itemView.txtComName.text = mListItem.businessName
                } else {
                    itemView.lytBusinessName.visibility = View.GONE
                }
                if (mListItem.assignToAgentName != null) {
                    itemView.txtDealOwner.text = mListItem.assignToAgentName
                } else {
                    itemView.txtDealOwner.text = ""
                }

                // Both probability views get the same removeDot text with "%" appended.
                itemView.txtLikePercent.text =
                    Utils.removeDot(mListItem.dealProbability).toString() + "%"
                itemView.txtLikePercentAlt.text =
                    Utils.removeDot(mListItem.dealProbability).toString() + "%"
                itemView.txtSourceName.text = mListItem.leadSource
                itemView.txtAmount.text =
                    "(" + Prefences.getCurency(itemView.context) + ") " + Utils.removeDot(mListItem.dealValue)
                itemView.txtStatusDetail.text = mListItem.stageName
                itemView.txtFReason.text = mListItem.followupReason
                // The stage number is used as the star count of the rating bar.
                itemView.productRatingBar.rating = mListItem.stageID.toInt().toFloat()
                // The local time string is split on spaces, and tokens 1 and 2 are joined for
                // display. A result with fewer than three tokens throws IndexOutOfBoundsException,
                // which the catch below absorbs.
                val mDateLooper=Utils.gmtToLocalDateWithAMPM(mDateStr).split(" ")
                itemView.txtDealTime.text = mDateLooper[1]+" "+mDateLooper[2]

                // This runs after stageName was written, so for the leadID given to updateStage
                // the locally set stage name replaces the server value.
                if (!id.equals("") && id.equals(mListItem.leadID)) {
                    itemView.txtStatusDetail.text = mStageName
                }
                // Status dot: stage 0 or -1 is red, 1 is yellow, 2 to 5 are green. Any other value
                // leaves the previous background in place.
                when (mListItem.stageID.toInt()) {
                    0, -1 -> {
                        itemView.viewStatus.setBackground(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.dot_shape_red
                            )
                        )
                    }
                    1 -> {
                        itemView.viewStatus.setBackground(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.dot_shape_yellow
                            )
                        )
                    }
                    2, 3, 4, 5 -> {
                        itemView.viewStatus.setBackground(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.dot_shape_green
                            )
                        )
                    }
                }
                // The current adapterPosition is read at tap time.
                itemView.cardViewOpenDeal.setOnClickListener {
                    itemClick.invoke(adapterPosition)
                }
            } catch (e: Exception) {
                // Any exception during binding is logged together with the contact name. The row
                // keeps whatever was set before the exception.
                AppLog.printLog("DealException", e.printStackTrace().toString())
                AppLog.printLog("DealException", mListItem.contactName)

            }
        }
    }

    // Must be called before anything reaches callToHim.
    fun setViewCallback(callback: DealCallback) {
        this.callback = callback;
    }

    // Stores the lead id and its new stage name, then redraws every row so the matching one picks
    // up the override.
    fun updateStage(id: String, mStageName: String) {
        this.id = id
        this.mStageName = mStageName
        notifyDataSetChanged()
    }

    // Appends items after the current end and then notifies an inserted range starting at the old
    // size; the count passed is the number of items added.
    fun addList(mObj: ArrayList<ApiResponseModels.OpenDealListResponse.Response.ObjLst>) {
        // Example: with 10 items and 5 added, isLength is 10 and the call is
        // notifyItemRangeInserted(10, 5).
        val isLength = mList.size
        mList.addAll(mObj)
        this.notifyItemRangeInserted(isLength, mList.size - isLength)
    }

    // Removes the item and refreshes every row. The header of the row after the removed one
    // depends on its new neighbour, which this refresh updates.
    fun afterRemove(pos: Int) {
        mList.removeAt(pos)
        notifyDataSetChanged()
    }

    // Only sends the removal notice and leaves mList unchanged. RecyclerView expects mList to
    // already have the item removed when this is called.
    fun removeIndex(pos: Int) {
        this.notifyItemRemoved(pos)
    }

    // Forwards the number to callback, which setViewCallback must have set beforehand.
    private fun callToHim(mobile: String) {
        callback.onCalling(mobile)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

}
