/*
 * Shows leave records in a list with name search and, for applied team leaves, per-row selection
 * tied to a header select-all box. mList holds every loaded record, while empFilterList holds the
 * rows on screen; the filter replaces empFilterList, but addList and selectUnAll work on mList.
 * Each change redraws all rows, and each redraw rechecks the header box against mList.
 */
package com.belrara.plus.Adapter

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.LeaveListResponse
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils

import kotlinx.android.synthetic.main.item_leave_raw.view.*

class LeaveListAdapter(var imgView:CheckBox,val mType: String,val mAction: String,val mList: ArrayList<LeaveListResponse.Response.ObjLst>,var itemClick: (LeaveListResponse.Response.ObjLst) -> Unit): RecyclerView.Adapter<LeaveListAdapter.MyHolder>(),Filterable {
// Starts as the same list object as mList, so records added by addList show at once; after a
// non-empty search it is a separate list and misses new records until filtering runs again.
var empFilterList=ArrayList<LeaveListResponse.Response.ObjLst>()
init {
    empFilterList=mList
}
fun getAdapterList(): ArrayList<LeaveListResponse.Response.ObjLst> {
    return empFilterList
}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.item_leave_raw,parent,false)
        return MyHolder(view)
    }
fun addList(mUpdateList: ArrayList<LeaveListResponse.Response.ObjLst>){
    mList.addAll(mUpdateList)
    this.notifyDataSetChanged()
}
    override fun getItemCount(): Int {
        return empFilterList.size
    }
    // Sets the flag on every loaded record, including ones hidden by the current search; the
    // redraw then updates the header box to match.
    fun selectUnAll(isAll:Boolean){
        for(item in mList){
            item.isChecked=isAll
        }
        this.notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data=empFilterList[position]
        holder.bindData(data)
    }

    override fun getFilter(): Filter {
        return object :Filter(){
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val search=constraint.toString()
                var newList=mList
                // An empty query returns mList itself, which links empFilterList back to the full
                // list.
                if (search.isEmpty()){
                    newList=mList
                }else{
                    val resultList=ArrayList<LeaveListResponse.Response.ObjLst>()
                    for (data in mList) {
                        // Case-insensitive substring match on the name, so the query "an" keeps a
                        // name containing "AN".
                        if (data.employeeName.lowercase().contains(search.lowercase())){
                        resultList.add(data)                        }

                    }
                    newList=resultList

                }
                val filterResults=FilterResults()
                filterResults.values=newList
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Swaps in the list that performFiltering built, then redraws every row.
                empFilterList = results?.values as ArrayList<LeaveListResponse.Response.ObjLst>
                notifyDataSetChanged()
            }

        }
    }

inner class MyHolder(itemView: View):RecyclerView.ViewHolder(itemView){
fun bindData(mItem: LeaveListResponse.Response.ObjLst){
    // One-based serial, so the row at position 0 shows 1.
    itemView.txtSr.text="${adapterPosition+1}"
// Only applied team leaves can be selected; any other combination hides the checkbox, shows the
// serial and disables the row background.
if(mAction.equals("Applied") && mType.equals("Team")){
    itemView.checkBox.visibility=View.VISIBLE
    itemView.txtSr.visibility=View.GONE
    itemView.lytClickBG.isClickable = true
    itemView.lytClickBG.isEnabled = true
    // The header box is checked only when every record in mList is checked, including rows hidden
    // by the search; an empty mList counts as all checked.
    imgView.isChecked=mList.all {
            it.isChecked
    }
    }else{
    itemView.checkBox.visibility=View.GONE
    itemView.txtSr.visibility=View.VISIBLE
    itemView.lytClickBG.isClickable = false
    itemView.lytClickBG.isEnabled = false
    }
// Even positions are white and odd positions use the accent shade, so the rows alternate.
if(adapterPosition%2==0){
    itemView.lytClickBG.setBackgroundResource(R.color.colorWhite)
}else{
    itemView.lytClickBG.setBackgroundResource(R.color.colorAccentLite1111111)
}
 itemView.lytClickCity.setOnClickListener {
     // Looks up the item at the holder's current position in the list on screen, not the mItem
     // that was bound.
     itemClick.invoke(empFilterList[adapterPosition])
 }
    itemView.checkBox.setOnClickListener{
        // Flips the record's flag and redraws all rows, which updates this icon and the header
        // box.
        mItem.isChecked=!mItem.isChecked
        this@LeaveListAdapter.notifyDataSetChanged()
    }
    if (mItem.isChecked){
        itemView.checkBox.setImageResource(R.drawable.ic_check_box)
        // Tinting needs API 21, so older devices keep the untinted icon.
        if(Build.VERSION.SDK_INT >= 21)
           itemView.checkBox.imageTintList= ColorStateList.valueOf(
               ContextCompat.getColor(itemView.context,R.color.colorPrimaryDark))
    }else{
        itemView.checkBox.setImageResource(R.drawable.ic_uncheck_box)
        if(Build.VERSION.SDK_INT >= 21)
            itemView.checkBox.imageTintList= ColorStateList.valueOf(
                ContextCompat.getColor(itemView.context,R.color.colorWhiteGray6))
    }
if (mItem.employeeName!=null){itemView.txtEmpName.text="${mItem.employeeName} (${mItem.empErpID})"} else {itemView.txtEmpName.text="--"}
if(mItem.designation!=null){itemView.txtEmpDesignation.text="${mItem.designation}"}else{itemView.txtEmpDesignation.text="--"}
if(mItem.leaveShortDate!=null){itemView.txtDate.text="${mItem.leaveShortDate}"}else{itemView.txtDate.text="--"}
if(mItem.leaveAlias!=null){itemView.txtLeaveType.text=mItem.leaveAlias}else {itemView.txtLeaveType.text="--"}
// Values that start with 0 or a dot, such as 0.5 or .5, are shown unchanged; other non-null values
// go through Utils.removeDotQty; null shows --.
if (mItem.day!=null && (mItem.day.startsWith("0") ||mItem.day.startsWith(".") )){itemView.txtLeaveDays.text=mItem.day}else if (mItem.day!=null&&(!mItem.day.startsWith("0") && !mItem.day.startsWith("."))){itemView.txtLeaveDays.text=Utils.removeDotQty(mItem.day)} else if (mItem.day==null){itemView.txtLeaveDays.text="--"}
}
}
}
