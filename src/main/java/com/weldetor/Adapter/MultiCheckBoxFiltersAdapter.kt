/*
 * Lists stage items as checkboxes labelled with name and count, and supports text filtering over
 * them. mList holds the full set; countryFilterList is what is displayed, starting as that same
 * list and replaced by filter results. Ticks are kept by id in checkedIds rather than per row, so
 * they survive filtering and view recycling. Each tap toggles the box, updates checkedIds and
 * reports the id, the name and a flag to the callback, which must be set through setViewCallback
 * before the first tap.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import kotlinx.android.synthetic.main.filter_check_box_mulit_item_raw.view.*

import java.util.Locale

/**
 * Filter List Adapter
 * */

class MultiCheckBoxFiltersAdapter(
    val mList: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>
) : RecyclerView.Adapter<MultiCheckBoxFiltersAdapter.MyHolder>(), Filterable {
    lateinit var callback: MultiCheckbox
    var countryFilterList = ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>()
    var mSelectedPos: Int = -1
    /**
     * Keyed by the id's string form, so rows sharing an id share one tick state.
     */
    private val checkedIds = HashSet<String>()

    interface MultiCheckbox {
        fun onClick(id: String, name: String, flag: Boolean)
    }

    init {
        this.countryFilterList = mList
    }

    fun setViewCallback(callback: MultiCheckbox) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_check_box_mulit_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return countryFilterList.size
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Label example: name "Won" with count 3 shows as "Won (3)".
        holder.itemView.checkBox.text = countryFilterList[position].name + " (${countryFilterList[position].count})"
        holder.itemView.checkBox.isChecked = checkedIds.contains(countryFilterList[position].id.toString())

        // position is the index into countryFilterList at bind time; publishResults rebinds all
        // rows, so it matches the shown list after each filter.
        holder.itemView.lnbackground.setOnClickListener {
            val checkbox = holder.itemView.checkBox
            // The flag sent to the callback is the state before the tap: true when a ticked box is
            // being cleared, false when it is being ticked.
            if (checkbox.isChecked()) {
                checkbox.setChecked(false)
                checkedIds.remove(countryFilterList[position].id.toString())
                callback.onClick(
                    countryFilterList[position].id.toString(),
                    countryFilterList[position].name,
                    true
                )
            } else {
                checkbox.setChecked(true)
                checkedIds.add(countryFilterList[position].id.toString())
                callback.onClick(
                    countryFilterList[position].id.toString(),
                    countryFilterList[position].name,
                    false
                )
            }
        }

    }


    fun getSearch(value: String) {
        if (value.equals("", ignoreCase = true)) {
            return
        }
        val mContryList = ArrayList(mList)

        val filteredList = java.util.ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>()
        if (mList.size > 0) {
            for (item in mList) {
                if (item.name.contentEquals(value)) {
                    filteredList.add(item)
                }
            }
        }
    }


    fun getList(): ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg> {
        return mList
    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Searches the full mList, not the filtered list, for the first id equal ignoring case and
     * stores its index; a null or empty id leaves mSelectedPos unchanged.
     */
    fun selectedPos(id: String?) {
        if (id==null){
            return
        }

        if (id.equals("",true)){
            return
        }

        for (index in 0 until mList.size){
            if (id.equals(mList[index].id,true)){
                mSelectedPos=index
                notifyDataSetChanged()
               break
            }
        }

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {

                // An empty query yields mList itself, so the whole list shows again; otherwise
                // matching is a case-insensitive substring test under Locale.ROOT, so "wo" keeps
                // "Won".
                val results = if (charSequence?.length == 0) {
                    mList
                } else {
                    val filteredList = ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>()
                    for (item in mList) {
                        if (item.name.lowercase(Locale.ROOT)
                                .contains(charSequence.toString().lowercase(Locale.ROOT))) {
                            filteredList.add(item)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = results
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Both branches of performFiltering produce an ArrayList, which is what this cast
                // expects.
                countryFilterList = filterResults?.values as ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>
                notifyDataSetChanged()
            }
        }
    }

    fun clearList() {

    }

    fun setSelectedItem(id: String) {

    }

}
