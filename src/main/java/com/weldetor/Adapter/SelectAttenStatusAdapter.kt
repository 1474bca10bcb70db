/*
 * Lists attendance status options, each row showing a running serial number, a name, a leave group
 * and, for paid leave, a balance, and reports taps to itemClick by position. addList swaps the
 * whole list in place and redraws. Each bind sets every view on both branches, so recycled rows
 * carry nothing over from their previous item.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.UpdateAttendanceNameResponse
import com.weldetor.R
import java.util.ArrayList

class SelectAttenStatusAdapter(
    val mList: ArrayList<UpdateAttendanceNameResponse.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<SelectAttenStatusAdapter.MyHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {


        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_business_group_raw, parent, false)
        )


    }

    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * Replaces rather than appends. mList is cleared first, so passing mList itself would leave it
     * empty.
     */
    fun addList(mUpdateList: ArrayList<UpdateAttendanceNameResponse.Response.ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList!!)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.bindData(mList[position])

    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindData(mList: UpdateAttendanceNameResponse.Response.ObjLst) {



            // Serial numbers are 1-based, so the row at position 0 shows "1".
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text = (adapterPosition + 1).toString()
            // A missing name shows as "--" so the row never keeps a recycled name.
            if(mList.attandanceName!=null) {
                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text =
                    mList.attandanceName
            }else{

                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text ="--"
            }


            // The group name is shown only for "Paid Leave" or "Unpaid Leave", with case ignored.
            // Other groups get blank text.
            if (mList.getUnderAttandanceGroupName().
                equals("Paid Leave", true) || mList.getUnderAttandanceGroupName().
                equals("Unpaid Leave", true)
                ) {
                itemView.findViewById<TextView>(R.id.txtParentName).text =
                    mList.getUnderAttandanceGroupName()
            }else{
                itemView.findViewById<TextView>(R.id.txtParentName).text =""
            }

            // A balance of "5" shows as "Balance 5", and only for paid leave. A null balance or
            // the literal text "null" hides the line.
            if (mList.getLeaveBalance() != null && !mList.getLeaveBalance()
                    .equals("null", true)   && mList.getUnderAttandanceGroupName().
                equals("Paid Leave", true)
            ) {
                itemView.findViewById<TextView>(R.id.txtBalance).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtBalance).text =
                    "Balance "+mList.getLeaveBalance()
            } else {
                itemView.findViewById<TextView>(R.id.txtBalance).visibility = View.GONE

            }

            // adapterPosition is read at tap time, so the callback gets the row's current position
            // rather than the one it was bound at.
            itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {

                itemClick.invoke(adapterPosition)

            }



        }


    }


}
