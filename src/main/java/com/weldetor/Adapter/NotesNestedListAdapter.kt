/*
 * Shows a list of Notes as rows of notes_item_raw_new2 and sends each user action back through
 * itemClick as a pair of row position and action string: "All", "checkbox1" or "checkbox2",
 * "Delete", or a "daily_update", "weekly_update", "monthly_update" or "yearly_update" string. The
 * adapter keeps no state apart from mList. bindData fills the name, date and repeat label and the
 * strike and checkbox state, and attaches the click listeners. When a repeating note's date is
 * reported as "Past", the matching update action is sent during binding itself, not on a tap, so
 * it goes out each time that row is bound.
 */
package com.weldetor.Adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.britetia.Room.Notes
import com.weldetor.R
import com.weldetor.Utils.Utils
import kotlinx.android.synthetic.main.notes_item_raw_new2.view.*

class NotesNestedListAdapter(var mList: List<Notes>, var itemClick: (Int, String) -> Unit) :
    RecyclerView.Adapter<NotesNestedListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.notes_item_raw_new2, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The parameter mList is a single note and hides the adapter's list of the same name, so
         * every mList inside this method means the one note.
         */
        fun bindData(mList: Notes) {
            itemView.txtName.text = mList.name
            // With an empty date_time the repeat icon and text are hidden and the date is cleared.
            if (mList.date_time.isNotEmpty()) {
                // Only "Once" and "no" count as one-time notes. Any other isRepeat value goes to
                // the repeating branch, including a value that matches none of the four labels
                // below.
                if (mList.isRepeat == "Once"
                    || mList.isRepeat == "no"
                ) {
                    itemView.imgIsRepet_i.visibility = View.GONE
                    itemView.txtRepDay.visibility = View.GONE
                    // A one-time note shows its date only when Utils.isBeforeDate returns true for
                    // date_time read with the pattern "dd-MMM-yyyy hh:mm a". Otherwise the date
                    // text is cleared.
                    if(Utils.isBeforeDate("dd-MMM-yyyy hh:mm a",mList.date_time))
                    itemView.txtCdate.text=mList.date_time
                    else
                        itemView.txtCdate.text=""
                } else {
                    if (mList.isRepeat == "Daily") {
                        itemView.txtRepDay.text = "Every Day"
                    } else if (mList.isRepeat == "Weekly") {
                        itemView.txtRepDay.text = "Every " + mList.repeatDays
                    } else if (mList.isRepeat == "Monthly") {
                        itemView.txtRepDay.text = "Every Month"
                    } else if (mList.isRepeat == "Yearly") {
                        itemView.txtRepDay.text = "Every Year"
                    }
                    // isValidDate returns a status string. Only a case-insensitive match with
                    // "Past" triggers an update callback.
                    var mDtStatus=Utils.isValidDate("dd-MMM-yyyy hh:mm a",mList.date_time)
                    if(mDtStatus.equals("Past",true)){
                        if(mList.isRepeat == "Daily")
                        {
                            // adapterPosition is the holder's current position, read while
                            // binding.
                            itemClick.invoke(adapterPosition,"daily_update")
                        }
                        else if(mList.isRepeat == "Weekly")
                        {
                            itemClick.invoke(adapterPosition,"weekly_update")
                        }
                        else if(mList.isRepeat == "Monthly")
                        {
                            itemClick.invoke(adapterPosition,"monthly_update")
                        }
                        else if(mList.isRepeat == "Yearly")
                        {
                            itemClick.invoke(adapterPosition,"yearly_update")
                        }
                    }
                    // Repeating notes always show both the repeat views and the raw date_time,
                    // whatever the date status turned out to be.
                    itemView.txtRepDay.visibility = View.VISIBLE
                    itemView.imgIsRepet_i.visibility = View.VISIBLE
                    itemView.txtCdate.text = mList.date_time
                }

            } else {
                itemView.imgIsRepet_i.visibility = View.GONE
                itemView.txtRepDay.visibility = View.GONE
                itemView.txtCdate.text = ""
            }
            // Listeners are replaced on every bind and read adapterPosition when clicked, so they
            // report the row's position at tap time.
            itemView.txtName.setOnClickListener {
                itemClick.invoke(adapterPosition,"All")
            }
            itemView.checkBox.setOnClickListener {
                // The action reflects the strike state before the tap: "checkbox2" for a note
                // already struck, "checkbox1" for one that is not.
                if(mList.strike == "true")
                    itemClick.invoke(adapterPosition,"checkbox2")
                else
                    itemClick.invoke(adapterPosition,"checkbox1")
            }
            // The strike-through flag is added for struck notes and cleared for the others.
            if (mList.strike.equals("true")) {
                itemView.lytDelete.visibility = View.VISIBLE
                itemView.checkBox.isChecked = true
                itemView.txtName.setPaintFlags(itemView.txtName.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                itemView.lytDelete.visibility = View.GONE
                itemView.checkBox.isChecked = false
                // ANDing with the inverted flag clears only the strike-through bit and keeps the
                // other paint flags. This matters because a recycled view may still carry the
                // flag.
                itemView.txtName.setPaintFlags(itemView.txtName.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv());
            }

            itemView.lytDelete.setOnClickListener {
                itemClick.invoke(adapterPosition,"Delete")
            }
            // A tap anywhere on lytMain is forwarded to txtName, so it also reports "All".
            itemView.lytMain.setOnClickListener {
                itemView.txtName.performClick()
            }
        }
    }
}
