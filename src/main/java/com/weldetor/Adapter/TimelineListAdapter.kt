/*
 * Lists a deal's timeline entries in a RecyclerView. Each row shows the amount with the currency
 * from Prefences, the probability, the stage name and rating, the author, the time of day and
 * optional remarks. The entry's timestamp string is converted twice: once to a day for the header
 * and once to a clock time. The header check reads the previous item in mList, so the list must be
 * stored in display order, and addList only appends to the end. Taps report the row position
 * through itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import java.util.ArrayList

/**
 * Deal timeline adapter; a date header is shown only on the first row of each day in the list.
 */
class TimelineListAdapter(
    var mList: ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>,
    var itemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<TimelineListAdapter.MyHolder>() {

    var mOldDate = ""

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        val  view = LayoutInflater.from(parent.context).inflate(R.layout.timeline_item_raw, parent, false)
        return MyHolder(view)
    }
    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList[p1])
    }
    /**
     * Appends the new items and notifies only the added range; e.g. 20 rows plus 10 new ones
     * notify an insert at index 20 of count 10.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>) {
        val size = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(size,mList.size - size)
    }
    override fun getItemCount(): Int {
        return mList.size
    }
  /**
   * Inner so that bindData can read the adapter's mList and itemClick.
   */
  inner  class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

      fun bindData(mListItem: ApiResponseModels.TimelineApiResponse.Response.ObjLst) {
          AppLog.printLog(mListItem.getCDtStr());
          // The creation time, in the pattern dd-MMM-yyyy HH:mm, is reduced to its day (dd MMM
          // yyyy) so that rows from the same day compare equal.
          val tmpDate = Utils.convertDateFormat(
              "dd-MMM-yyyy HH:mm",
              "dd MMM yyyy",
              mListItem.getCDtStr()
          ).toString()
          AppLog.printLog(tmpDate)
          // The amount reads "(currency) value" and the probability is followed by "%". Both
          // numbers go through Utils.removeDot first.
          itemView.findViewById<TextView>(R.id.txtDealAmount).text="("+Prefences.getCurency(itemView.context)+") ${Utils.removeDot(mListItem.getDealValue())}"
          itemView.findViewById<TextView>(R.id.txtLikePercent).text = "" + Utils.removeDot(mListItem.getDealProbability()) + "%"
          itemView.findViewById<TextView>(R.id.txtStageName).text=mListItem.getStageName()
          itemView.findViewById<TextView>(R.id.txtByUser).text="by "+mListItem.getCByName()
          // Remarks equal to "" hide the view; otherwise the trimmed text is shown. Visibility is
          // set on both paths because the holder may be recycled.
          if (!mListItem.getRemarks().equals("",true)) {
              itemView.findViewById<TextView>(R.id.txtRemarks).visibility=View.VISIBLE
              itemView.findViewById<TextView>(R.id.txtRemarks).text= mListItem.getRemarks().trim()
          } else {
              itemView.findViewById<TextView>(R.id.txtRemarks).visibility=View.GONE
          }
          val ratingRank=mListItem.getStageRating()
          itemView.findViewById<RatingBar>(R.id.ratingStage).rating = mListItem.getStageRating()
          // The same timestamp in the pattern hh:mm aa gives a 12-hour clock time with an AM/PM
          // marker.
          itemView.findViewById<TextView>(R.id.txtDealTime).text= Utils.convertDateFormat(
              "dd-MMM-yyyy HH:mm",
              "hh:mm aa",
              mListItem.getCDtStr()
          ).toString()
          // Header text is always set but hidden, and shown only when the day differs from that
          // of the row above in the list (mOldDate, "" for the first row).
          itemView.findViewById<TextView>(R.id.txtHeaderTitle).text=""+tmpDate
          itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility=View.GONE
          // The previous row's timestamp is converted the same way, so only the day is compared.
          // Because this reads mList at adapterPosition - 1, the result depends on list order, not
          // on the order in which rows are bound.
          mOldDate = if (adapterPosition > 0) Utils.convertDateFormat(
              "dd-MMM-yyyy HH:mm",
              "dd MMM yyyy",
              mList[adapterPosition - 1].getCDtStr()
          ).toString() else ""
          if(mOldDate!=tmpDate) {
              itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility=View.VISIBLE
          }

        // adapterPosition is read when the tap happens, so the index stays correct after items
        // shift.
        itemView.findViewById<CardView>(R.id.cardViewOpenDeal).setOnClickListener {
              itemClick(adapterPosition)
          }
      }
    }
}
