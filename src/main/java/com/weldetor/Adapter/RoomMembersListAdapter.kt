/*
 * Shows room attendance members in a RecyclerView, one row per ObjLst entry, with an admin tag, a
 * name and ERP ID line, an optional designation and a round letter thumbnail. onCreateViewHolder
 * inflates a row into MyHolder, and onBindViewHolder hands the entry at that position to bindData.
 * addList appends later pages to the same mList, so rows already shown keep their positions.
 */
package com.weldetor.Adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.weldetor.ApiClient.ApiResponseModels.RoomAttendanceMemberResponse
import com.weldetor.R
import com.weldetor.Utils.Utils
import java.util.ArrayList

class RoomMembersListAdapter(
    var mList: ArrayList<RoomAttendanceMemberResponse.Response.ObjLst>,
    var itemClick : (position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var mStatus = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {

        return MyHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_room_attendance_member_raw,
                parent,
                false
            )
        )
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns MyHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyHolder).bindData(mList[position])
    }


    /**
     * Appends a page after the current rows. With 10 rows and 5 new ones, size is 10 and the
     * insert starts at index 10.
     */
    fun addList(mObj: ArrayList<RoomAttendanceMemberResponse.Response.ObjLst>) {
        var size = mList.size
        mList?.addAll(mObj)
        notifyItemRangeInserted(size,mList.size - size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * The steps run in order inside one try, so an exception in a later step leaves the
         * earlier views already updated and the later ones as they were.
         */
        fun bindData(mListItem: RoomAttendanceMemberResponse.Response.ObjLst) {

            try {
                // The admin tag shows only when isAdmin is "1", with case ignored. A null or any
                // other value hides it, which also clears the tag from a recycled row.
                if (mListItem.isAdmin != null && mListItem.isAdmin.equals("1", true)) {
                    itemView.findViewById<TextView>(R.id.txtIfAdmin).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.txtIfAdmin).visibility = View.GONE
                }

                // For name Sam and ERP ID 42 this reads "Sam (42)".
                itemView.findViewById<TextView>(R.id.txtName).text =
                    (mListItem.employeeName + " (" + mListItem.employeeErpID + ")")

                if (mListItem.designation != null) {
                    itemView.findViewById<TextView>(R.id.txtAttendanceStatus).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtAttendanceStatus).text =
                        mListItem.designation.trim().toString()
                } else {
                    itemView.findViewById<TextView>(R.id.txtAttendanceStatus).visibility =
                        View.GONE
                }



                // The thumbnail letter is the first character of the trimmed name. For "  sam" it
                // is "s", shown as "S" in the colour Utils.getColour gives for "s". An empty
                // trimmed name makes substring throw, and the catch absorbs it.
                var txtThumb=mListItem.employeeName.trim().toString().substring(0, 1)
                var drawable = TextDrawable.builder().buildRound(
                    txtThumb.toUpperCase(), Color.parseColor(Utils.getColour(txtThumb))
                )
                itemView.findViewById<ImageView>(R.id.thumbnail_image).setImageDrawable(drawable)

            } catch (e: Exception) {

            }


        }
    }
}
