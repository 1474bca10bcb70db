/*
 * A RecyclerView adapter shows participants as selectable rows and supports searching them by name
 * through Filterable. mList holds the full list and _filterList the rows currently shown.
 * getFilter builds a narrowed list from mList, and publishResults swaps it into _filterList before
 * a full redraw. Taps do not change any model; they pass the row's position, id and the opposite
 * of its current isSelected flag to itemClick. The caller must update the data and refresh the
 * adapter.
 */
package com.evrelin.Views.Activities.GateMeeting.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels.ParticipantModelEdit
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import java.util.Locale

/**
 * itemClick gets the adapter position, the participant id and the requested new checked state.
 */
class SearchParticipantsAdapter(
        mList: ArrayList<ParticipantModelEdit>,
        var itemClick: (
                position: Int,
                item: String,
                isCheck: Boolean
        ) -> Unit
) :
        RecyclerView.Adapter<SearchParticipantsAdapter.MyHolder>(), Filterable {

    private var actorsArrayList = ArrayList<ParticipantModelEdit>()
    var mSelectedPos: Int = -1
    var mList: ArrayList<ParticipantModelEdit>
    var _filterList: ArrayList<ParticipantModelEdit>

    /**
     * Both references start as the same list instance, so changes to the caller's list show up
     * until a filter publishes a different list.
     */
    init {
        this.mList = mList
        this._filterList = mList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_emp_search_participants_raw, parent, false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Positions index the filtered list, not mList.
        val mListItem: ParticipantModelEdit = _filterList[position]
        holder.bindData(mListItem)
    }

    override fun getItemCount(): Int {
        return _filterList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ParticipantModelEdit) {
            // Holders are recycled, so the enabled state and host label are reset on every bind
            // before the branches below set them.
            itemView.isEnabled = true
            itemView.findViewById<TextView>(R.id.txtHost).visibility = View.GONE
            // Fixed participants always look selected: tinted, ticked, disabled and labelled as
            // host, whatever isSelected holds.
            if (mListItem.isFixed) {
                itemView.findViewById<TextView>(R.id.txtHost).visibility = View.VISIBLE
                itemView.isEnabled = false
                itemView.findViewById<LinearLayout>(R.id.viewClickable)
                        .setBackgroundColor(
                                ContextCompat.getColor(
                                        itemView.context,
                                        R.color.colorAccentLite11111111
                                )
                        )
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.VISIBLE
            } else {
                if (mListItem.isSelected) {
                    itemView.findViewById<LinearLayout>(R.id.viewClickable)
                            .setBackgroundColor(
                                    ContextCompat.getColor(
                                            itemView.context,
                                            R.color.colorAccentLite11111111
                                    )
                            )
                    itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.viewClickable)
                            .setBackgroundColor(
                                    ContextCompat.getColor(
                                            itemView.context,
                                            R.color.colorWhite
                                    )
                            )
                    itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.GONE
                }
            }


            if (mListItem.imgUrl != "" && mListItem.imgUrl != null) {
                Glide.with(itemView.context).load(mListItem.imgUrl)
                        .circleCrop()
                        .into(itemView.findViewById<ImageView>(R.id.thumbnail_image))
            } else {
                // Clearing the view cancels any Glide load still pending from this holder's
                // previous row, so it cannot overwrite the letter avatar.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.thumbnail_image))
                // The avatar letter is the first character of the trimmed name, e.g. " rahul"
                // gives "r", drawn as "R" in a colour Utils.getColour picks from that letter.
                val letter: String = mListItem.name!!.trim().toString().substring(0, 1)
                val drawable: Drawable = TextDrawable.builder().buildRound(
                        letter.uppercase(Locale.getDefault()),
                        Color.parseColor(Utils.getColour(letter))
                )
                itemView.findViewById<ImageView>(R.id.thumbnail_image)
                        .setImageDrawable(drawable)
            }


            // For example, name "Rahul" and id 101 give "Rahul (101)".
            itemView.findViewById<TextView>(R.id.txtName).text =
                    mListItem.name.toString() + " (" + mListItem.id.toString() + ")"

            itemView.findViewById<TextView>(R.id.txtDesignationName).text =
                    mListItem.designation

            // The listener is set again on each bind so it captures this row's item rather than
            // one from an earlier binding.
            itemView.findViewById<LinearLayout>(R.id.viewClickable)
                    .setOnClickListener {
                        // adapterPosition is read when the tap happens, so it reflects the
                        // holder's position in _filterList at that moment.
                        if (mListItem.isSelected) {
                            itemClick(
                                    adapterPosition,
                                    mListItem.id,
                                    false
                            )
                        } else {
                            itemClick(
                                    adapterPosition,
                                    mListItem.id,
                                    true
                            )
                        }
                    }


        }
    }

    /**
     * Each call creates a new Filter object, and they all read mList and write _filterList of this
     * adapter.
     */
    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes the text "null" here, so it is matched as that string
            // rather than treated as empty.
            val strSearch = constraint.toString()
            // performFiltering builds the list off the main thread; only publishResults assigns
            // _filterList.
            val filteredList = if (strSearch.isEmpty()) {
                // An empty query returns mList itself, which restores the full list.
                mList
            } else {
                val resultList = arrayListOf<ParticipantModelEdit>()
                for (row in mList) {
                    // Case-insensitive substring match on name only, e.g. "ra" matches "Rahul"; a
                    // null name never matches.
                    if (row.name?.lowercase(Locale.ROOT)
                                    ?.contains(strSearch.lowercase(Locale.ROOT)) == true
                    ) {
                        resultList.add(row)
                    }
                }
                resultList
            }
            val filterResults = FilterResults()
            filterResults.values = filteredList
            // The results are logged before they are returned.
            AppLog.printLog(filterResults)
            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?
        ) {
            // The cast relies on performFiltering always storing an ArrayList in values.
            _filterList =
                    results?.values as ArrayList<ParticipantModelEdit>
            // The whole data set is invalidated because the filtered list can change size and
            // order in any way.
            notifyDataSetChanged()
        }

    }


}
