/*
 * Shows a list of comments as a chat, where each row holds both a left and a right bubble and only
 * one of them is made visible. onBindViewHolder hands each item to MyHolder.bindData, which picks
 * the side by comparing the item's participant id with partySr, then fills in names, message, time
 * and an attachment preview. Taps on either image report the row position through itemClick, so
 * the caller decides what to open. Taps on message text are handled here and open only http or
 * https links. addList appends later pages to mList and tells RecyclerView only about the new
 * range.
 */
package com.weldetor.Adapter

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Browser
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.Utils

class GateMeetingChatAdapter(
    val partySr: String,
    var mList: ArrayList<ApiResponseModels.GateMeetingCommentListResponse.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<GateMeetingChatAdapter.MyHolder>() {

    var mOldDate = ""

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both the left and right views are filled for every item, so switching sides needs only
         * the two visibility changes. Each text branch writes a value even when the field is null
         * or empty, so a recycled row does not keep an older comment's text.
         */
        fun bindData(mListItem: ApiResponseModels.GateMeetingCommentListResponse.Response.ObjLst) {
            // A match shows the right bubble, which marks the comment as written by partySr. Any
            // other id shows the left bubble. The comparison ignores case and runs on the id after
            // Utils.removeDotQty.
            if (Utils.removeDotQty(mListItem.participantErpID)
                    .equals(partySr, true)
            ) {
                itemView.findViewById<LinearLayout>(ViewIds.rytLeftView).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.rytRightView).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.rytLeftView).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.rytRightView).visibility = View.GONE
            }
            // The footer gets the bare name, while the two header names below add the id in
            // brackets, for example "Name (id)".
            if (mListItem.participantName != null && !mListItem.participantName.equals("", true))
                itemView.findViewById<TextView>(ViewIds.txtLeftNameFooter).text = mListItem.participantName
            else
                itemView.findViewById<TextView>(ViewIds.txtLeftNameFooter).text = ""
            if (mListItem.participantName != null && !mListItem.participantName.equals("", true))
                itemView.findViewById<TextView>(ViewIds.txtLeftName).text =
                    "${mListItem.participantName} (${mListItem.participantErpID})"
            else
                itemView.findViewById<TextView>(ViewIds.txtLeftName).text = ""
            if (mListItem.participantName != null && !mListItem.participantName.equals("", true))
                itemView.findViewById<TextView>(ViewIds.txtRightName).text =
                    "${mListItem.participantName} (${mListItem.participantErpID})"
            else
                itemView.findViewById<TextView>(ViewIds.txtRightName).text = ""


            // An empty comment hides both message views, so a row with only an attachment shows no
            // blank text bubble.
            if (mListItem.comment != null && !mListItem.comment.equals("", true)) {
                itemView.findViewById<TextView>(ViewIds.txtLeftMessage).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.txtRightMessage).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.txtLeftMessage).text = mListItem.comment
                itemView.findViewById<TextView>(ViewIds.txtRightMessage).text = mListItem.comment
            } else {
                itemView.findViewById<TextView>(ViewIds.txtLeftMessage).text = ""
                itemView.findViewById<TextView>(ViewIds.txtRightMessage).text = ""
                itemView.findViewById<TextView>(ViewIds.txtRightChangeStatusMessage).text = ""
                itemView.findViewById<TextView>(ViewIds.txtLeftChangeStatusMessage).text = ""
                itemView.findViewById<TextView>(ViewIds.txtLeftMessage).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.txtRightMessage).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.txtRightMessage).visibility = View.GONE
            }

            if (mListItem.imgUrl != null && !mListItem.imgUrl.equals("", true)) {
                // Only .png, .jpg and .jpeg endings, in any case, are loaded with Glide; .pdf shows
                // a fixed icon; any other attachment hides both image views.
                if (mListItem.imgUrl.orEmpty().endsWith(".png", true) or
                    mListItem.imgUrl.orEmpty().endsWith(".jpg", true) or
                    mListItem.imgUrl.orEmpty().endsWith(".jpeg", true)
                ) {
                    // The left and right image views load the same URL, so the preview is ready
                    // whichever bubble is visible.
                    itemView.findViewById<ImageView>(ViewIds.imgImageL).visibility = View.VISIBLE
                    Glide.with(itemView.context).load(mListItem.imgUrl)
                        .into(itemView.findViewById<ImageView>(ViewIds.imgImageL))
                    itemView.findViewById<ImageView>(ViewIds.imgImage).visibility = View.VISIBLE
                    Glide.with(itemView.context).load(mListItem.imgUrl)
                        .into(itemView.findViewById<ImageView>(ViewIds.imgImage))
                } else if (mListItem.imgUrl.orEmpty().endsWith(".pdf", true)) {
                    itemView.findViewById<ImageView>(ViewIds.imgImageL).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.imgImage).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.imgImageL).setImageResource(R.drawable.ic_pdf_view)
                    itemView.findViewById<ImageView>(ViewIds.imgImage).setImageResource(R.drawable.ic_pdf_view)
                } else {
                    itemView.findViewById<ImageView>(ViewIds.imgImageL).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.imgImage).visibility = View.GONE
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgImageL).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.imgImage).visibility = View.GONE
            }

            // adapterPosition is read when the tap happens, not when the row is bound, so rows
            // shifted by addList still report their current position. It is
            // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
            itemView.findViewById<ImageView>(ViewIds.imgImage).setOnClickListener { itemClick(adapterPosition) }
            itemView.findViewById<ImageView>(ViewIds.imgImageL).setOnClickListener { itemClick(adapterPosition) }

            // Both sides get the same formatted time. Only the visible bubble shows it.
            itemView.findViewById<TextView>(ViewIds.txtLeftTime).text =
                Utils.convertToCustomFormatToWithTime(mListItem.commentDate)
            itemView.findViewById<TextView>(ViewIds.txtRightTime).text =
                Utils.convertToCustomFormatToWithTime(mListItem.commentDate)
            // The colour comes from Utils.getColour, which is given the first character of the
            // trimmed name. Color.parseColor throws IllegalArgumentException if the returned
            // string is not a colour it can parse. Only the left header name gets this colour.
            if (mListItem.participantName != null && !mListItem.participantName.equals("", true)) {
                itemView.findViewById<TextView>(ViewIds.txtLeftName).setTextColor(
                    Color.parseColor(
                        Utils.getColour(
                            mListItem.participantName.orEmpty().trim()
                                .substring(0, 1)
                        )
                    )
                )
            }
            // Both message views route taps through openCommentLink, which ignores any text that
            // is not a web link.
            itemView.findViewById<TextView>(ViewIds.txtLeftMessage).setOnClickListener {
                openCommentLink(mListItem.comment)
            }
            itemView.findViewById<TextView>(ViewIds.txtRightMessage).setOnClickListener {
                openCommentLink(mListItem.comment)
            }
        }

        /**
         * Treats the whole trimmed comment as one URI. Plain text such as a sentence has no
         * scheme, so uri.scheme is null and the method returns without doing anything.
         */
        private fun openCommentLink(comment: String?) {
            val uri = Uri.parse(comment.orEmpty().trim())
            val scheme = uri.scheme
            // The scheme check ignores case, so "HTTPS" passes while "mailto" or "file" return
            // early.
            if (!("http".equals(scheme, true) || "https".equals(scheme, true))) return
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // CATEGORY_BROWSABLE limits the chooser to activities that accept links from a
            // browser. EXTRA_APPLICATION_ID names this app, so a browser can reuse one tab for
            // links from it.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, itemView.context.packageName)
            // Exceptions from startActivity, such as ActivityNotFoundException when no app handles
            // the link, are caught and ignored, so the tap then has no visible effect.
            try {
                itemView.context.startActivity(intent)
            } catch (e: Exception) {
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): GateMeetingChatAdapter.MyHolder {
        return MyHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_room_chat_raw, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GateMeetingChatAdapter.MyHolder, p1: Int) {
        holder.bindData(mList[p1])
    }

    /**
     * Appends to the existing list. The start index is the old size, so for 10 old items and 5 new
     * ones the inserted range starts at 10 with a count of 5.
     */
    fun addList(mObj: ArrayList<ApiResponseModels.GateMeetingCommentListResponse.Response.ObjLst>) {
        // With an empty mObj the count passed below is 0.
        val getList = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(getList, mList.size - getList)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int = mList.size

}
