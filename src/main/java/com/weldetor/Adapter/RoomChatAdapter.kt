/*
 * Renders a group chat feed in a RecyclerView, drawing each comment-list entry into one inflated
 * row layout that holds both a left bubble and a right bubble. The adapter holds mList by
 * reference, and onBindViewHolder hands the item at each position to MyHolder.bindData. bindData
 * picks a side by comparing the sender's serial with partySr, then fills in names and message
 * text, then switches on the item's type code to set the purpose line and the status-change text.
 * Because holders are recycled, the branches mostly clear or hide the views they do not use, so a
 * row does not keep an earlier item's content. addList appends a page and notifies only the
 * inserted range.
 */
package com.weldetor.Adapter

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Browser
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.GroupCommentListResponse
import com.weldetor.R
import com.weldetor.Utils.Utils

/**
 * Displays chat rows for the viewing party whose serial is partySr; rows whose processed sender
 * serial matches it go in the right bubble, and all other rows go in the left bubble.
 */
class RoomChatAdapter(val partySr : String, var mList : ArrayList<GroupCommentListResponse.Response.ObjLst>, var itemClick: (Int) -> Unit)
    : RecyclerView.Adapter<RoomChatAdapter.MyHolder>() {

    var mOldDate: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root's layout params be resolved against it.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_room_chat_raw, parent, false)
        return MyHolder(v)
    }
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // The position indexes mList directly, so the list's order is the on-screen order.
        holder.bindData(mList[position])
    }

    /**
     * New items are appended at the end of mList and announced as inserted from the old size.
     * mList is held by reference, so callers that change it elsewhere must also notify the
     * adapter.
     */
    fun addList(mObj: ArrayList<GroupCommentListResponse.Response.ObjLst>) {
        val size = mList.size
        mList.addAll(mObj)
        // Example: with 20 rows, appending 10 notifies the range starting at 20 with a count of
        // 10; an empty mObj notifies a count of 0.
        notifyItemRangeInserted(size, mList.size - size)
    }
    /**
     * Returns the base default, so rows have no stable ids.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }
    /**
     * There is a single view type, so the side is chosen by toggling visibility inside the one
     * layout rather than by inflating different layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
    override fun getItemCount(): Int {
        return mList.size
    }
    /**
     * Declared inner so bindData can read the adapter's partySr.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Escapes markup characters such as < and & so that server-supplied names and statuses
         * cannot add tags to the HTML built for type 3; a null value becomes the text "null"
         * through toString.
         */
        private fun htmlText(value: Any?): String = TextUtils.htmlEncode(value.toString())

        /**
         * Steps run in a fixed order: side, names, message, type branch, time, name colour, click
         * listeners. Later steps can override earlier ones: type 3 replaces the names, and an
         * unknown or null type hides both bubbles regardless of the side chosen here.
         */
        fun bindData(mListItem: GroupCommentListResponse.Response.ObjLst){
            // Messages from the current party are shown on the right side
            if (Utils.removeDotQty(mListItem.partyAcTBSr).equals(partySr,true)){
                // The match ignores case. After this if-else exactly one bubble is visible, though
                // the type branches below may hide both.
                itemView.findViewById<LinearLayout>(R.id.rytLeftView).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.rytRightView).visibility = View.VISIBLE
            }else{
                itemView.findViewById<LinearLayout>(R.id.rytLeftView).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.rytRightView).visibility = View.GONE
            }

            // The footer shows the bare name, while the headers below show it with the serial, for
            // example "Name (12)". A null or empty name clears the text so a recycled row shows
            // nothing stale.
            if (mListItem.partyAcName != null && !mListItem.partyAcName!!.equals("",true)){
                itemView.findViewById<TextView>(R.id.txtLeftNameFooter)
                    .text = mListItem.partyAcName
            }else{
                itemView.findViewById<TextView>(R.id.txtLeftNameFooter)
                    .text = ""
            }

            if (mListItem.partyAcName != null && !mListItem.partyAcName!!.equals("",true)){
                itemView.findViewById<TextView>(R.id.txtLeftName)
                    .text = mListItem.partyAcName + " (" + mListItem.partyAcTBSr + ")"
            }else{
                itemView.findViewById<TextView>(R.id.txtLeftName)
                    .text = ""
            }

            // The right header gets the same label as the left one, so whichever side is visible
            // reads the same.
            if (mListItem.partyAcName != null && !mListItem.partyAcName!!.equals("",true)){
                itemView.findViewById<TextView>(R.id.txtRightName)
                    .text = mListItem.partyAcName + " (" + mListItem.partyAcTBSr + ")"
            }else{
                itemView.findViewById<TextView>(R.id.txtRightName)
                    .text = ""
            }

            // Both message views are filled; only the one inside the visible bubble is seen.
            if (mListItem.comment != null && !mListItem.comment!!.equals("",true)){
                itemView.findViewById<TextView>(R.id.txtLeftMessage).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtRightMessage).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtLeftMessage)
                    .text = mListItem.comment
                itemView.findViewById<TextView>(R.id.txtRightMessage)
                    .text = mListItem.comment
            }else {
                // An empty or null comment clears and hides both message views. The status-change
                // texts are also cleared here; type 3 below sets them again.
                itemView.findViewById<TextView>(R.id.txtLeftMessage)
                    .text = ""
                itemView.findViewById<TextView>(R.id.txtRightMessage)
                    .text = ""
                itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage)
                    .text = ""

                itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage)
                    .text = ""
                itemView.findViewById<TextView>(R.id.txtLeftMessage).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtRightMessage).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtRightMessage).visibility = View.GONE
            }
            // Type codes are compared as strings, ignoring case: 1 punch in, 2 punch out, 3 status
            // change, 0 plain message, 4 log in, 5 log out. Any other value, or null, blanks the
            // row.
            if (mListItem.type != null){
                if (mListItem.type.equals("1",true)){
                    // The purpose is appended in brackets, so a purpose of "Site visit" shows
                    // "Punch In (Site visit)".
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = "Punch In (" + mListItem.purpose + ")"
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = "Punch In (" + mListItem.purpose + ")"
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).text = ""
                }else if (mListItem.type.equals("2",true)){
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = "Punch Out"
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = "Punch Out"
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).text = ""
                }else if (mListItem.type.equals("3",true)){
                    // A status change shows the admin sentence in both status views and relabels
                    // both headers with the creator's name and cBy, replacing the sender labels
                    // set above.
                    itemView.findViewById<TextView>(R.id.txtRightName).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.VISIBLE
                    // Each value is escaped before the literal strong tags are added. For an old
                    // status of Absent and a new status of Present, the sentence ends "from Absent
                    // to" followed by a bold "Present", and the purpose line reads "Change Status
                    // (Mark Present)".
                    val sss = htmlText(mListItem.cByName) + " (Group Admin)" + " has changed status of " +
                            "<strong>" + htmlText(mListItem.partyAcName) + " (" + htmlText(mListItem.partyAcTBSr) + ")</strong>" + " from " +
                            htmlText(mListItem.oldStatus) + " to " +
                            "<strong>" + htmlText(mListItem.newStatus) + "</strong>"
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = "Change Status" + " (Mark " + mListItem.newStatus + ")"
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = "Change Status" + " (Mark " + mListItem.newStatus + ")"
                    // fromHtml turns the strong tags into bold spans; plain text passed to it, as
                    // with types 4 and 5, comes back unstyled.
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).text = Html.fromHtml( sss)
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).text = Html.fromHtml( sss)
                    itemView.findViewById<TextView>(R.id.txtLeftName).text = mListItem.cByName + " (" + mListItem.cBy + ")"
                    itemView.findViewById<TextView>(R.id.txtRightName).text = mListItem.cByName + " (" + mListItem.cBy + ")"
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.VISIBLE
                }else if (mListItem.type.equals("0",true)){
                    // A plain message hides and clears the purpose and status lines, leaving only
                    // the message text set above.
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = ""
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = ""
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).text = ""

                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.GONE
                }else if (mListItem.type.equals("4",true)){
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.GONE
                    // The left bubble shows the event as happening to someone else, and the right
                    // bubble, the viewer's own row, is worded "You Logged In".
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = Html.fromHtml("Logged In")
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = Html.fromHtml("You Logged In")
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.VISIBLE
                }else if (mListItem.type.equals("5",true)){
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.GONE
                    // Same split as type 4, with the logged-out wording.
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = Html.fromHtml("Logged out")
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = Html.fromHtml("You Logged out")
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.VISIBLE
                }else{
                    // An unrecognised type blanks the names, purpose and message texts and hides
                    // both bubbles, so the row renders empty even though a side was chosen above.
                    itemView.findViewById<TextView>(R.id.txtLeftName).text = ""
                    itemView.findViewById<TextView>(R.id.txtRightName).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = ""
                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtRightMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).text = ""
                    itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).text = ""
                    itemView.findViewById<LinearLayout>(R.id.rytLeftView).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.rytRightView).visibility = View.GONE

                    itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.GONE
                }
            }else{
                // A null type is handled the same way as an unrecognised one: both bubbles are
                // hidden and their texts cleared.
                itemView.findViewById<TextView>(R.id.txtLeftName).text = ""
                itemView.findViewById<TextView>(R.id.txtRightName).text = ""
                itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).text = ""
                itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).text = ""
                itemView.findViewById<TextView>(R.id.txtLeftMessage).text = ""
                itemView.findViewById<TextView>(R.id.txtRightMessage).text = ""
                itemView.findViewById<TextView>(R.id.txtLeftChangeStatusMessage).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtRightChangeStatusMessage).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.rytLeftView).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.rytRightView).visibility = View.GONE

                itemView.findViewById<TextView>(R.id.txtRightMessagePurpose).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtLeftMessagePurpose).visibility = View.GONE
            }
            // The patterns ask for 24-hour input such as 14:05 and 12-hour output with a marker,
            // such as 02:05 PM; both time views get the same value.
            itemView.findViewById<TextView>(R.id.txtLeftTime).text = Utils.convertDateFormat("HH:mm","hh:mm aa",mListItem.strcDt)
            itemView.findViewById<TextView>(R.id.txtRightTime).text = Utils.convertDateFormat("HH:mm","hh:mm aa",mListItem.strcDt)

            // Only the left header is coloured, chosen by the first character of the trimmed name
            // through Utils.getColour and parsed by Color.parseColor; a null or empty name leaves
            // the colour unchanged.
            if (mListItem.partyAcName != null && !mListItem.partyAcName.equals("",true)){
                itemView.findViewById<TextView>(R.id.txtLeftName)
                    .setTextColor(Color.parseColor(Utils.getColour(mListItem.partyAcName!!.trim().substring(0,1))))
            }
            // Tapping a message tries to open the comment text as a URI with ACTION_VIEW. The
            // listener is reset on every bind, so it always uses the item currently bound to this
            // holder.
            itemView.findViewById<TextView>(R.id.txtLeftMessage).setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(mListItem.comment),
                )
                // Passing the package name as the browser application id lets a browser reuse one
                // window for links opened from this app.
                intent.putExtra(
                    Browser.EXTRA_APPLICATION_ID,
                    itemView.context.packageName
                )
                // Any failure, such as no app handling a comment that is not a link, is caught and
                // ignored, so the tap simply does nothing.
                try {
                    itemView.context.startActivity(intent)
                } catch (ise: Exception) {
                }
            }
            // The right-hand message gets the same open-as-link behaviour as the left one.
            itemView.findViewById<TextView>(R.id.txtRightMessage).setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(mListItem.comment),
                )
                intent.putExtra(
                    Browser.EXTRA_APPLICATION_ID,
                    itemView.context.packageName
                )
                try {
                    itemView.context.startActivity(intent)
                } catch (ise: Exception) {
                }
            }
        }
    }
}
