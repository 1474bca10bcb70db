/*
 * Lists each MyList entry with its name and a live "N Tasks" count, and reports the tapped row's
 * position through itemClick. The count comes from a name-based notes query, chosen by the sort
 * preference and observed against the activity's lifecycle.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Room.MyList
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.Views.Activities.notes.NotesActivity

class NotesListToAddNotesAdapter(
    var mList: List<MyList>,
    var viewModel: CallHistoryViewModel,
    var name: String,
    var ctx: NotesActivity,
    var itemClick: (index: Int) -> Unit
) :
    RecyclerView.Adapter<NotesListToAddNotesAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.notes_item_raw_new_list_t_add, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList[p1])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var stopObserving: (() -> Unit)? = null

        /**
         * Drops the holder's previous observer before subscribing, so a recycled row stops
         * counting the earlier entry's notes.
         */
        private fun <T> observeCount(liveData: LiveData<T>, observer: Observer<T>) {
            stopObserving?.invoke()
            liveData.observe(ctx, observer)
            stopObserving = { liveData.removeObserver(observer) }
        }

        fun bindData(mList: MyList) {
            itemView.findViewById<TextView>(R.id.txtName).text = mList.name
            // The preference is read on every bind, so a changed sort setting takes effect when
            // rows are rebound.
            if (AppPreference.getNotesSortBy(itemView.context) == "SORT_LIST") {
                // The name is lower-cased for the query, while the row shows it unchanged.
                observeCount(viewModel.getMyNotesByName(mList.name.toLowerCase()), Observer { list ->
                    if (list != null) {
                        // Example: three matching notes show "3 Tasks"; an empty or null result
                        // shows "0 Tasks".
                        if (list.size > 0) {
                            itemView.findViewById<TextView>(R.id.txtCount).text =
                                list.size.toString() + " Tasks"
                        } else {
                            itemView.findViewById<TextView>(R.id.txtCount).text = "0 Tasks"
                        }
                    } else {
                        itemView.findViewById<TextView>(R.id.txtCount).text = "0 Tasks"
                    }
                })
            } else {
                // Any preference value other than "SORT_LIST" uses the time-based query.
                observeCount(viewModel.getMyNotesByNameTime(mList.name.toLowerCase()),
                    Observer { list ->
                        if (list != null) {
                            if (list.size > 0) {
                                itemView.findViewById<TextView>(R.id.txtCount).text =
                                    list.size.toString() + " Tasks"
                            } else {
                                itemView.findViewById<TextView>(R.id.txtCount).text = "0 Tasks"
                            }
                        } else {
                            itemView.findViewById<TextView>(R.id.txtCount).text = "0 Tasks"
                        }
                    })
            }

            itemView.findViewById<LinearLayout>(R.id.lytMain).setOnClickListener {
                // adapterPosition is read at tap time and can be RecyclerView.NO_POSITION (-1) if
                // the holder is no longer bound to a position.
                itemClick(adapterPosition)
            }
        }

    }


}
