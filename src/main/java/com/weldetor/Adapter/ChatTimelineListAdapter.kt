/*
 * Shows timeline entries as chat-style rows, putting each entry's bubble on the right when its
 * creator matches the constructor's id and on the left otherwise. Each row can show date header
 * text, image or PDF attachment previews, creator name, title, HTML remarks with an optional map
 * link, and the raw creation time. Taps and long presses report the adapter position and an action
 * string, "open" or "delete", through itemClick. The list is shared with callers through
 * getAdapterList and grown through addList. flag is one adapter-wide state shared by every row,
 * set by any long press.
 */
package com.weldetor.Adapter

import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import java.util.ArrayList

/**
 * id is what each row's creator field is compared against to pick a side, and itemClick receives
 * the clicked position and an action string.
 */
class ChatTimelineListAdapter(id: String, mList: ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>, var itemClick: (Int,String) -> Unit)
    : RecyclerView.Adapter<ChatTimelineListAdapter.MyHolder>() {
    /**
     * The init block replaces this with the constructor's list object itself, so changes a caller
     * makes to that list show up here but need their own notify calls.
     */
    var mList = ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>()
    var id : String = ""
    /**
     * Once a long press sets this, it stays set for all rows, so later plain taps on any
     * right-side bubble also report "delete".
     */
    var flag : Boolean = false

    init {
        this.id = id
        this.mList = mList
    }

    /**
     * Every row inflates the same layout, which holds both the left and right bubbles; bindData
     * picks one by visibility.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflatedView: View = LayoutInflater.from(parent.context).inflate( R.layout.timeline_item_new_raw, parent, false)
        return MyHolder(inflatedView)
    }
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }
    /**
     * New items go after the current ones; an empty mObj announces an insert of zero items.
     */
    fun addList(mObj: java.util.ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>) {
        val initialSize: Int = this.mList.size
        mList.addAll(mObj)
        // The added items are announced as inserted at the old end. For example, going from 10 to
        // 15 items inserts positions 10 through 14.
        notifyItemRangeInserted(initialSize, this.mList.size - initialSize)
    }
    /**
     * Returns the live list the adapter binds from, so edits to it change what rows show.
     */
    fun getAdapterList():ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst>
    {
        return mList
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * Holders are recycled, so most views here get their visibility and content set on both
         * branches to clear what a previous item left.
         */
        fun bindData(mListItem :  ApiResponseModels.TimelineApiResponse.Response.ObjLst){
            AppLog.printLog(mListItem.cDtStr)
            // cDtStr is re-read from the "dd-MMM-yyyy HH:mm" pattern into "dd MMM yyyy" so it can
            // be compared with today's and yesterday's dates in that same pattern.
            val cDate : String = Utils.convertDateFormat("dd-MMM-yyyy HH:mm", "dd MMM yyyy", mListItem.cDtStr).toString()

            itemView.findViewById<TextView>(R.id.txtHeaderTitle).visibility = View.GONE
            if (mListItem.mDate != null && !mListItem.mDate.equals("")) {
                // A case-insensitive match with today's or yesterday's date picks a fixed word;
                // any other date shows the converted date itself.
                if (cDate.equals(Utils.getCurrentDate("dd MMM yyyy"), ignoreCase = true)) {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Today"
                } else if (cDate.equals(Utils.getYesterdayDate("dd MMM yyyy"), ignoreCase = true)) {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = "Yesterday"
                } else  {
                    itemView.findViewById<TextView>(R.id.txtHeaderTitle).text = cDate
                }
            }

            // cBy goes through Utils.removeDotQty before the case-insensitive comparison with id;
            // a match shows the right bubble and hides the left.
            if (Utils.removeDotQty(mListItem.cBy).equals(id, ignoreCase = true)) {
                itemView.findViewById<LinearLayout>(R.id.lytRightView).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.lytLeftView).setVisibility(View.GONE)
            } else {
                itemView.findViewById<LinearLayout>(R.id.lytRightView).setVisibility(View.GONE)
                itemView.findViewById<LinearLayout>(R.id.lytLeftView).setVisibility(View.VISIBLE)
            }
            // The extension checks ignore case, so "photo.JPG" counts as an image; both image
            // views load the same URL with Glide.
            if (mListItem.fileUrl != null && !mListItem.fileUrl.equals("")) {
                if (mListItem.fileUrl.endsWith(".png", ignoreCase = true)
                || mListItem.fileUrl.endsWith(".jpg", ignoreCase = true) || mListItem.fileUrl.endsWith(".jpeg", ignoreCase = true) ) {
                    itemView.findViewById<ImageView>(R.id.imgImageLI).visibility = View.VISIBLE
                    Glide.with(itemView.context).load("" + mListItem.fileUrl).into(itemView.findViewById<ImageView>(R.id.imgImageLI))
                    itemView.findViewById<ImageView>(R.id.imgImage_i).visibility = View.VISIBLE
                    Glide.with(itemView.context).load("" + mListItem.fileUrl).into(itemView.findViewById<ImageView>(R.id.imgImage_i))
                }
                else
                {
                    itemView.findViewById<ImageView>(R.id.imgImageLI).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.imgImage_i).visibility = View.GONE
                }
                // This check is separate from the image check, and a URL can end in only one of
                // these extensions; a PDF shows a fixed icon rather than loading the file.
                if (mListItem.fileUrl.endsWith(".pdf", ignoreCase = true)) {
                    itemView.findViewById<ImageView>(R.id.imgImageL).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgImageL).setImageResource(R.drawable.ic_pdf_view)
                    itemView.findViewById<ImageView>(R.id.imgImage).setImageResource(R.drawable.ic_pdf_view)
                } else {
                    itemView.findViewById<ImageView>(R.id.imgImageL).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.GONE
                }
            } else {
                // With no attachment URL, all four attachment views are hidden.
                itemView.findViewById<ImageView>(R.id.imgImage_i).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgImageLI).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgImageL).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.GONE
            }
            // Listeners are set again on every bind and read adapterPosition when clicked, so they
            // report the holder's current position, not the one it had at bind time.
            itemView.findViewById<ImageView>(R.id.imgImage).setOnClickListener{
                itemClick(adapterPosition,"open")
            }
            itemView.findViewById<ImageView>(R.id.imgImageL).setOnClickListener{
                itemClick(adapterPosition,"open")
            }
            itemView.findViewById<ImageView>(R.id.imgImage_i).setOnClickListener {
                itemClick(adapterPosition,"open")
            }
            itemView.findViewById<ImageView>(R.id.imgImageLI).setOnClickListener {
                itemClick(adapterPosition,"open")
            }
            // A plain tap on the right bubble does nothing until a long press has set flag; after
            // that it reports "delete" and swaps the bubble's background drawable.
            itemView.findViewById<LinearLayout>(R.id.lytRightView).setOnClickListener {
                if (flag) {
                    itemClick(adapterPosition, "delete")
                    itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                }
            }
            // Returning true consumes the long press, so the tap listener above does not also fire
            // for it.
            itemView.findViewById<LinearLayout>(R.id.lytRightView).setOnLongClickListener {
                flag = true
                itemClick(adapterPosition, "delete")
                itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                true
            }
            // Long presses on either of these two image views set flag, report "delete" and change
            // the right bubble's background, like a long press on the bubble itself.
            itemView.findViewById<ImageView>(R.id.imgImage_i).setOnLongClickListener {
                flag = true
                itemClick(adapterPosition,"delete")
                itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                true
            }
            itemView.findViewById<ImageView>(R.id.imgImage).setOnLongClickListener {
                flag = true
                itemClick(adapterPosition,"delete")
                itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                true
            }

            itemView.findViewById<TextView>(R.id.txtByUser).text = "by " + mListItem.cByName
            itemView.findViewById<TextView>(R.id.txtByUserL).text = "by " + mListItem.cByName
            // Only null hides the status texts; an empty title still shows both views with no
            // text.
            if (mListItem.title != null) {
                itemView.findViewById<TextView>(R.id.txtStatusR).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtStatusL).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtStatusR).text = "" + mListItem.title
                itemView.findViewById<TextView>(R.id.txtStatusL).text = "" + mListItem.title
            } else {
                itemView.findViewById<TextView>(R.id.txtStatusR).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtStatusL).visibility = View.GONE
            }
            val str = mListItem.remarks
            // Empty or null remarks hide both remark texts and both map links.
            if (str.equals("") || str == null) {
                itemView.findViewById<TextView>(R.id.txtRemarks).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtRemarksL).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtLinkL).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtLinkR).visibility = View.GONE
            } else {
                // Remarks may carry a "lat/lng" location after a "---" separator
                val parts = str!!.split("---".toRegex()).toTypedArray()
                // parts[0] is the text before the first separator, trimmed and rendered as HTML;
                // for "Joint done --- 12.9/77.5" both remark views show "Joint done".
                itemView.findViewById<TextView>(R.id.txtRemarks).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtRemarks).text = Html.fromHtml(parts[0].trim())
                itemView.findViewById<TextView>(R.id.txtRemarksL).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtRemarksL).text = Html.fromHtml(parts[0].trim())
                // Only exactly two parts shows the map link; "a---b---c" splits into three, so
                // both links are hidden.
                if (parts.size == 2) {
                    itemView.findViewById<TextView>(R.id.txtLinkL).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtLinkR).visibility = View.VISIBLE
                    try {
                        val str1 = parts[1]
                        // For " 12.9/77.5" this gives " 12.9" and "77.5"; the leading space is not
                        // trimmed and Uri.encode turns it into %20. With no "/", reading latlng[1]
                        // throws, and the catch skips the link setup while both link views stay
                        // visible.
                        val latlng = str1.split("/".toRegex()).toTypedArray()

                        val mapsURL = "https://maps.google.com/?q=" + Uri.encode(latlng[0]) + "," + Uri.encode(latlng[1])

                        // htmlEncode escapes the URL before it goes into the href attribute, so
                        // characters such as & or quotes cannot break the anchor markup.
                        val link = "<a href='" + TextUtils.htmlEncode(mapsURL) + "'>View on Map</a>"

                        // LinkMovementMethod makes the anchor in the HTML text respond to taps;
                        // without it the link text shows but does not open.
                        itemView.findViewById<TextView>(R.id.txtLinkL).isClickable = true
                        itemView.findViewById<TextView>(R.id.txtLinkL).movementMethod = LinkMovementMethod.getInstance()
                        itemView.findViewById<TextView>(R.id.txtLinkR).isClickable = true
                        itemView.findViewById<TextView>(R.id.txtLinkR).movementMethod = LinkMovementMethod.getInstance()

                        itemView.findViewById<TextView>(R.id.txtLinkL).text =
                            Html.fromHtml(link)

                        itemView.findViewById<TextView>(R.id.txtLinkR).text =
                            Html.fromHtml(link)


                    } catch (e: Exception) {
                        e.message
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.txtLinkL).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtLinkR).visibility = View.GONE
                }
            }

            // Both timestamp views show cDtStr as stored, not the reformatted date used for the
            // header.
            itemView.findViewById<TextView>(R.id.txtDealTime).text =
                mListItem.cDtStr
            itemView.findViewById<TextView>(R.id.txtDealTimeL).text =
                mListItem.cDtStr
        }
    }

    /**
     * The count reads the same list that addList grows and getAdapterList returns.
     */
    override fun getItemCount(): Int {
        return mList.size
    }
}
