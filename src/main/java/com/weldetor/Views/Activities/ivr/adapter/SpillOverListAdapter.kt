/*
 * Binds IVR spill-over records to ivr_slip_over_item_raw rows, showing the agent's name and
 * number, the disposition, the duration and the time, and puts a header with the date on the first
 * row of each disp_date. New pages arrive through addList, which replaces mList with a combined
 * list and notifies only the appended range. A tap on a row's card passes its adapter position to
 * itemClick. A DealCallback set through setViewCallback receives the number that callToHim
 * forwards, and updateStage stores an id and a stage name before rebinding all rows.
 */
package com.weldetor.Views.Activities.ivr.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import kotlinx.android.synthetic.main.ivr_slip_over_item_raw.view.*

class SpillOverListAdapter(var mList:List<ApiResponseModels.IvrSpillOverResponse.Response.Objlist>, var itemClick: (Int) -> Unit): RecyclerView.Adapter<SpillOverListAdapter.MyHolder>() {

    // Calling callToHim before setViewCallback throws UninitializedPropertyAccessException, since
    // this lateinit property would still be unset.
    lateinit var callback: DealCallback
    // Holds the date of the row before the one being bound, so a header shows on the first row
    // of each date whatever the bind order.
    var mOldDate:String = ""
    // Each bind overwrites this field, so it holds the date of whichever row was bound last, not
    // the date of any fixed row.
    var mDateStr:String = ""
    var id:String = ""
    var mStageName:String = ""

    interface DealCallback{
        fun onCalling(mobile:String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpillOverListAdapter.MyHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.ivr_slip_over_item_raw,parent,false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: SpillOverListAdapter.MyHolder, position: Int) {

        holder.bindData(mList.get(position))
    }
    fun setViewCallback(callback: DealCallback){
        this.callback = callback
    }

    fun updateStage(id:String, mStageName:String){
        this.id = id
        this.mStageName = mStageName
        // Makes every visible row bind again.
        notifyDataSetChanged()
    }

    fun addList(mObj:ArrayList<ApiResponseModels.IvrSpillOverResponse.Response.Objlist>){
        // Appends the page and announces its rows as inserted from the old size on.
        val oldListSize = mList.size
        // The sum is a new list. For example, 15 rows plus a page of 5 reports rows 15 to 19 as
        // inserted.
        mList = mList + mObj
        notifyItemRangeInserted(oldListSize, mObj.size)
    }

    private fun callToHim(mobile:String) {

        callback.onCalling(mobile)
    }

    override fun getItemCount(): Int {

        return mList.size
    }
    inner class MyHolder(itemView: View):RecyclerView.ViewHolder(itemView) {


        fun bindData(mListItem:ApiResponseModels.IvrSpillOverResponse.Response.Objlist) {

            try {


                mDateStr = mListItem.disp_date

                if (mDateStr != null) {
                    AppLog.printLog("DateIs", " " + adapterPosition + " " + mDateStr)

                    itemView.txtHeaderTitle.text = mDateStr
                    // Reset to gone for recycled views; shown only when the date changes from the
                    // previous row, e.g. dates X, X, Y headed at rows 0 and 2.
                    itemView.txtHeaderTitle.visibility = View.GONE
                    mOldDate = if (adapterPosition > 0) mList[adapterPosition - 1].disp_date else ""
                    if (mOldDate != mDateStr) {
                        itemView.txtHeaderTitle.visibility = View.VISIBLE
                    }




                    // Only an empty name shows UnKnown. Any other name is shown with the ERP id in
                    // brackets, e.g. "A(7)".
                    if(mListItem.name==""){
                        itemView.txtAgentName.text="UnKnown"
                    }else{
                        itemView.txtAgentName.text="${mListItem.name+"(${mListItem.erpID})"}"

                    }

                    // The to field is shown as the agent's number.
                    itemView.txtAgentNo.text = "Agent No: ${mListItem.to}"

                    if(mListItem.disposition!=null)
                        itemView.txtStatusDetail.text="${mListItem.disposition}"

                    // The duration comes from du and the time from disp_time, each with a fixed
                    // label in front.
                    itemView.txtDuration.text = "Duration: ${mListItem.du}"
                    itemView.txtTime.text = "Time: ${mListItem.disp_time}"

                    // Only exact lowercase matches pick the dot: answered is green, cancel is red
                    // and noanswer is yellow.
                    if(mListItem.disposition=="answered"){
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context,R.drawable.dot_shape_green)
                    }
                    else if(mListItem.disposition=="cancel"){
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context,R.drawable.dot_shape_red)
                    }
                    else if(mListItem.disposition=="noanswer"){
                        itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context,R.drawable.dot_shape_yellow)
                    }

                }
                // The position is read at tap time, so after earlier rows are inserted or removed,
                // a click still maps to this row's current index.
                itemView.cardViewOpenDeal.setOnClickListener { itemClick.invoke(adapterPosition) }
            }catch (e:Exception){

            }


        }


    }
}
