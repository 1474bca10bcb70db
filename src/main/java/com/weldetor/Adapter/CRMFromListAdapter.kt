/*
 * Lists CustomModel entries as key/value rows and reports a tapped row's adapter position through
 * itemClick. The list passed to the constructor is read directly.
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

class CRMFromListAdapter(val mList: ArrayList<ApiResponseModels.CustomModel>, var itemClick: (item: Int) -> Unit) : RecyclerView.Adapter<CRMFromListAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.crm_from_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
       return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.CustomModel)
        {
            itemView.findViewById<TextView>(R.id.txtKey).text=mList.mItemName
            // A null itemId clears the value text.
            if (mList.itemId!=null){
                if (mList.mItemName.equals("Gender", true)){
                    // Only the id "1" shows Male; any other non-null id, such as "2" or an empty
                    // string, shows Female.
                    if (mList.itemId.equals("1")){
                        itemView.findViewById<TextView>(R.id.txtValue).text="Male"
                    }else{
                        itemView.findViewById<TextView>(R.id.txtValue).text="Female"
                    }
                }else{
                    itemView.findViewById<TextView>(R.id.txtValue).text=mList.itemId
                }

            }else{
                itemView.findViewById<TextView>(R.id.txtValue).text=""
            }

            itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it follows
                // later moves; it is RecyclerView.NO_POSITION (-1) if the row is no longer in the
                // adapter.
                itemClick.invoke(adapterPosition)
            }
        }
    }

}
