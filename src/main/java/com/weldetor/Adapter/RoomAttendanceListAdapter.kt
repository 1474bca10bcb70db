/*
 * Shows a room's attendance members in a RecyclerView, one row per member, with the member's name,
 * ERP ID, coloured status text and an avatar. A status heading is shown only where the status
 * differs from the row above. Row selection is single-choice: tapping a row stores its position in
 * mSelectedPos and redraws every row, and getSelectedPos and getAdapterListEmp read that
 * selection. The adapter's isAdmin flag decides whether the radio icon shows and the row can be
 * tapped. Thumbnail taps go to the itemClick callback, and addList appends further pages to the
 * same list.
 */
package com.weldetor.Adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import java.util.Locale

/**
 * mList is kept as passed in and grows through addList. isAdmin counts as admin only when it
 * equals "1", ignoring case.
 */
class RoomAttendanceListAdapter(
    var mList: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>,
    var isAdmin: String,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Scratch value used only inside bindData. It holds the previous row's status while the
     * heading decision is made.
     */
    var mStatus: String = ""
    /**
     * Index into mList of the selected row, or -1 when no row is selected.
     */
    var mSelectedPos = -1

    // Main Holder Object
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The body is wrapped in a catch-all, so any exception skips the remaining steps for this
         * row and leaves whatever was already set.
         */
        fun bindData(mListItem: ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst, position: Int) {
            try {

                // Both branches set the same views because row views are recycled, so each bind
                // must overwrite the state left by the previous row. imgCheckAll is hidden in both
                // branches.
                if (isAdmin.equals("1", true)) {
                    (itemView.findViewById<CheckBox>(R.id.imgCheckAll)).visibility = View.GONE
                    (itemView.findViewById<ImageView>(R.id.checkBox)).visibility = View.VISIBLE
                    (itemView.findViewById<RelativeLayout>(R.id.lytMain)).isClickable = true
                    (itemView.findViewById<RelativeLayout>(R.id.lytMain)).isEnabled = true
                    (itemView.findViewById<LinearLayout>(R.id.checkAllofHeading)).isClickable =
                        true
                    (itemView.findViewById<LinearLayout>(R.id.checkAllofHeading)).isEnabled =
                        true
                } else {
                    (itemView.findViewById<CheckBox>(R.id.imgCheckAll)).visibility = View.GONE
                    (itemView.findViewById<ImageView>(R.id.checkBox)).visibility = View.GONE
                    (itemView.findViewById<RelativeLayout>(R.id.lytMain)).isClickable = false
                    (itemView.findViewById<RelativeLayout>(R.id.lytMain)).isEnabled = false
                    (itemView.findViewById<LinearLayout>(R.id.checkAllofHeading)).isClickable =
                        false
                    (itemView.findViewById<LinearLayout>(R.id.checkAllofHeading)).isEnabled =
                        false
                }

                // This is the member's own admin flag, separate from the adapter-level isAdmin
                // that controls selection.
                if (mListItem.isAdmin != null && mListItem.isAdmin.equals("1", true)) {
                    (itemView.findViewById<TextView>(R.id.txtIfAdmin)).visibility =
                        View.VISIBLE
                } else {
                    (itemView.findViewById<TextView>(R.id.txtIfAdmin)).visibility = View.GONE
                }

                if (mListItem.status != null) {
                    val status = mListItem.status

                    itemView.findViewById<TextView>(R.id.txtHeadingStatus).text = status
                    // The heading is hidden first so that a recycled view that showed one doesn't
                    // keep it.
                    itemView.findViewById<LinearLayout>(R.id.checkAllofHeading).visibility =
                        View.GONE

                    // mStatus is the status of the row above in the list ("" for the first
                    // row), so a group heading shows only on the first row of each status run.
                    mStatus = if (position > 0) mList[position - 1].status else ""
                    // Example: statuses Present, Present, Absent give headings on rows 0 and 2
                    // only.
                    if (mStatus != status) {
                        itemView.findViewById<LinearLayout>(R.id.checkAllofHeading).visibility =
                            View.VISIBLE
                    }
                }

                // Matches ignore case. Any other status leaves the text colour the view already
                // had.
                if (mListItem.status.equals("Absent",true)) {
                    itemView.findViewById<TextView>(R.id.txtAttendanceStatus)
                        .setTextColor(itemView.resources.getColor(R.color.quantum_orange))
                } else if (mListItem.status.equals("Present",true)) {
                    itemView.findViewById<TextView>(R.id.txtAttendanceStatus)
                        .setTextColor(itemView.resources.getColor(R.color.colorGreen))
                } else if (mListItem.status.equals("Missing",true)) {
                    itemView.findViewById<TextView>(R.id.txtAttendanceStatus)
                        .setTextColor(itemView.resources.getColor(R.color.colorRed))
                } else if (mListItem.status.equals("Holiday",true)) {
                    itemView.findViewById<TextView>(R.id.txtAttendanceStatus)
                        .setTextColor(itemView.resources.getColor(R.color.colorBlue))
                }

                itemView.findViewById<TextView>(R.id.txtName)
                    .setText("${mListItem.employeeName} (${mListItem.employeeErpID})")

                itemView.findViewById<TextView>(R.id.txtAttendanceStatus).text = mListItem.status

                // A non-empty profileImg is loaded by Glide and cropped to a circle. Otherwise a
                // round letter avatar is drawn.
                if (mListItem.profileImg != "") {
                    Glide.with(itemView.context)
                        .load(mListItem.profileImg)
                        .circleCrop()
                        .into(itemView.findViewById<ImageView>(R.id.thumbnail_image))
                } else {
                    // Takes the first character of the trimmed name, so "  asha" gives "a", shown
                    // as "A". An empty name makes substring throw, which ends binding for this
                    // row.
                    val letter = mListItem.employeeName.trim().substring(0, 1)
                    // The colour string that Utils.getColour returns for the letter must be a
                    // format Color.parseColor accepts, or parsing throws.
                    val drawable = TextDrawable.builder().buildRound(
                        letter.uppercase(Locale.getDefault()),
                        Color.parseColor(
                            Utils.getColour(
                                letter
                            )
                        )
                    )
                    itemView.findViewById<ImageView>(R.id.thumbnail_image)
                        .setImageDrawable(drawable)
                }

                // Only the row whose bound position equals mSelectedPos gets the checked radio
                // icon.
                if (mSelectedPos == position) {
                    (itemView.findViewById<ImageView>(R.id.checkBox)).setImageResource(R.drawable.ic_baseline_radio_button_checked_24)
                } else {
                    (itemView.findViewById<ImageView>(R.id.checkBox)).setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24)
                }

                // adapterPosition is read at click time, so it reflects the row's current place in
                // the list.
                itemView.findViewById<ImageView>(R.id.thumbnail_image).setOnClickListener {
                    itemClick(adapterPosition)
                }

                (itemView.findViewById<RelativeLayout>(R.id.lytMain)).setOnClickListener {
                    // Uses the position captured at bind time. Tapping the selected row again
                    // keeps it selected.
                    mSelectedPos = position
                    // Rebinding every row clears the radio icon on the previously selected row.
                    notifyDataSetChanged()
                }

            } catch (e: Exception) {
            }
        }
    }

    // Creating View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return MyHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_room_attendance_raw, parent, false)
        )
    }

    // Binding layout to adapter
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyHolder).bindData(mList[position], position)
    }

    // Add new data to adapter list
    fun addList(mObj: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>) {
        val lastSize = mList.size
        this.mList.addAll(mObj)
        // Second argument is an item count, so with 10 old rows and 5 added this reports 5 rows
        // inserted from index 10.
        notifyItemRangeInserted(lastSize, mList.size - lastSize)
    }

    // Returns the current adapter list
    fun getAdapterList(): ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst> = mList

    // Returns the selected member as a list (empty when nothing is selected)
    fun getAdapterListEmp(): ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst> {

        val mListData = ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>()

        // The result holds at most one member.
        if (mSelectedPos != -1) {
            mListData.add(
                mList[mSelectedPos]
            )
        }
        return mListData
    }

    /**
     * Returns true as soon as any member has isCheckedBase set, and false for an empty list. This
     * adapter never sets that flag itself.
     */
    fun getParentChecked(): Boolean {
        for (lst in mList)
            if (lst.isCheckedBase)
                return true
        return false
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Returns -1 when no row has been tapped.
     */
    fun getSelectedPos(): Int {
        return mSelectedPos
    }

}
