/*
 * Binds IVR call records to ivr_item_raw rows, filling in the caller, agent, numbers, timing and
 * disposition fields, and puts a header with the date on the first row of each display_date. The
 * list grows by pages: addList replaces mList with a combined list and notifies only the new
 * range, so rows already on screen are not bound again. A tap on a row's card passes its adapter
 * position to itemClick. A DealCallback, stored through setViewCallback, receives the mobile
 * number that callToHim forwards, while updateStage saves an id and a stage name and then rebinds
 * every row.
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
import kotlinx.android.synthetic.main.ivr_item_raw.view.*

class IVRListAdapter(var mList:List<ApiResponseModels.IVRListByResponse.Response.Objlist>, var itemClick: (Int) -> Unit): RecyclerView.Adapter<IVRListAdapter.MyHolder>() {

    // Must be set through setViewCallback before callToHim runs, because reading a lateinit
    // property that was never set throws UninitializedPropertyAccessException.
    lateinit var callback: DealCallback
    // Holds the date of the row before the one being bound, so a header shows on the first row
    // of each date whatever the bind order.
    var mOldDate:String = ""
    // All holders share this field, and each bind overwrites it with that row's date, so it only
    // holds the date of the row bound last.
    var mDateStr:String = ""
    var id:String = ""
    var mStageName:String = ""

    interface DealCallback{
        fun onCalling(mobile:String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IVRListAdapter.MyHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.ivr_item_raw,parent,false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: IVRListAdapter.MyHolder, position: Int) {

        holder.bindData(mList.get(position))
    }
    fun setViewCallback(callback: DealCallback){
        this.callback = callback
    }

    fun updateStage(id:String, mStageName:String){
        this.id = id
        this.mStageName = mStageName
        // notifyDataSetChanged makes every visible row bind again.
        notifyDataSetChanged()
    }

    fun addList(mObj:ArrayList<ApiResponseModels.IVRListByResponse.Response.Objlist>){
        // Appends the page and announces its rows as inserted from the old size on.
        val oldListSize = mList.size
        // The plus operator builds a new list and leaves the constructor's list untouched. With 20
        // rows and a page of 10, rows 20 to 29 are reported as inserted.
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


        fun bindData(mListItem:ApiResponseModels.IVRListByResponse.Response.Objlist) {

            try {


                mDateStr = mListItem.display_date

                if (mDateStr != null) {
                    AppLog.printLog("DateIs", " " + adapterPosition + " " + mDateStr)

                        itemView.txtHeaderTitle.text = mDateStr
                        // Hidden first because holders are recycled; it becomes visible only when
                        // this row's date differs from the previous row's.
                        itemView.txtHeaderTitle.visibility = View.GONE
                        // Compares with the row before it in mList, not with the row bound last,
                        // so scrolling up or down gives the same headers.
                        mOldDate = if (adapterPosition > 0) mList[adapterPosition - 1].display_date else ""
                        if (mOldDate != mDateStr) {
                            itemView.txtHeaderTitle.visibility = View.VISIBLE
                        }

                    // The caller is shown as the customer name, a dash and the group name, e.g.
                    // "Name-Group". A null or empty customer name shows UnKnown instead.
                    if(mListItem.cli_customerName!="" && mListItem.cli_customerName!=null){

                        itemView.txtCallerName.text= mListItem.cli_customerName+"-"+mListItem.cli_CustomerGroupName
                    }else {
                        itemView.txtCallerName.text = "UnKnown"
                    }

                    if(mListItem.trfns_name==null){
                        itemView.txtUserName.text="UnKnown"
                    }else{
                        // The agent is shown as the name with the ERP id in brackets: name A with
                        // id 7 gives "A(7)". A null name shows UnKnown.
                        itemView.txtUserName.text="${mListItem.trfns_name+"(${mListItem.trfns_erpID})"}"

                    }

                    itemView.txtCallerNo.text = "Caller No: ${mListItem.cli}"
                        itemView.txtIvrNo.text = "IVR No: ${mListItem.ivrNumber}"

                        if(mListItem.trfns_disposition!=null)
                        itemView.txtStatusDetail.text="${mListItem.trfns_disposition}"
                    if(mListItem.trfns_group!=null)
                        itemView.txtGroup.text="${mListItem.trfns_group}"

                        itemView.txtTalkTime.text = "TalkTime: ${mListItem.trfns_du}"
                        itemView.txtDuration.text = "Duration: ${mListItem.duration}"
                        itemView.txtTime.text = "${mListItem.display_time}"

                         // Only the exact lowercase values answered, cancel and noanswer pick a
                         // dot color, which is green, red and yellow in that order.
                         if(mListItem.trfns_disposition=="answered"){
                             itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context,R.drawable.dot_shape_green)
                        }
                        else if(mListItem.trfns_disposition=="cancel"){
                             itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context,R.drawable.dot_shape_red)
                        }
                        else if(mListItem.trfns_disposition=="noanswer"){
                             itemView.viewStatus.background = ContextCompat.getDrawable(itemView.context,R.drawable.dot_shape_yellow)
                        }

                    }
                // The listener is set again on every bind and reads adapterPosition at tap time,
                // so a recycled holder reports the row it shows now.
                itemView.cardViewOpenDeal.setOnClickListener { itemClick.invoke(adapterPosition) }
            }catch (e:Exception){

            }


            }


        }
    }
