/*
 * Lists states by name and code in the shared country row layout and reports taps to itemClick by
 * position. addList swaps the contents of the same mList and redraws all rows.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.StateListResponse
import com.weldetor.R
import java.util.ArrayList

class StateLiveAdapter (
    val mList: ArrayList<StateListResponse.Response.LstState>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<StateLiveAdapter.MyHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {


        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.country_item_raw, parent, false)
        )


    }


    /**
     * Clears before adding, so the given list replaces the current rows. Passing mList itself
     * would empty it.
     */
    fun addList(mUpdateList: ArrayList<StateListResponse.Response.LstState>) {
        mList.clear()
        mList.addAll(mUpdateList!!)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return mList.size
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {


        holder.bindData(mList[position])

    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindData(mList: StateListResponse.Response.LstState) {


            itemView.findViewById<TextView>(R.id.txtcountryname).text = mList.getStateName()
            itemView.findViewById<TextView>(R.id.txtcode).text = mList.getStateCode()
            // The row layout has a flag image, and states have none, so it is hidden on every
            // bind.
            itemView.findViewById<ImageView>(R.id.imgflage).visibility=View.GONE

            itemView.findViewById<LinearLayout>(R.id.lnbackground)!!.setOnClickListener {


                // adapterPosition is read when the row is tapped, giving its current position
                // rather than the one it was bound at.
                itemClick.invoke(adapterPosition)
            }










        }


    }

}
