/*
 * Draws pipelines as a row of chips where one chip at a time is highlighted as selected. A tap
 * stores the chip's position in index, redraws every chip so only that one is highlighted, and
 * passes the position to itemClick. Until a chip is tapped, index is -1, and the one-time flag
 * check highlights the first chip instead. addList swaps the whole contents and redraws, leaving
 * index as it was.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.R.id as ViewIds

class PipelineChipListAdapter(
    val mList: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>,
    var itemClick: (flag: Int) -> Unit
) : RecyclerView.Adapter<PipelineChipListAdapter.MyHolder>() {
    /**
     * Selected position; -1 means no chip has been tapped, so the selection check in bindData
     * matches no row.
     */
    var index: Int = -1
    var flag = true


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PipelineChipListAdapter.MyHolder {
        var v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_chip_pipeline_raw, parent, false)
        return MyHolder(v)
    }

    override fun getItemCount(): Int {
        return mList.size;
    }

    /**
     * Clears and refills the list passed to the constructor, so the caller's list object changes
     * too.
     */
    fun addList(mUpdateList: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()

    }


    override fun onBindViewHolder(
        holder: PipelineChipListAdapter.MyHolder,
        position: Int
    ) {
        val mObj = mList[position];
        holder.bindData(mObj)
    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst) {

            if (mList.pipeLineName != null) {
                itemView.findViewById<TextView>(ViewIds.txtData).text = mList.pipeLineName
            } else {
                itemView.findViewById<TextView>(ViewIds.txtData).text = "--"
            }
            // position here is the holder's own position property, read when the tap happens.
            // notifyDataSetChanged rebinds all chips, so the previous selection loses its
            // highlight.
            itemView.findViewById<LinearLayout>(ViewIds.layout_radio).setOnClickListener {
                index = position
                notifyDataSetChanged()
                itemClick(index)
            }



            if (this@PipelineChipListAdapter.index == position) {
                itemView.findViewById<LinearLayout>(ViewIds.layout_radio).setBackgroundResource(R.drawable.header_layout)
                itemView.findViewById<TextView>(ViewIds.txtData).setTextColor(itemView.context.resources.getColor(R.color.white))
            } else {
                itemView.findViewById<TextView>(ViewIds.txtData).setTextColor(itemView.context.resources.getColor(R.color.black))
                itemView.findViewById<LinearLayout>(ViewIds.layout_radio).setBackgroundResource(R.drawable.header_layout2)
            }

            // On the first bind only, highlight the first item
            if(flag) {
                // Cleared by whichever row binds first, so only that one bind takes this path. For
                // example, with index -1, row 0 is drawn white on header_layout, but any later
                // rebind of row 0 draws it unselected.
                flag=false
                if (position == 0) {
                    itemView.findViewById<LinearLayout>(ViewIds.layout_radio).setBackgroundResource(R.drawable.header_layout)
                    itemView.findViewById<TextView>(ViewIds.txtData).setTextColor(itemView.context.resources.getColor(R.color.white))
                }
                else {
                    itemView.findViewById<TextView>(ViewIds.txtData).setTextColor(itemView.context.resources.getColor(R.color.black))
                    itemView.findViewById<LinearLayout>(ViewIds.layout_radio).setBackgroundResource(R.drawable.header_layout2)
                }
            }
        }

    }

}
