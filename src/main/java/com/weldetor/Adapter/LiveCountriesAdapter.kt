/*
 * Lists countries with their dialing codes and lets them be searched by name. mList holds the full
 * set and empFilterList holds the rows on screen. init makes them the same list object, and
 * publishResults later replaces empFilterList with each filter result. A search runs
 * performFiltering off the main thread, then publishResults on the main thread, then a full
 * refresh. A tap passes the country at that row of the shown list to itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.CountryCodeListResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Utils.AppLog
import kotlinx.android.synthetic.main.country_item_raw.view.*

class LiveCountriesAdapter(val mList: ArrayList<ObjLst>, var itemClick: (ObjLst) -> Unit) : RecyclerView.Adapter<LiveCountriesAdapter.MyHolder>(), Filterable {
    // Backs the rows, the item count, the click lookup and getAdapterList.
    var empFilterList = arrayListOf<ObjLst>()

    init {
        // This assigns the same object, not a copy, so until a filter runs, changes that addList
        // makes to mList show here too.
        empFilterList = mList
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindData(mList: ObjLst) {


            itemView.txtcountryname.text = mList.countryName?.toString()
            itemView.txtcode.text = mList.dialingCodes
            // The flag image is hidden on every row.
            itemView.imgflage.visibility =View.GONE
            itemView.lnbackground.setOnClickListener {
                // The item comes from the shown list, so after a search, position 0 means the
                // first match rather than the first country.
                itemClick(empFilterList.get(adapterPosition))
            }


        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(parent.context).inflate(R.layout.country_item_raw, parent, false))
    }

    // This rewrites mList in place. The rows reflect it while empFilterList still refers to mList,
    // or after the next filter pass.
    fun addList(mUpdateList: ArrayList<ObjLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return empFilterList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.bindData(empFilterList[position])
    }

    fun getAdapterList(): ArrayList<ObjLst> {
        return empFilterList

    }

    override fun getFilter(): Filter? {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val charString = constraint.toString()
                val resultList: ArrayList<ObjLst>
                // An empty query returns mList itself, so clearing the search box brings back
                // every country.
                if (charString.isEmpty()) {
                    resultList = mList
                } else {
                    // The search is a substring match on lowercased names, e.g. "ind" keeps both
                    // "India" and "Indonesia".
                    val filteredList = java.util.ArrayList<ObjLst>()
                    for (lst in mList) {


                        // case-insensitive match on the country name; a null name never matches
                        if (lst.countryName?.lowercase()?.contains(charString.lowercase()) == true) {
                            filteredList.add(lst)
                        }
                    }
                    // Kept local on the filter worker thread; publishResults assigns it on the
                    // main thread.
                    resultList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

                // Replaces the shown list with the list built in performFiltering, then redraws
                // every row.
                empFilterList = results?.values as ArrayList<ObjLst>
                notifyDataSetChanged()
            }
        }
    }
}
