/*
 * Shows a list of MyListDoc rows in a RecyclerView, where each row is either an "Add" tile or a
 * named card, depending on the item's type. Taps on the card, on the add tile and on the popup
 * menu's delete and rename items all go to one onClickView callback with the adapter position and
 * an action string: "View", "Add", "delete" or "rename". setOnClickListener must be called before
 * the user taps a row, because the callback is lateinit. addList appends further items and
 * notifies only the inserted range.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R

class MyListAdapter(
    var mList:ArrayList<ApiResponseModels.MyListDoc>):RecyclerView.Adapter<MyListAdapter.MyHolder>() {
    var mOldDate:String=""
    /**
     * If a row is tapped before setOnClickListener has run, reading this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  onClick:onClickView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val  view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_my_list_raw,parent,false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }
    /**
     * Inserts after the current end, so existing rows are not rebound. For example, with 10 items
     * and 5 new ones this calls notifyItemRangeInserted(10, 5).
     */
    fun addList(mObj: ArrayList<ApiResponseModels.MyListDoc>) {
        var mPos = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(mPos, mList.size - mPos)

    }

    fun setOnClickListener(onClickListener: onClickView) {
        this.onClick=onClickListener
    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.MyListDoc) {
            // The match ignores case, so "add" and "ADD" also show the add tile and hide the image
            // card.
            if (mListItem.type.equals("Add",true)){
                itemView.findViewById<CardView>(R.id.lytAdd).visibility=View.VISIBLE
                itemView.findViewById<CardView>(R.id.cardViewImage).visibility=View.GONE
            }
            else{
                itemView.findViewById<TextView>(R.id.txtName).text=""+mListItem.mList
                itemView.findViewById<CardView>(R.id.lytAdd).visibility=View.GONE
                itemView.findViewById<CardView>(R.id.cardViewImage).visibility=View.VISIBLE
            }

            // The listeners are set again on every bind, and adapterPosition is read when the tap
            // happens, so the reported position follows later inserts.
            itemView.findViewById<CardView>(R.id.cardViewImage).setOnClickListener  {
                onClick.onClickView(adapterPosition,"View")
            }

            itemView.findViewById<CardView>(R.id.lytAdd).setOnClickListener {
                onClick.onClickView(
                    adapterPosition,"Add")
            }

            itemView.findViewById<TextView>(R.id.textViewOptions).setOnClickListener {
                val popup = PopupMenu(itemView.context, itemView.findViewById<TextView>(R.id.textViewOptions))
                popup.inflate(R.menu.list_option_menu)
                // Returning true marks the menu item as handled. Any other item id returns false.
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.btnDelete -> {
                            onClick.onClickView(
                                adapterPosition,
                                "delete"
                            )
                            true
                        }
                        R.id.btnRename -> {
                            onClick.onClickView(
                                adapterPosition,
                                "rename"
                            )
                            true
                        }

                        else -> false
                    }
                }
                popup.show()
            }

        }

    }

    interface onClickView {
        fun onClickView(position: Int,type:String)
    }
    override fun getItemCount(): Int {
        return mList.size
    }
}
