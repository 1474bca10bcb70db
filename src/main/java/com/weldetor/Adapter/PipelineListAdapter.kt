/*
 * Shows pipelines as numbered rows and narrows them with a text search through Filterable. mList
 * holds every pipeline and countryFilterList holds the rows on screen. Both start as the same
 * list, and getItemCount, binding and clicks all read countryFilterList. The filter builds a new
 * list of matching pipelines, and publishResults swaps it in and redraws; an empty query puts
 * mList itself back. A tap passes the pipeline shown in that row to itemClick.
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
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.AppLog
import java.util.Locale

class PipelineListAdapter(
    val mList: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>,
    var itemClick: (
        data: ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst
    ) -> Unit
) : RecyclerView.Adapter<PipelineListAdapter.MyHolder>(), Filterable {
    /**
     * Same object as mList until a filter publishes a new list, so changes from addList appear
     * directly only while no narrowing filter is in effect.
     */
    var countryFilterList = mList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PipelineListAdapter.MyHolder {
        var v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pipeline_raw, parent, false)
        return MyHolder(v)
    }

    override fun getItemCount(): Int {
        return countryFilterList.size;
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()

    }


    override fun onBindViewHolder(
        holder: PipelineListAdapter.MyHolder,
        position: Int
    ) {
        val mObj = countryFilterList[position];
        holder.bindData(mObj)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs this off the main thread and hands the result to publishResults on the
             * main thread.
             */
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults? {
                val charString: String = charSequence.toString()
                val resultList = if (charString.length == 0) {
                    mList
                } else {
                    val filteredList: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst> =
                        ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>()
                    for (items in mList) {
                        // A null pipeLineName never matches, as bindData checks for null.
                        if (items.pipeLineName?.lowercase(Locale.ROOT)?.contains(charString.lowercase(Locale.ROOT)) == true
                        ) {
                            filteredList.add(items)
                        }
                    }
                    filteredList
                }
                val filterResults: FilterResults = FilterResults()
                filterResults.values = resultList
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // The cast holds because performFiltering stores an ArrayList of pipelines in
                // values in both branches.
                countryFilterList = filterResults?.values as ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>
                notifyDataSetChanged()
            }


        }
    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst) {
            // Numbering follows the row's place in the filtered list, starting at 1, so it changes
            // as the search narrows.
            itemView.findViewById<TextView>(ViewIds.txtItemSrNo).setText("${adapterPosition + 1}")

            if (mList.pipeLineName != null) {
                itemView.findViewById<TextView>(ViewIds.txtPipelineName).setText("${mList.pipeLineName}")
                itemView.findViewById<TextView>(ViewIds.txtPipelineId).setText(mList.erpID)
            } else {
                itemView.findViewById<TextView>(ViewIds.txtPipelineName).setText("--")
            }
            itemView.findViewById<LinearLayout>(ViewIds.lnbackground).setOnClickListener {
                // Looks up the filtered list at tap time, so the callback gets the pipeline shown
                // in that row, not the one at the same index in mList.
                itemClick(countryFilterList[adapterPosition])
            }
        }

    }

}
