/*
 * Lists purpose items by name and keeps one selected index in mSelectedPos, where -1 means none. A
 * tap stores the row's position, redraws all rows and then calls itemClick. clearList resets the
 * index to -1 and selectedPos sets it from an item id, so callers read the choice back through
 * getSelectedPos.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.R
import java.util.ArrayList

class SelectPurposeCustomListAdapter(
    val mList: ArrayList<CustomModel>,
    var itemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<SelectPurposeCustomListAdapter.MyHolder>() {
    var mSelectedPos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_purpose_custom_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos()=mSelectedPos
    override fun onBindViewHolder(holder: MyHolder, position: Int) {


        holder.itemView.findViewById<TextView>(R.id.txtTitle).text = mList[position].getMItemName()


        holder.itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {


            // The selection is stored before itemClick is called, so a callback that reads
            // getSelectedPos already sees the tapped position.
            mSelectedPos = position;
            notifyDataSetChanged()
            itemClick.invoke(position)
        }
    }

    /**
     * Resets to no selection and redraws every row. The items themselves are kept.
     */
    fun clearList(){
        mSelectedPos = -1;
        notifyDataSetChanged()
    }


    /**
     * Selects the first item whose itemId equals id, with case ignored. A null, empty or unmatched
     * id leaves the current selection as it was.
     */
    fun selectedPos(id: String?) {


        if (id == null) {
            return
        }

        if (id.equals("", true)) {
            return
        }
        var size = mList.size


        for (i in 0..size - 1) {

            if (id.equals(mList[i].itemId, true)){

                mSelectedPos=i
                notifyDataSetChanged()
                break
            }

        }


    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
