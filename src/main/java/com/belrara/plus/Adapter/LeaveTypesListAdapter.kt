/*
 * Shows leave types as numbered rows in a RecyclerView, using the generic item_business_group_raw
 * row layout. addList replaces the whole list and redraws every row. onBindViewHolder passes each
 * item to the holder, which fills the serial number, the name with its alias, the parent group
 * and, only for paid leave, the balance. A tap on the row background sends the position to
 * itemClick.
 */
package com.belrara.plus.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class LeaveTypesListAdapter(
    val mList: ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>,
    var itemClick: (Int)->Unit

) : RecyclerView.Adapter<LeaveTypesListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_business_group_raw, parent, false)
        return MyHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Unlike appending, this clears the list before copying the new items in, and
     * notifyDataSetChanged redraws all rows.
     */
    fun addList(mUpdateList: ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        val mItem = mList[p1]
        holder.bindData(mItem)
    }


    inner class MyHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bindData(mList: ApiResponseModels.LeaveTypesListReponse.Response.ObjLst){
            // The serial number is the position plus one, so the first row shows 1.
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text = (adapterPosition+1).toString()

            if ( mList.attandanceName!=null){
                // The text is built as name(alias), so a name with alias "CL" displays as the name
                // followed by (CL).
                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = "${mList.attandanceName}(${mList.aliasName})"
            }else{
                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text ="--"
            }

            if (mList.underAttandanceGroupName!=null){
                itemView.findViewById<TextView>(R.id.txtParentName).text = mList.underAttandanceGroupName
            }else{
                itemView.findViewById<TextView>(R.id.txtParentName).text = "--"
            }
            // The balance appears only when leaveBalance is non-null and the group name equals
            // "Paid Leave" exactly, case included. Otherwise it is hidden, so recycled rows do not
            // keep an old balance.
            if (mList.leaveBalance!=null &&  mList.underAttandanceGroupName.equals("Paid Leave")){
                itemView.findViewById<TextView>(R.id.txtBalance).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtBalance).text = "Balance ${mList.leaveBalance}"
            }  else {
                itemView.findViewById<TextView>(R.id.txtBalance).visibility = View.GONE
            }




            // The position is read when the tap happens, not at bind time.
            itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                itemClick(adapterPosition)
            }


        }
    }
}
