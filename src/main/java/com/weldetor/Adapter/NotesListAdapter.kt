/*
 * Shows one row per MyList entry, each with its name, a note count and a nested list of that
 * entry's notes built by NotesNestedListAdapter. On each bind, a row picks a notes query from the
 * sort preference read through AppPreference. It observes that query against the activity's
 * lifecycle and rebuilds the nested list whenever the query emits. Taps inside a nested list go to
 * itemClick with the tapped Notes and its type string, and the add button reports the row name
 * through AddData. Under "SORT_LIST" the row name toggles one row's nested list; otherwise only
 * the first row loads at bind and a name tap loads that row.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.britetia.Room.Notes
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Room.MyList
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.Views.Activities.notes.NotesActivity

class NotesListAdapter(
    var mList: List<MyList>,
    var viewModel: CallHistoryViewModel,
    var name: String,
    var ctx: NotesActivity,
    var itemClick: (Notes, type: String) -> Unit
) :
    RecyclerView.Adapter<NotesListAdapter.MyHolder>() {
    /**
     * Position of the row whose nested list is hidden; -1 means every row shows its list. It is
     * changed only by name taps in "SORT_LIST" mode.
     */
    var mIndex: Int = -1
    /**
     * Must be set through setViewCallback before any add button is tapped, because reading an
     * uninitialized lateinit property throws.
     */
    lateinit var onClick: AddData
    /**
     * Both fields are shared by all rows and hold only the most recently built nested adapter and
     * list; rv is assigned only on the "SORT_LIST" path.
     */
    lateinit var mAdapter: NotesNestedListAdapter
    lateinit var rv: RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.notes_item_raw_new_list, parent, false)
        return MyHolder(view)
    }

    fun setViewCallback(onClickListener: AddData) {
        onClick = onClickListener
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: MyHolder, p1: Int) {
        holder.bindData(mList[p1])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var stopObserving: (() -> Unit)? = null

        /**
         * Removes the previous observer before adding the new one, so a recycled holder stops
         * updating its views from an earlier row's query.
         */
        private fun <T> observeRow(data: LiveData<T>, observer: Observer<T>) {
            stopObserving?.invoke()
            data.observe(ctx, observer)
            stopObserving = { data.removeObserver(observer) }
        }

        fun bindData(mList: MyList) {
            // Clears any subscription first because, in "SORT_TIME" mode, rows other than position
            // 0 do not observe at bind and would otherwise keep receiving an old row's data.
            stopObserving?.invoke()
            stopObserving = null
            // Example: after row 2 is tapped in list mode, mIndex is 2, so row 2 hides its nested
            // list and every other row shows its own.
            if (mIndex == adapterPosition) {
                itemView.findViewById<RecyclerView>(R.id.rvNotesList).visibility =
                    View.GONE
            } else {
                itemView.findViewById<RecyclerView>(R.id.rvNotesList).visibility =
                    View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.txtName).text = mList.name
            /**here check weather Notes sort type is short by list or by time */
            if (AppPreference.getNotesSortBy(ctx) == "SORT_TIME") {
                if (adapterPosition == 0) {
                    setChageAdapter(mList.name)

                }
            } else {
                setChageAdapter(mList.name)
            }
            itemView.findViewById<TextView>(R.id.txtName).setOnClickListener {
                //this if for only if Notes sort type is By list

                if (AppPreference.getNotesSortBy(ctx) == "SORT_LIST") {
                    // Tapping the already collapsed row resets mIndex to -1; tapping another row
                    // moves it there, e.g. from 2 to 3.
                    mIndex = if (mIndex == adapterPosition) {
                        -1
                    } else {
                        adapterPosition
                    }
                    // Rebinds every row so each one re-checks its visibility against the new
                    // mIndex and subscribes again.
                    notifyDataSetChanged()

                } else {

                    // this is changing notes acc. to time when sort type is by time
                    setChageAdapter(mList.name)
                }

            }

            itemView.findViewById<ImageView>(R.id.imgAddBtn).setOnClickListener {
                onClick.onClickView(mList!!.name)
            }
        }

        /**
         * Chooses the query from the current sort preference. The name is lower-cased before it is
         * passed to the query. The observer is tied to the activity's lifecycle, so it keeps
         * delivering updates until the activity is destroyed or the row is bound or observes again.
         */
        private fun setChageAdapter(name: String) {
            if (AppPreference.getNotesSortBy(ctx) == "SORT_LIST") {
                observeRow(viewModel.getMyNotesByName(name.toLowerCase()),
                    Observer { list ->
                        if (list != null) {
                            // A non-empty result shows its size (4 notes give "4") and rebuilds
                            // the nested list; an empty or null result only hides the count and
                            // leaves the previous nested adapter in place.
                            if (list.size > 0) {
                                itemView.findViewById<TextView>(R.id.txtCount).visibility =
                                    View.VISIBLE
                                itemView.findViewById<TextView>(R.id.txtCount).text =
                                    list.size.toString()
                                rv = itemView.findViewById(R.id.rvNotesList)
                                setAdapter(list, itemView.findViewById(R.id.rvNotesList))


                            } else {
                                itemView.findViewById<TextView>(R.id.txtCount).visibility =
                                    View.GONE
                            }
                        } else {
                            itemView.findViewById<TextView>(R.id.txtCount).visibility =
                                View.GONE
                        }
                    })


            } else {
                observeRow(viewModel.getMyNotesByNameTime(name.toLowerCase()),
                    Observer { list ->
                        if (list != null) {
                            if (list.size > 0) {
                                itemView.findViewById<TextView>(R.id.txtCount).visibility =
                                    View.VISIBLE
                                itemView.findViewById<TextView>(R.id.txtCount).text =
                                    list.size.toString()
                                setAdapter(list, itemView.findViewById(R.id.rvNotesList))
                            } else {
                                itemView.findViewById<TextView>(R.id.txtCount).visibility =
                                    View.GONE
                            }
                        } else {
                            itemView.findViewById<TextView>(R.id.txtCount).visibility =
                                View.GONE
                        }
                    })
            }
        }
    }

    /**
     * Creates a new layout manager and adapter on every emission, so the nested list is replaced
     * rather than updated in place. Here mList is the notes list and shadows the adapter's MyList
     * list.
     */
    private fun setAdapter(mList: List<Notes>, rvNotesList: RecyclerView) {
        rvNotesList.layoutManager = LinearLayoutManager(ctx)
        // Only the listed type strings are forwarded, each with the Notes at the tapped index of
        // the list captured at this emission; any other type is ignored.
        mAdapter = NotesNestedListAdapter(mList) { index, type ->
            when (type) {
                "monthly_update" -> itemClick(mList[index], type)
                "daily_update" -> itemClick(mList[index], type)
                "weekly_update" -> itemClick(mList[index], type)
                "All" -> itemClick(mList[index], type)
                "Edit" -> itemClick(mList[index], type)
                "yearly_update" -> itemClick(mList[index], type)
                "checkbox1" -> itemClick(mList[index], "checkbox1")
                "checkbox2" -> itemClick(mList[index], "checkbox2")
                "Delete" -> itemClick(mList[index], "Delete")
            }

        }
        rvNotesList.adapter = mAdapter

    }

    /**
     * The host implements this to handle a row's add button; it receives the row name as
     * displayed, not lower-cased.
     */
    interface AddData {
        fun onClickView(name: String)
    }

}
