/*
 * Shows comp-off records in a RecyclerView, with a name filter and, for the team's applied list, a
 * checkbox on each row that is tied to an outside header checkbox. Rows are drawn from
 * empFilterList, which starts as the same list object as mList and is swapped for a filtered copy
 * by the Filter. Selection state lives in each item's isChecked flag. Any checkbox toggle or
 * select-all call triggers a full rebind, and every bind in selection mode recomputes the header
 * checkbox from mList.
 */
package com.weldetor.Adapter

import android.annotation.SuppressLint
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

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog

import kotlinx.android.synthetic.main.item_leave_raw.view.*

import java.util.Locale

class CompOffsListAdapter(var imgView: CheckBox, val mType: String, val mAction: String, val mList: java.util.ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>, var itemClick: (ApiResponseModels.CompOffsListResponse.Response.ObjLst) -> Unit) : RecyclerView.Adapter<CompOffsListAdapter.MyHolder>(), Filterable {
    /**
     * The rows shown and counted come from this list; it stays the same object as mList until
     * publishResults assigns a filtered result.
     */
    var empFilterList = mList
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_leave_raw, parent, false)
        return MyHolder(v)
    }

    /**
     * Appends to mList; the new items appear at once only while empFilterList still refers to
     * mList.
     */
    fun addList(mUpdateList: ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>) {
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return empFilterList.size
    }

    /**
     * Sets isChecked on every item in mList, including rows hidden by a filter, then rebinds so
     * the row icons and the header checkbox update.
     */
    fun selectUnAll(isAll: Boolean) {
        mList.forEach {
            it.isChecked=isAll
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(empFilterList[position])
    }

    fun getAdapterList(): java.util.ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst> {
        return empFilterList
    }

    inner class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindData(mItem: ApiResponseModels.CompOffsListResponse.Response.ObjLst) {

            itemView.txtSr.text = (adapterPosition + 1).toString()
            // Selection mode applies only to the team view of applied requests: the serial number
            // gives way to a checkbox and the row becomes clickable.
            if (mAction == "Applied" && mType == "Team") {
                itemView.checkBox.visibility=View.VISIBLE
                itemView.txtSr.visibility=View.GONE
                itemView.lytClickBG.isClickable=true
                itemView.lytClickBG.isEnabled=true
                // the header checkbox is checked only when every item is checked
                var isAllSelect = true
                mList.forEach {
                    if (!it.isChecked) {
                        isAllSelect = false
                        return@forEach
                    }
                }
                imgView.isChecked = isAllSelect
            } else {
                itemView.checkBox.visibility=View.GONE
                itemView.txtSr.visibility=View.VISIBLE
                itemView.lytClickBG.isClickable=false
                itemView.lytClickBG.isEnabled=false

            }

            // Rows are striped by position: rows 0, 2 and 4 are white, and rows 1 and 3 use the
            // light accent colour.
            if (adapterPosition % 2 == 0) {
                itemView.lytClickBG.setBackgroundResource(R.color.colorWhite)

            } else {
                itemView.lytClickBG.setBackgroundResource(R.color.colorAccentLite1111111)
            }
            // Looks the item up by its current adapter position in empFilterList, so the callback
            // gets the row's item under the active filter.
            itemView.lytClickCity.setOnClickListener { itemClick(empFilterList[adapterPosition]) }

            // Toggles the bound item and rebinds all rows, so the header checkbox is recomputed as
            // well.
            itemView.checkBox.setOnClickListener {
                mItem.isChecked=!mItem.isChecked

                notifyDataSetChanged()
            }
            // The tint calls need API 21 (Lollipop); older devices get only the checked or
            // unchecked icon.
            if(mItem.isChecked){
                itemView.checkBox.setImageResource(R.drawable.ic_check_box)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.checkBox.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.colorPrimaryDark))
                }
            } else {
                itemView.checkBox.setImageResource(R.drawable.ic_uncheck_box)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemView.checkBox.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.colorWhiteGray6))
                }
            }

            if (mItem.appliedByName != null) itemView.txtEmpName.text =
                mItem.appliedByName + " (" + mItem.appliedByErpID + ")" else itemView.txtEmpName.text =
                "--"

            if (mItem.empDesignation != null) itemView.txtEmpDesignation.text =
                mItem.empDesignation else itemView.txtEmpDesignation.text = "--"

            // Reformats from dd-MMM-yyyy to dd-MMM, dropping the year.
            if (mItem.appliedDate != null) itemView.txtDate.text = com.weldetor.Utils.Utils.convertDateFormat(
                "dd-MMM-yyyy",
                "dd-MMM",
                mItem.appliedDate
            ) else itemView.txtDate.text = "--"
            if (mItem.leaveAlias != null) itemView.txtLeaveType.text =
                mItem.leaveAlias else itemView.txtLeaveType.text =
                "--"

            if (mItem.grantCOLeaveFor != null) {
                // Values beginning with 0 or a dot, such as 0.5 or .5, are shown unchanged; all
                // others go through removeDotQty.
                if (mItem.grantCOLeaveFor.startsWith("0") || mItem.grantCOLeaveFor.startsWith(".")) {
                    itemView.txtLeaveDays.text = mItem.grantCOLeaveFor
                } else {
                    itemView.txtLeaveDays.text = com.weldetor.Utils.Utils.removeDotQty(mItem.grantCOLeaveFor)
                }
            } else itemView.txtLeaveDays.text = "--"
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs off the main thread, as android.widget.Filter does. Empty text returns mList
             * itself. Otherwise it keeps rows whose appliedByName contains the text, with both
             * lower-cased under Locale.ROOT, so "ra" matches "Ravi".
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                var resultList = mList
                if (charString.isEmpty()) {
                    resultList = mList
                } else {
                    val filteredList = java.util.ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>()
                    for (row in mList) {
                        if (row.appliedByName.toLowerCase(Locale.ROOT).contains(charString.toLowerCase(
                                Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        }
                    }
                    resultList = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Runs on the main thread; replaces the displayed list and rebinds all rows.
                empFilterList = results?.values as ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>
                notifyDataSetChanged()
            }
        }
    }

}
