/*
 * Shows employees by name and designation in a RecyclerView and narrows them by name on demand.
 * The adapter keeps two lists. mList is the full set, which addList refills and the filter
 * searches. countryFilterList holds the rows actually shown, and it starts as the same list object
 * as mList. getFilter builds a new visible list from mList in performFiltering, and publishResults
 * swaps that list in, so counting, binding and clicks all read countryFilterList.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.AssignEmployeeResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Utils.AppLog

class AssignEmployeeListAdapter(
    val mList: ArrayList<ObjLst>,
    var itemClick: (ObjLst) -> Unit
) :
    RecyclerView.Adapter<AssignEmployeeListAdapter.MyHolder>(), Filterable {
    /**
     * Rows currently on screen; getItemCount, onBindViewHolder and the click handler all index
     * this list rather than mList.
     */
    var countryFilterList = ArrayList<ObjLst>()

    init {
        // Assigns the same list object, not a copy, so until a filter runs, changes made to mList
        // show up as visible rows.
        countryFilterList = mList
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, positionView: Int): MyHolder {
        val view =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_business_group_raw, viewGroup, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return countryFilterList.size
    }

    fun addList(mUpdateList: ArrayList<ObjLst>) {
        // Refills mList in place; countryFilterList sees the change only while it still refers to
        // mList, as it does before any filter and after an empty query.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(countryFilterList[position])
    }

    inner class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindData(item: ObjLst) {
            // The serial number is 1-based: the row at adapter position 0 shows "1".
            itemView.findViewById<TextView>(R.id.txtItemSrNo).text =
            (adapterPosition + 1).toString()
            // A null name or designation is displayed as "--".
            if(item.empName!= null)
            {
                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = item.empName
            }else{
                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = "--"
            }

            if(item.designation!= null)
            {
                itemView.findViewById<TextView>(R.id.txtParentName).text = item.designation
            }else{
                itemView.findViewById<TextView>(R.id.txtParentName).text = "--"
            }


            itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                // Looks the item up at click time in the visible list, so after filtering the
                // callback receives the filtered row, not the mList entry at that index.
                itemClick(countryFilterList[adapterPosition])
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes the text "null" through toString, so only an empty
                // query returns the whole of mList.
                val charString = constraint.toString()
                val newList = if (charString.isEmpty()) {
                    mList
                } else {
                    val filteredList = ArrayList<ObjLst>()
                    // Case-insensitive substring match: the query "RA" keeps "Ravi", because
                    // "ravi" contains "ra".
                    for (data in mList) {
                        // An employee with a null empName never matches; bindData shows "--" for
                        // that case.
                        if (data.empName?.lowercase()?.contains(charString.lowercase()) == true
                        ) {
                            filteredList.add(data)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = newList
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
            ) {
                // Replaces the visible list with the filter result and rebinds every row.
                countryFilterList = results?.values as ArrayList<ObjLst>
                notifyDataSetChanged()
            }

        }
    }
}
