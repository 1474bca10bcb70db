/*
 * Binds each reminder into a card that shows an optional heading with cBy, an icon picked by
 * reminder type, the remarks, the employee name, the type, and the date and time. Margins depend
 * on whether the row is first or last, so the list gets spacing at its ends. Taps on the card and
 * on the edit icon go to the onClickView listener with the type "View" or "Edit".
 * setOnClickListener must be called before any tap, because onClick is lateinit and tapping
 * earlier throws.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils

class ReminderListAdapter(
        val mList: List<ApiResponseModels.AllReminderResponse.Response.ObjLst>,
        var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<ReminderListAdapter.MyHolder>() {

    interface onClickView {
        fun onClickView(position: Int, type: String)
    }

    /**
     * Stays unset until setOnClickListener runs; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClick: onClickView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_reminder, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        holder.bindData(mList[position])

    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mItem: ApiResponseModels.AllReminderResponse.Response.ObjLst) {

            // The heading is hidden first so a recycled row doesn't keep an earlier item's
            // heading. It is shown only when cBy is non-null and not "0", compared without case.
            itemView.findViewById<TextView>(R.id.txtHeadingTitle).visibility = View.GONE
            if (mItem.cBy != null && !mItem.cBy.equals("0", true)) {
                itemView.findViewById<TextView>(R.id.txtHeadingTitle).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtHeadingTitle).text = mItem.cBy
            }

            // The last row gets a 12dp bottom margin and every other row gets 1dp. Both branches
            // set all four margins, so a recycled view never keeps the wrong spacing. For example,
            // in a list of 3 only position 2 gets 12dp.
            if (adapterPosition == mList.size - 1) {
                (itemView.findViewById<RelativeLayout>(R.id.cardViewReminder).layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        Utils.dpToPx(itemView.context, 4),
                        Utils.dpToPx(itemView.context, 1),
                        Utils.dpToPx(itemView.context, 4),
                        Utils.dpToPx(itemView.context, 12)
                )
                // Changing the layoutParams object in place does not relayout the view by itself,
                // so requestLayout is needed for the new margins to apply.
                itemView.findViewById<RelativeLayout>(R.id.cardViewReminder).requestLayout()
            } else {
                (itemView.findViewById<RelativeLayout>(R.id.cardViewReminder).layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        Utils.dpToPx(itemView.context, 4),
                        Utils.dpToPx(itemView.context, 1),
                        Utils.dpToPx(itemView.context, 4),
                        Utils.dpToPx(itemView.context, 1)
                )
                itemView.findViewById<RelativeLayout>(R.id.cardViewReminder).requestLayout()
            }

            // The first row's heading has no top margin, while later headings get 6dp above; all
            // headings get 6dp below.
            if (adapterPosition == 0) {
                (itemView.findViewById<TextView>(R.id.txtHeadingTitle).layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        Utils.dpToPx(itemView.context, 0),
                        Utils.dpToPx(itemView.context, 0),
                        Utils.dpToPx(itemView.context, 0),
                        Utils.dpToPx(itemView.context, 6)
                )
                itemView.findViewById<TextView>(R.id.txtHeadingTitle).requestLayout()
            } else {
                (itemView.findViewById<TextView>(R.id.txtHeadingTitle).layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        Utils.dpToPx(itemView.context, 0),
                        Utils.dpToPx(itemView.context, 6),
                        Utils.dpToPx(itemView.context, 0),
                        Utils.dpToPx(itemView.context, 6)
                )
                itemView.findViewById<TextView>(R.id.txtHeadingTitle).requestLayout()
            }

            // Only "Meeting", matched without case, gets the meeting icon. Any other type,
            // including null, gets the call back icon.
            if (mItem.reminderTypeTxt.equals("Meeting", true)) {
                itemView.findViewById<ImageView>(R.id.thumbnail_image).setImageResource(R.drawable.ic_meeting)
            } else {
                itemView.findViewById<ImageView>(R.id.thumbnail_image).setImageResource(R.drawable.ic_call_back)
            }

            // The title is cleared when remarks is null, so a recycled row doesn't keep an
            // earlier item's remarks.
            if (mItem.remarks != null) {
                itemView.findViewById<TextView>(R.id.recycle_title).text = mItem.remarks.toString()
            } else {
                itemView.findViewById<TextView>(R.id.recycle_title).text = ""
            }
            itemView.findViewById<TextView>(R.id.txtUserName).text = mItem.employeeName
            itemView.findViewById<TextView>(R.id.txtPurpose).text = mItem.reminderTypeTxt
            itemView.findViewById<RelativeLayout>(R.id.cardViewReminder).setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row was bound, so the
                // listener gets the row's current position.
                onClick.onClickView(adapterPosition, "View")
            }
            itemView.findViewById<ImageView>(R.id.imgEditMenu).setOnClickListener {
                onClick.onClickView(adapterPosition, "Edit")
            }

            // Date and time are set only when reminderDate is non-null; otherwise both are cleared.
            if (mItem.reminderDate != null) {
                val reminderDate = mItem.reminderDate
                val reminderTime = mItem.reminderTime
                itemView.findViewById<TextView>(R.id.txtDate).text = reminderDate
                itemView.findViewById<TextView>(R.id.txtTime).text = reminderTime
            } else {
                itemView.findViewById<TextView>(R.id.txtDate).text = ""
                itemView.findViewById<TextView>(R.id.txtTime).text = ""
            }

        }
    }

    /**
     * Sets the listener that both tap handlers call. The handlers read onClick when they fire, so
     * replacing it also affects rows that are already bound.
     */
    fun setOnClickListener(onClickListener: onClickView) {
        onClick = onClickListener
    }

}
