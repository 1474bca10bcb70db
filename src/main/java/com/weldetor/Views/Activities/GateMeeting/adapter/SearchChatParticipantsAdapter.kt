/*
 * Shows a searchable list of meeting participants, each row reflecting its fixed, selected, host
 * and duplicate state. Rows are always read from _filterList, which starts as the same list object
 * as mList and is swapped by the Filter's publishResults. Typing a query therefore changes the
 * rows shown but never mList. bindData does not change isSelected itself: a tap only reports the
 * row's position, id and requested state through itemClick. The caller must update the model and
 * notify the adapter before the tick and highlight change.
 */
package com.weldetor.Views.Activities.GateMeeting.adapter

import android.graphics.Color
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

import com.zalleto.accounts.utils.Prefences
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels.ParticipantModelEdit
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils

import java.util.Locale

/**
 * mList is the full, unfiltered source list. itemClick receives the row's position in the filtered
 * list, the participant id and the selection state being requested.
 */
class SearchChatParticipantsAdapter(
    var mList: ArrayList<ParticipantModelEdit>, var itemClick: (Int, sr: String?, isSelected: Boolean) -> Unit
) : RecyclerView.Adapter<SearchChatParticipantsAdapter.MyHolder>(), Filterable {
    var mSelectedPos = -1

    init {
        ArrayList<ParticipantModelEdit>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_emp_search_participants_raw, parent, false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // The position indexes the filtered list, not mList, so after a search position 0 is the
        // first match rather than the first participant.
        val mListItem = _filterList[position]

        holder.bindData(mListItem)
    }

    override fun getItemCount(): Int {
        return _filterList.size
    }

    /**
     * An empty query puts this back to the mList object itself, not a copy.
     */
    var _filterList: ArrayList<ParticipantModelEdit> = mList
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // An empty query returns everything; otherwise the match is a case-insensitive
                // substring test on name. For example, the query "AB" keeps any name containing
                // "ab" anywhere, such as "Mabel".
                val newList = if (charString.isEmpty()) {
                    mList
                } else {
                    val filteredList = ArrayList<ParticipantModelEdit>()
                    for (obj in mList) {
                        if (obj.name.lowercase(Locale.ROOT)
                                .contains(charString.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(obj)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = newList
                AppLog.printLog(filterResults)
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Assigns _filterList on the main thread before redrawing, so the row count and
                // the rows come from the same list.
                _filterList = results.let { it?.values } as ArrayList<ParticipantModelEdit>
                notifyDataSetChanged()
            }
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holders are recycled, so every enabled state, colour, visibility and alpha below is set
         * on each bind, not only when it differs from the default.
         */
        fun bindData(mListItem: ParticipantModelEdit) {
            itemView.isEnabled = true
            itemView.findViewById<TextView>(R.id.txtHost).text = "Admin"
            itemView.findViewById<TextView>(R.id.txtHost).visibility = View.GONE
            // Fixed participants are checked first: the row is disabled but drawn like a selected
            // one, with highlight and tick. Selected rows stay enabled; all others get a white
            // background and no tick.
            if (mListItem.isFixed == true) {
                itemView.isEnabled = false
                itemView.findViewById<LinearLayout>(R.id.viewClickable)
                    .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccentLite11111111))
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.VISIBLE
            } else if (mListItem.isSelected) {
                itemView.findViewById<LinearLayout>(R.id.viewClickable)
                    .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccentLite11111111))
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.viewClickable)
                    .setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorWhite))
                itemView.findViewById<ImageView>(R.id.imgTick).visibility = View.GONE
            }
            // A null or empty URL falls through to a round letter avatar. That avatar needs a
            // non-null name that is not blank after trimming, or substring(0, 1) throws.
            if (mListItem.imgUrl != "" && mListItem.imgUrl != null) {
                Glide.with(itemView.context).load(mListItem.imgUrl).circleCrop()
                    .into(itemView.findViewById(R.id.thumbnail_image))
            } else {
                val character: String = mListItem.name!!.trim().substring(0, 1)
                val drawable: TextDrawable? = TextDrawable.builder()
                    .buildRound(character.uppercase(Locale.getDefault()), Color.parseColor(Utils.getColour(character)))
                itemView.findViewById<ImageView>(R.id.thumbnail_image).setImageDrawable(drawable)
            }
            // The row whose id equals the stored party sr is marked as host ("Admin" label) and
            // dimmed to 0.6. A disabled viewClickable does not deliver taps to its listener, so
            // the host row and duplicate rows cannot be toggled.
            if (Prefences.getPartySr(itemView.context) == mListItem.id) {
                itemView.findViewById<TextView>(R.id.txtHost).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.viewClickable).isEnabled = false
                itemView.findViewById<LinearLayout>(R.id.viewClickable).alpha = 0.6f
            } else {
                if (mListItem.isDuplicate) {
                    itemView.findViewById<LinearLayout>(R.id.viewClickable).isEnabled = false
                    itemView.findViewById<LinearLayout>(R.id.viewClickable).alpha = 0.6f
                } else {
                    itemView.findViewById<LinearLayout>(R.id.viewClickable).isEnabled = true
                    itemView.findViewById<LinearLayout>(R.id.viewClickable).alpha = 1f
                }
                itemView.findViewById<TextView>(R.id.txtHost).visibility = View.GONE
            }

            // For example, name "Asha" with id "42" is shown as "Asha (42)".
            itemView.findViewById<TextView>(R.id.txtName).text =
                mListItem.name + " (" + mListItem.id.toString() + ")"
            itemView.findViewById<TextView>(R.id.txtDesignationName).text = mListItem.designation

            // The callback asks for the opposite of the current isSelected. A selected row reports
            // false and any other row reports true, using adapterPosition at tap time.
            itemView.findViewById<LinearLayout>(R.id.viewClickable).setOnClickListener { view ->
                if (mListItem.isSelected) itemClick.invoke(
                    adapterPosition,
                    mListItem.id,
                    false
                )
                else itemClick.invoke(adapterPosition, mListItem.id!!, true)
            }

        }
    }
}
