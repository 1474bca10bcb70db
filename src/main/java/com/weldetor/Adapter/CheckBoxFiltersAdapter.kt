/*
 * Shows a list of CustomModel entries as radio-button rows, lets the user pick one, and narrows
 * the rows by a name search. countryFilterList is what the rows show: it starts as the same list
 * object as mList, and each filter result replaces it. mSelectedPos is an index into
 * countryFilterList and decides which radio button is drawn checked. Each model's isChecked flag
 * is toggled separately on every tap, and getSelectedIds reads those flags from mList.
 * setViewCallback must run before any row is tapped.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils

import java.util.ArrayList
import java.util.Locale

class CheckBoxFiltersAdapter(val mList: ArrayList<CustomModel>, var mType: String) :
    RecyclerView.Adapter<CheckBoxFiltersAdapter.MyHolder>(), Filterable{
    /**
     * A tap before setViewCallback has set this throws UninitializedPropertyAccessException,
     * because the property is lateinit.
     */
    lateinit var callback: ItemClick
    /**
     * -1 means no row is drawn checked; any other value is a position in countryFilterList, not in
     * mList.
     */
    var mSelectedPos = -1
    private var mSelectedItem: CustomModel? = null
    var countryFilterList = ArrayList<CustomModel>()

    /**
     * Both names refer to one list object until the first filter result, so changes to a model's
     * flags show up through either name.
     */
    init {
        this.countryFilterList = mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_check_box_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return countryFilterList.size
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    fun setViewCallback(callback: ItemClick) {
        this.callback = callback
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {


        holder.itemView.findViewById<RadioButton>(R.id.checkBox).text = countryFilterList[position].mItemName
        // The checked state comes only from mSelectedPos, so a recycled row never keeps the state
        // of the item it showed before.
        holder.itemView.findViewById<RadioButton>(R.id.checkBox).isChecked =
            mSelectedPos == position

        // The click reads countryFilterList at the position captured when the row was bound. The
        // full redraw rebinds every row, so those captured positions stay current. The callback
        // runs after the redraw.
        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                // Tapping the same row twice sets the flag and then clears it, but the row stays
                // highlighted because mSelectedPos does not change.
                if (!countryFilterList[position].isChecked){
                    countryFilterList[position].isChecked = true
                }else{
                    countryFilterList[position].isChecked = false
                }
                mSelectedPos = position
                notifyDataSetChanged()
                callback.onItemClick(
                    countryFilterList[position].itemId,
                    countryFilterList[position].mItemName,
                    mType
                )
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


    interface ItemClick {
        fun onItemClick(id: String, name: String, mType: String)
    }

    /**
     * Only entries in the current filtered list are unchecked. Rows hidden by an active search
     * keep their flags.
     */
    fun clearList() {
        mSelectedPos = -1
        mSelectedItem = null
        countryFilterList.forEach {
            if (it.isChecked) {
                it.isChecked = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Ids of flagged items are collected from the full mList in list order, so items hidden by a
     * search are still included. For example, checked ids 3 and 7 build "3,7,", and that string
     * goes to Utils.removeLastComma.
     */
    fun getSelectedIds(): String {

        var mSeletedIds = ""
        var mSeletedName = ""
        mList.forEach {
            if (it.isChecked) {
                mSeletedIds += "${it.itemId},"
                mSeletedName += "${it.mItemName},"
            }
        }
        AppLog.printLog("EmpSelected", mSeletedName)
        mSeletedIds = Utils.removeLastComma(mSeletedIds)
        AppLog.printLog("EmpSelected", mSeletedIds)
        return mSeletedIds
    }

    fun getSearch(value: String) {
        if (!value.equals("")) {
            val mUpdateList = ArrayList<CustomModel>()
            mUpdateList.addAll(mList)
            val countrylist = ArrayList<CustomModel>()

            if (mList!!.size > 0) {
                for (CountryList in mList) {
                    if (CountryList.mItemName.contentEquals(value)) {
                        countrylist.add(CountryList)
                    }
                }
            }
        }
    }

    fun getList(): ArrayList<CustomModel> {
        return mList
    }

    /**
     * The id is matched against itemId without regard to case. The loop stops at the first match,
     * and the index it uses is the item's position in mList. A null or empty id leaves the
     * selection as it is.
     */
    fun selectedPos(id: String?) {
        if ((id == null) or id.equals("")) {
            return
        } else {
            mList.forEachIndexed { index, customModel ->
                if (id.equals(customModel.itemId, true)) {
                    mSelectedPos = index
                    notifyDataSetChanged()
                    return
                }
            }
        }
    }

override fun getFilter(): Filter {
    return object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            val charSearch = constraint.toString()
            val filteredList: ArrayList<CustomModel>
            // An empty query gives back mList itself and so restores every row.
            if (charSearch.isEmpty()) {
                filteredList = mList
            } else {
                val resultList = ArrayList<CustomModel>()
                for (row in mList) {
                    // The match is a case-insensitive substring test: the query "ind" keeps
                    // "India" and "Windsor".
                    if (row.mItemName.lowercase(Locale.ROOT).contains(charSearch.lowercase(Locale.ROOT))) {
                        resultList.add(row)
                    }
                }
                filteredList = resultList
            }
            val filterResults = FilterResults()
            filterResults.values = filteredList
            AppLog.printLog(filterResults)
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The highlighted item is remembered while a search hides it, and found again in
            // each new result.
            countryFilterList.getOrNull(mSelectedPos)?.let { mSelectedItem = it }
            countryFilterList = results?.values as ArrayList<CustomModel>
            // Items are compared by identity. If the remembered item is missing from the new
            // result, indexOfFirst returns -1 and no row is drawn checked.
            mSelectedPos = countryFilterList.indexOfFirst { it === mSelectedItem }
            notifyDataSetChanged()
        }
    }
}


}
