/*
 * Shows a searchable, single-select list of ImageDoc entries in a RecyclerView, with each item's
 * type as the name and imgUrl as an optional title line. The filter narrows mList by a
 * case-insensitive substring match on type and stores the result in mFilterList. It then shows or
 * hides the empty-state view and re-runs getFindName so the tick follows the entry matching
 * mBankName. A tap records the row position, reports its type through itemClick and redraws every
 * row.
 */
package com.weldetor.Adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.ImageDoc
import com.weldetor.R
import com.weldetor.Utils.AppLog
import java.util.Locale

class AllBankListAdapter(
    val mList: ArrayList<ImageDoc>, var mBankName: String,
    var txtEmptyView: TextView,
    var itemClick: ((String?) -> Unit)
) : RecyclerView.Adapter<AllBankListAdapter.MyHolder>(),
    Filterable {
    /**
     * Position of the ticked row within mFilterList, or -1 when no row is ticked. It indexes the
     * shown rows, so its meaning shifts whenever the filter changes.
     */
    var mSelectedPos = -1
    private var positionArray = ArrayList<String>()
    /**
     * Rows currently shown. It starts as the same list object as mList and is replaced on each
     * publishResults.
     */
    var mFilterList: ArrayList<ImageDoc> = mList

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindData(mItem: ImageDoc) = with(itemView) {

            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep a tick from an earlier row.
            if (mSelectedPos == adapterPosition) {
                this.findViewById<ImageView>(R.id.imgTick).isVisible = true
            } else {
                this.findViewById<ImageView>(R.id.imgTick).isVisible = false
            }

            // When imgUrl is empty, the title view is cleared and hidden instead of showing blank
            // space.
            if (mItem.imgUrl != "") {
                this.findViewById<TextView>(R.id.txtBankTitle).isVisible = true
                this.findViewById<TextView>(R.id.txtBankTitle).text = mItem.imgUrl
            } else {
                this.findViewById<TextView>(R.id.txtBankTitle).text = ""
                this.findViewById<TextView>(R.id.txtBankTitle).isVisible = false
            }
            this.findViewById<TextView>(R.id.txtBankName).text = mItem.type
            // Stores the tapped position, passes the item's type to itemClick, then refreshes all
            // rows so the previous tick disappears.
            this.findViewById<RelativeLayout>(R.id.rytClick).setOnClickListener {
                mSelectedPos = adapterPosition
                itemClick.invoke(mItem.type)
                notifyDataSetChanged()

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_all_banks_raw, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return mFilterList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        val data = mFilterList[position]
        holder.bindData(data)
    }

    /**
     * Makes the first entry whose type equals mBankName, ignoring case, the selected position, and
     * does nothing when mBankName is empty. For example, with mBankName "HDFC" and types ["SBI",
     * "hdfc"], mSelectedPos becomes 1. If no entry matches, mSelectedPos keeps its prior value.
     */
    fun getFindName(mList: ArrayList<ImageDoc>) {
        if (mBankName != "") {
            for (i in 0 until mList.size) {
                if (mList[i].type.lowercase(Locale.getDefault()) == mBankName.lowercase(Locale.getDefault())) {
                    mSelectedPos = i
                    break
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charSearch = constraint.toString()
                val newList: ArrayList<ImageDoc>
                // An empty query restores the full mList. Any other query clears the selection and
                // keeps rows whose type contains the query, both lowercased with Locale.ROOT, so
                // "an" matches "Bank".
                if (charSearch.isEmpty()) {
                    newList = mList
                } else {
                    mSelectedPos = -1
                    val resultList = ArrayList<ImageDoc>()
                    for (row in mList) {
                        if (row.type.lowercase(Locale.ROOT).contains(
                                charSearch.lowercase(
                                    Locale.ROOT
                                )
                            )
                        ) {
                            resultList.add(row)
                        }
                    }
                    newList = resultList
                }

                val filterResults = FilterResults()
                filterResults.values = newList
                AppLog.printLog(filterResults)
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(p0: CharSequence?, results: FilterResults?) {
                // The values are cast back to the ArrayList that performFiltering built.
                mFilterList = results?.values as ArrayList<ImageDoc>
                AppLog.printLog("Secondd", mFilterList.size)
                if (mFilterList.size > 0) {
                    txtEmptyView.isVisible = false
                } else {
                    txtEmptyView.isVisible = true
                }
                // The selection is re-derived against the filtered list because row positions have
                // changed.
                getFindName(mFilterList)
                notifyDataSetChanged()
            }
        }
    }
}
