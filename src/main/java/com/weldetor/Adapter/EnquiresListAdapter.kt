/*
 * Shows enquiries as one flat list in which Header entries act as section titles and the other
 * entries appear as cards. The type of each element decides, through getItemViewType, which layout
 * is inflated and how the row is bound. Tapping a card hands its position to itemClick.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Models.AllModelClass
import com.weldetor.R
import kotlinx.android.synthetic.main.enquries_header_item_raw.view.*
import kotlinx.android.synthetic.main.enquries_item_raw.view.*

class EnquiresListAdapter(
    var list:ArrayList<AllModelClass.ListItem>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var Olddate: String = ""

    companion object {
        private const val TYPE_HEADER = 0 //To View Header
        private const val TYPE_ITEM = 1  //To View Items
    }

    // viewType is the value getItemViewType returned, so TYPE_HEADER gets the header layout and
    // any other value gets the card layout.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var view: View? = null
        val viewHolder: RecyclerView.ViewHolder?
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.enquries_header_item_raw, parent, false)
            viewHolder = VHHeader(view)
        } else {
            view = inflater.inflate(R.layout.enquries_item_raw, parent, false)
            viewHolder = VHItem(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHHeader) {
            // The cast holds because a VHHeader is created only for positions whose element is a
            // Header.
            val currentItem = list[position] as AllModelClass.Header
            holder.itemView.txtHeaderTitle.text = currentItem.header
        } else if (holder is VHItem) {
            // Every element that is not a Header must be a ContentItem, or this cast throws
            // ClassCastException.
            val currentItem = list[position] as AllModelClass.ContentItem
            holder.itemView.cardview.setOnClickListener {

                // position is captured at bind time, so the callback receives the index the row
                // had when it was last bound.
                itemClick(position)
            }
            if (Olddate!="") {

                Olddate = ""
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPositionHeader(position))
            TYPE_HEADER
        else
            TYPE_ITEM
    }

    private fun isPositionHeader(position: Int): Boolean {
        return list.get(position) is AllModelClass.Header
    }


    inner class VHItem(itemView: View) : RecyclerView.ViewHolder(itemView)


    inner class VHHeader(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount(): Int {
        return list.size
    }
}
