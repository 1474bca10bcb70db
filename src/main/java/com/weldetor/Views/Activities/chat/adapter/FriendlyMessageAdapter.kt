/*
 * Turns a list of stored chat messages into RecyclerView rows. Each row is inflated from one
 * layout that holds a right-hand bubble, a left-hand bubble and a label line. onBindViewHolder
 * passes each item to MyHolder.bindData. That method picks a side by comparing the sender with
 * partySr, renders text and links, wires taps that open other screens, shows attachments and reply
 * previews through setAttachment and Glide, and builds the timestamp. Selection is shared between
 * each item's isSelected field and the static ChatRoomActivity.flagIsSelected, and taps report
 * back through itemClick with the adapter position and an action string such as "delete", "copy",
 * "reply" or "open".
 */
package com.weldetor.Views.Activities.chat.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.belrara.plus.Views.Activities.Leave.LeaveListActivity
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.Room.MessageSentList
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.DealDetailsActivityNew
import com.weldetor.Views.Activities.chat.ChatRoomActivity
import com.weldetor.Views.Activities.workFlow.WorkFlowDetailActivity

/**
 * mList is kept by reference and read by position, so the caller must notify the adapter after
 * changing it. partySr is matched against each message's fromUserID to choose the right-hand
 * layout. type equal to "group" shows sender names and skips delivery ticks. itemClick receives
 * the adapter position and an action string.
 */
class FriendlyMessageAdapter(private val mList: List<MessageSentList>, private val partySr:String?, val type:String, var itemClick: (Int,String) -> Unit) : RecyclerView.Adapter<FriendlyMessageAdapter.MyHolder>() {
    var mOldDate = ""
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): MyHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return MyHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.chat_room_raw, parent, false))
    }

    /**
     * Inner, so the holder can read partySr, type and itemClick and call the adapter's private
     * helpers linkIn, setAttachment and defaultImg.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once, when the holder is created and before any binding changes it, so a later
         * bind can put the left bubble's original background back after that bubble was
         * highlighted for selection.
         */
        private val leftBg = itemView.findViewById<LinearLayout>(R.id.lytLeftView).background
        fun bindData(item: MessageSentList) {
            // Both strings come from msgDtTime with the same input pattern. For example,
            // "05-Mar-2021 03:15:20 PM" gives mDate "05-Mar-2021" and mTime "03:15 PM", and these
            // two values drive the Today/Yesterday label further down.
            val mDate = Utils.convertDateFormat("dd-MMM-yyyy hh:mm:ss a","dd-MMM-yyyy", item.msgDtTime).toString()
            val mTime = Utils.convertDateFormat("dd-MMM-yyyy hh:mm:ss a","hh:mm a", item.msgDtTime).toString()
            // Kotlin's nullable String.equals returns true for two nulls, so a null partySr
            // matches only messages whose fromUserID is also null. Every other message goes to the
            // left-hand branch.
            if(partySr.equals(item.fromUserID) )
            {
                // An empty msg, such as an attachment-only message, hides the text view so the
                // bubble holds only the image.
                if (item.msg != "") {
                    itemView.findViewById<TextView>(R.id.txtText).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.txtText).visibility = View.GONE
                }
                itemView.findViewById<TextView>(R.id.txtText).setText(item.msg)
                // Clears any listener left from a previous bind of this recycled holder, because
                // the link, lead, task and leave branches below each attach one only when their
                // condition matches.
                itemView.findViewById<TextView>(R.id.txtText).setOnClickListener(null)

                // Text containing "http" in any case is rendered as HTML with clickable spans and
                // blue colour, and a tap opens the URL extracted by linkIn with ACTION_VIEW. The
                // branches that follow may replace both the text and the listener, so the last
                // matching branch decides what a tap does.
                if (item.msg.toString().contains("http", true)) {
                    itemView.findViewById<TextView>(R.id.txtText).setText(Html.fromHtml(item.msg.toString()));
                    itemView.findViewById<TextView>(R.id.txtText).setMovementMethod(LinkMovementMethod.getInstance());
                    itemView.findViewById<TextView>(R.id.txtText).setTextColor(ContextCompat.getColor(itemView.context,R.color.colorBlue))
                    itemView.findViewById<TextView>(R.id.txtText).setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkIn(item.msg.toString())))
                        itemView.context.startActivity(intent)
                    }
                }
                // hyperLink holds fields separated by two dollar signs (the literal "$\$" escapes
                // the second one). Lead and timeline messages need at least two fields and task
                // messages at least four. For example, "12$$7" gives leadID "12" and pipeLineID
                // "7". The split runs at bind time, but the indexes are read only when the user
                // taps.
                if (item.hyperLink != "") {
                    // Newlines become <br> because Html.fromHtml treats raw line breaks as plain
                    // whitespace.
                    itemView.findViewById<TextView>(R.id.txtText).setText(Html.fromHtml(item.msg.toString().replace("\n", "<br>")));
                    // The test runs on the rendered text, so words inside HTML tags are not
                    // matched. The lead/timeline check comes first, so text that mentions both
                    // "Lead" and "Task" opens the deal screen.
                    if (itemView.findViewById<TextView>(R.id.txtText).getText().contains("Lead", true) || itemView.findViewById<TextView>(R.id.txtText).getText().contains("timeline", true)) {
                        val arrgeneld = item.hyperLink.split("$\$")
                        itemView.findViewById<TextView>(R.id.txtText).setOnClickListener {
                            val intent = Intent(itemView.context, DealDetailsActivityNew::class.java)
                            intent.putExtra("dealTBType", "1")
                            intent.putExtra("leadID", "" + arrgeneld[0])
                            intent.putExtra("pipeLineID", "" + arrgeneld[1])
                            itemView.context.startActivity(intent)
                        }
                    } else if (itemView.findViewById<TextView>(R.id.txtText).getText().contains("Task", true)) {
                        val arrgeneld = item.hyperLink.split("$\$")
                        itemView.findViewById<TextView>(R.id.txtText).setOnClickListener {
                            val intent = Intent(itemView.context, WorkFlowDetailActivity::class.java)
                            intent.putExtra("taskId", "" + arrgeneld[0])
                            intent.putExtra("taskId2", "" + arrgeneld[1])
                            intent.putExtra("mType", "" + arrgeneld[2])
                            intent.putExtra("isStrike", "" + arrgeneld[3])
                            itemView.context.startActivity(intent)
                        }
                    }
                }
                // Builds a financial-year label from the two-digit current year. For example, "24"
                // gives m = 25 and d = "FY 24-25". The screen filter "My" and the status "Applied"
                // travel in the intent's type and action fields, not as extras.
                if (item.msg.contains("applied", true)) {
                    itemView.findViewById<TextView>(R.id.txtText).setText(Html.fromHtml(item.msg.toString().replace("\n", "<br>")));

                    itemView.findViewById<TextView>(R.id.txtText).setOnClickListener {
                        val m = Integer.parseInt(Utils.getCurrentDate("yy")) + 1
                        val d = "FY " + Utils.getCurrentDate("yy") + "-" + m
                        val intent = Intent(itemView.context, LeaveListActivity::class.java)
                        intent.type = "My"
                        intent.action = "Applied"
                        intent.putExtra("mDate", "" + d)
                        itemView.context.startActivity(intent)
                    }
                }
                // A right-hand message shows the right bubble and hides the whole left container,
                // thumbnail included.
                itemView.findViewById<LinearLayout>(R.id.lytRightView).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.lytLeftViewImg).visibility = View.GONE

                // setAttachment decides by file extension whether the image view shows a picture,
                // a PDF icon or nothing.
                if (item.attachmentUrl != null && !item.attachmentUrl.equals("", true)) {
                    setAttachment(itemView.context, item.attachmentUrl, itemView.findViewById(R.id.imgImage))
                } else {
                    itemView.findViewById<ImageView>(R.id.imgImage).visibility = View.GONE
                }

                // Messages containing "google" get the same link handling as the http branch. This
                // branch runs after the hyperLink and "applied" branches, so for such text it
                // overrides their rendering and tap target.
                if (item.msg.toString().contains("google", true)) {
                    itemView.findViewById<TextView>(R.id.txtText).setText(Html.fromHtml(item.msg.toString()));
                    itemView.findViewById<TextView>(R.id.txtText).setMovementMethod(LinkMovementMethod.getInstance());
                    itemView.findViewById<TextView>(R.id.txtText).setTextColor(ContextCompat.getColor(itemView.context,R.color.colorBlue))
                    itemView.findViewById<TextView>(R.id.txtText).setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkIn(item.msg.toString())))
                        itemView.context.startActivity(intent)
                    }
                }

                // Only one-to-one chats show ticks. Seen takes precedence over delivered, and
                // delivered over the single check, so a seen message shows blue double ticks
                // whatever _isDeliver holds.
                if(type!="group")
                {
                    if(item._isSeen)
                    {
                        itemView.findViewById<ImageView>(R.id.imgTick).setImageResource(R.drawable.ic_double_tick_icon_blue)
                    }
                    else if(item._isDeliver)
                    {
                        itemView.findViewById<ImageView>(R.id.imgTick).setImageResource(R.drawable.ic_double_tick_icon)
                    }
                    else{
                        itemView.findViewById<ImageView>(R.id.imgTick).setImageResource(R.drawable.ic_baseline_check)
                    }
                }
                // The reply preview is chosen by suffix, ignoring case: image URLs load into
                // imgImageReply, PDFs show a fixed icon, and anything else is shown as text. An
                // empty replyText hides the whole reply block.
                if (item.replyText != "") {
                    if(item.replyText.endsWith(".png", true) || item.replyText.endsWith(".jpg", true) || item.replyText.endsWith(".jpeg", true)) {
                        itemView.findViewById<LinearLayout>(R.id.lytReplyed).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txtReplyed).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.imgImageReply).visibility = View.VISIBLE
                        Glide.with(itemView.context).load(item.replyText).into(itemView.findViewById<ImageView>(R.id.imgImageReply))
                    }
                    else if(item.replyText.endsWith(".pdf", true))
                    {
                        itemView.findViewById<LinearLayout>(R.id.lytReplyed).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txtReplyed).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.imgImageReply).visibility = View.VISIBLE
                        // Cancels any Glide request still bound to this recycled view, so an image
                        // load started for an earlier message cannot finish later and replace the
                        // PDF icon.
                        Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.imgImageReply))
                        itemView.findViewById<ImageView>(R.id.imgImageReply).setImageResource(R.drawable.ic_pdf_view)
                    }
                    else {
                        itemView.findViewById<TextView>(R.id.txtReplyed).visibility = View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.lytReplyed).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.imgImageReply).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.txtReplyed).text = "" + item.replyText
                    }
                } else {
                    itemView.findViewById<LinearLayout>(R.id.lytReplyed).visibility = View.GONE
                }
            }
            else {
                // The left-hand branch repeats the text, link, hyperLink and "applied" handling of
                // the right-hand branch, but on the views with the R suffix.
                if (item.msg != "") {
                    itemView.findViewById<TextView>(R.id.txtTextR).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.txtTextR).visibility = View.GONE
                }
                itemView.findViewById<TextView>(R.id.txtTextR).setText(item.msg)
                // Cleared for the same recycling reason as the right-hand text listener.
                itemView.findViewById<TextView>(R.id.txtTextR).setOnClickListener(null)
                if (item.msg.toString().contains("http", true)) {
                    itemView.findViewById<TextView>(R.id.txtTextR).setText(Html.fromHtml(item.msg.toString()));
                    itemView.findViewById<TextView>(R.id.txtTextR).setMovementMethod(LinkMovementMethod.getInstance());
                    itemView.findViewById<TextView>(R.id.txtTextR).setTextColor(ContextCompat.getColor(itemView.context,R.color.colorBlue))
                    itemView.findViewById<TextView>(R.id.txtTextR).setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkIn(item.msg.toString())))
                        itemView.context.startActivity(intent)
                    }
                }
                if (item.hyperLink != "") {
                    itemView.findViewById<TextView>(R.id.txtTextR).setText(Html.fromHtml(item.msg.toString().replace("\n", "<br>")));
                    if (itemView.findViewById<TextView>(R.id.txtTextR).getText().contains("Lead", true) || itemView.findViewById<TextView>(R.id.txtTextR).getText().contains("timeline", true)) {
                        // Same field layout as the right-hand branch: leads need two fields and
                        // tasks need four, read only on tap.
                        val arrgeneld = item.hyperLink.split("$\$")
                        itemView.findViewById<TextView>(R.id.txtTextR).setOnClickListener {
                            val intent = Intent(itemView.context, DealDetailsActivityNew::class.java)
                            intent.putExtra("dealTBType", "1")
                            intent.putExtra("leadID", "" + arrgeneld[0])
                            intent.putExtra("pipeLineID", "" + arrgeneld[1])
                            itemView.context.startActivity(intent)
                        }
                    } else if (itemView.findViewById<TextView>(R.id.txtTextR).getText().contains("Task", true)) {
                        val arrgeneld = item.hyperLink.split("$\$")
                        itemView.findViewById<TextView>(R.id.txtTextR).setOnClickListener {
                            val intent = Intent(itemView.context, WorkFlowDetailActivity::class.java)
                            intent.putExtra("taskId", "" + arrgeneld[0])
                            intent.putExtra("taskId2", "" + arrgeneld[1])
                            intent.putExtra("mType", "" + arrgeneld[2])
                            intent.putExtra("isStrike", "" + arrgeneld[3])
                            itemView.context.startActivity(intent)
                        }
                    }
                }
                // Left-hand "applied" messages open the team view and pass the current month, for
                // example "Mar-2024", not the financial-year label used on the right-hand side.
                if (item.msg.contains("applied", true)) {
                    itemView.findViewById<TextView>(R.id.txtTextR).setText(Html.fromHtml(item.msg.toString().replace("\n", "<br>")));

                    itemView.findViewById<TextView>(R.id.txtTextR).setOnClickListener {
                        val intent = Intent(itemView.context, LeaveListActivity::class.java)
                        intent.type = "Team"
                        intent.action = "Applied"
                        intent.putExtra("mDate", "" + Utils.getCurrentDate("MMM-yyyy"))
                        itemView.context.startActivity(intent)
                    }
                }
                // Hides the right bubble and shows the left container, which also holds the
                // thumbnail and the sender name.
                itemView.findViewById<LinearLayout>(R.id.lytRightView).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lytLeftViewImg).visibility = View.VISIBLE

                // The attachment goes to imgImageR, the left-hand image view, using the same
                // extension rules.
                if (item.attachmentUrl != null && !item.attachmentUrl.equals("", true)) {
                    setAttachment(itemView.context, item.attachmentUrl, itemView.findViewById(R.id.imgImageR))
                } else {
                    itemView.findViewById<ImageView>(R.id.imgImageR).visibility = View.GONE
                }

                if (item.msg.toString().contains("google", true)) {
                    itemView.findViewById<TextView>(R.id.txtTextR).setText(Html.fromHtml(item.msg.toString()));
                    itemView.findViewById<TextView>(R.id.txtTextR).setMovementMethod(LinkMovementMethod.getInstance());
                    itemView.findViewById<TextView>(R.id.txtTextR).setTextColor(ContextCompat.getColor(itemView.context,R.color.colorBlue))
                    itemView.findViewById<TextView>(R.id.txtTextR).setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkIn(item.msg.toString())))
                        itemView.context.startActivity(intent)
                    }
                }
                // In groups the sender name is coloured by Utils.getColour applied to its first
                // letter. substring(0, 1) needs a name that is not blank after trimming. A null
                // name instead puts a round "?" avatar into thumbnail_image.
                if(type=="group") {
                    if (item.fromUserName != null) {
                        val txtName: String = Utils.getColour(item.fromUserName.trim().substring(0, 1))
                        itemView.findViewById<TextView>(R.id.txtTextName).setTextColor(Color.parseColor(txtName))
                        itemView.findViewById<TextView>(R.id.txtTextName).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txtTextName).text = Utils.getFirstCaps(item.fromUserName.trim())
                    }
                    else
                    {
                        defaultImg(itemView.findViewById<ImageView>(R.id.thumbnail_image), "?")
                    }
                }
                else{
                    itemView.findViewById<ImageView>(R.id.thumbnail_image).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.txtTextName).visibility = View.GONE
                }
                // Left-hand reply previews are always shown as text, even when replyText is an
                // image or PDF URL.
                if (item.replyText != "") {
                    itemView.findViewById<LinearLayout>(R.id.lytReplyedR).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txtReplyedR).text = "" + item.replyText
                }
                else {
                    itemView.findViewById<LinearLayout>(R.id.lytReplyedR).visibility = View.GONE
                }
            }

            // A "label" message hides both bubbles after the branches above have set them, and
            // shows msg alone in txtLabel.
            if(item.mimeType=="label")
            {
                itemView.findViewById<TextView>(R.id.txtLabel).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtLabel).text = ""+item.msg
                itemView.findViewById<LinearLayout>(R.id.lytRightView).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.lytLeftViewImg).visibility = View.GONE
            }
            else
            {
                itemView.findViewById<TextView>(R.id.txtLabel).visibility = View.GONE
            }

            // Both timestamp views get the same text because only one side is visible. Today's
            // date gives "Today 03:15 PM", yesterday's gives "Yesterday 03:15 PM", and any other
            // date gives "05-Mar-2021 03:15 PM". An empty mDate leaves whatever text a previous
            // bind set.
            if (mDate != null && !mDate.equals("",true)) {
                if (mDate.equals(Utils.getCurrentDate("dd-MMM-yyyy"), true)) {
                    itemView.findViewById<TextView>(R.id.txtDealTime).text = "Today " + mTime
                    itemView.findViewById<TextView>(R.id.txtDealTimeR).text = "Today " + mTime
                }
                else if (mDate.equals(Utils.getYesterdayDate("dd-MMM-yyyy"), true)) {
                    itemView.findViewById<TextView>(R.id.txtDealTime).text = "Yesterday " + mTime
                    itemView.findViewById<TextView>(R.id.txtDealTimeR).text = "Yesterday " + mTime
                } else {
                    itemView.findViewById<TextView>(R.id.txtDealTime).text = "" + mDate + " " + mTime
                    itemView.findViewById<TextView>(R.id.txtDealTimeR).text = "" + mDate + " " + mTime
                }
            }
            itemView.findViewById<TextView>(R.id.txtTextName).setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // the row's current place after any insertions above it.
                itemClick(adapterPosition, "chat")
            }
            itemView.findViewById<LinearLayout>(R.id.lytReplyed).setOnClickListener {
                itemClick(adapterPosition, "reply")
            }
            // Reapplied on every bind so a recycled row shows the selection state of the message
            // it now holds, not the previous one.
            itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, if (item.isSelected) R.drawable.chat_outgoing_bubble_white2 else R.drawable.chat_outgoing_bubble_white)
            // An unselected left bubble gets back the background captured in leftBg when the
            // holder was created.
            itemView.findViewById<LinearLayout>(R.id.lytLeftView).background = if (item.isSelected) ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2) else leftBg
            itemView.findViewById<LinearLayout>(R.id.lytReplyedR).setOnClickListener {
                itemClick(adapterPosition, "reply")
            }
            // Each long-press handler acts only when msgID is present, so a message without an ID
            // cannot enter selection. It turns on the shared selection flag, marks the item,
            // reports "delete" and highlights the right bubble. Returning true consumes the event
            // so no click fires after it.
            itemView.findViewById<ImageView>(R.id.imgImageR).setOnLongClickListener {
                if (item.msgID != null) {

                    ChatRoomActivity.flagIsSelected = true
                    item.isSelected = true
                    itemClick(adapterPosition, "delete")
                    itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                }
                true
            }
            itemView.findViewById<ImageView>(R.id.imgImageR).setOnLongClickListener {
                if (item.msgID != null) {
                    ChatRoomActivity.flagIsSelected = true
                    item.isSelected = true
                    itemClick(adapterPosition, "delete")
                    itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)

                }
                true
            }
            // Long-pressing a right-hand image starts selection with the same steps as the other
            // long-press handlers.
            itemView.findViewById<ImageView>(R.id.imgImage).setOnLongClickListener {
                if (item.msgID != null) {
                    ChatRoomActivity.flagIsSelected = true
                    item.isSelected = true
                    itemClick(adapterPosition, "delete")
                    itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)

                }
                true
            }
            // A tap toggles selection while selection mode is on: it reports "delete" or
            // "un_delete" and swaps the right bubble between the two backgrounds. Outside
            // selection mode it reports "open". A missing msgID makes the tap do nothing.
            itemView.findViewById<ImageView>(R.id.imgImage).setOnClickListener {
                if (item.msgID != null) {
                    if (ChatRoomActivity.flagIsSelected) {
                        if(!item.isSelected) {
                            item.isSelected = true
                            itemClick(adapterPosition, "delete")
                            itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                        }
                        else{
                            item.isSelected = false
                            itemClick(adapterPosition, "un_delete")
                            itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white)
                        }
                    }
                    else
                    {
                        itemClick(adapterPosition, "open")
                    }
                }
            }
            // A long press on right-hand text uses the same selection steps as a long press on the
            // image.
            itemView.findViewById<TextView>(R.id.txtText).setOnLongClickListener {
                if (item.msgID != null) {
                    ChatRoomActivity.flagIsSelected = true
                    item.isSelected = true
                    itemClick(adapterPosition, "delete")
                    itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                }
                true
            }
            // Long-pressing anywhere on the right bubble also starts selection and reports
            // "delete".
            itemView.findViewById<LinearLayout>(R.id.lytRightView).setOnLongClickListener {
                if (item.msgID != null) {
                    ChatRoomActivity.flagIsSelected = true
                    item.isSelected = true
                    itemClick(adapterPosition, "delete")
                    itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                }
                true
            }
            // A tap on the right bubble does something only while selection mode is on, and then
            // toggles the item the same way the image tap does.
            itemView.findViewById<LinearLayout>(R.id.lytRightView).setOnClickListener {
                if (item.msgID != null) {
                    if(ChatRoomActivity.flagIsSelected) {
                        if (!item.isSelected) {
                            item.isSelected = true
                            itemClick(adapterPosition, "delete")
                            itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                        } else {
                            item.isSelected = false
                            itemClick(adapterPosition, "un_delete")
                            itemView.findViewById<LinearLayout>(R.id.lytRightView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white)
                        }
                    }
                }
            }
            // Left-hand messages report "copy", not "delete", and highlight the left bubble. The
            // static flag still puts the screen into selection mode.
            itemView.findViewById<TextView>(R.id.txtTextR).setOnLongClickListener {
                if (item.msgID != null) {
                    ChatRoomActivity.flagIsSelected = true
                    item.isSelected = true
                    itemClick(adapterPosition, "copy")
                    itemView.findViewById<LinearLayout>(R.id.lytLeftView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)                }
                true
            }
            // Long-pressing the left bubble follows the same steps as long-pressing left-hand
            // text.
            itemView.findViewById<LinearLayout>(R.id.lytLeftView).setOnLongClickListener {
                if (item.msgID != null) {
                    ChatRoomActivity.flagIsSelected = true
                    item.isSelected = true
                    itemClick(adapterPosition, "copy")
                    itemView.findViewById<LinearLayout>(R.id.lytLeftView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                }
                true
            }
            // In selection mode a tap here only ever selects. It never clears the selection, so
            // each tap reports "copy" again.
            itemView.findViewById<LinearLayout>(R.id.lytLeftView).setOnClickListener {
                if (item.msgID != null) {
                    if (ChatRoomActivity.flagIsSelected) {

                        item.isSelected = true
                        itemClick(adapterPosition, "copy")
                        itemView.findViewById<LinearLayout>(R.id.lytLeftView).background = ContextCompat.getDrawable(itemView.context, R.drawable.chat_outgoing_bubble_white2)
                    }
                }
            }
            // Tapping a left-hand image always reports "open", with no msgID check and no regard
            // for selection mode.
            itemView.findViewById<ImageView>(R.id.imgImageR).setOnClickListener {
                itemClick(adapterPosition, "open")
            }
        }


    }

    /**
     * Finds the first "http" in any case and cuts at the first run of whitespace, quote,
     * apostrophe or angle bracket. For example, "see " + URL + "\" more" returns only the URL. The
     * first piece of the split always starts with "http", so index 0 always exists. Text without
     * "http" is returned unchanged.
     */
    private fun linkIn(text: String): String {
        val start = text.indexOf("http", 0, true)
        if (start < 0) return text
        return text.substring(start).split(Regex("[\\s\"'<>]+"))[0]
    }

    /**
     * Builds a round letter avatar from the first character of the trimmed name, upper-cased,
     * coloured by Utils.getColour for that character. A name that is blank after trimming throws
     * in substring.
     */
    private fun defaultImg( thumbnailImage: ImageView, name: String) {
        val drawable: TextDrawable
        val name2 = name.trim().substring(0, 1)
        val generator = TextDrawable.builder()
        drawable = generator.buildRound(name2.toUpperCase(), Color.parseColor(Utils.getColour(name2)))
        thumbnailImage.setImageDrawable(drawable)
    }
    /**
     * The count is read from the shared list on each call, so it reflects the list's size at that
     * moment.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * All view setup happens in bindData. Recycled holders rely on it to overwrite or reset what
     * the previous item set.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mList[position]
        holder.bindData(item)
    }

    /**
     * The extension test ignores case, so ".JPG" counts as an image. A URL that ends in a query
     * string, such as one ending "photo.jpg?v=1", matches no branch and hides the view.
     */
    private fun setAttachment(ctx: Context, attachment: String, imgImage: ImageView) {
        if (attachment.endsWith(".png", true) || attachment.endsWith(".jpg", true) || attachment.endsWith(".jpeg", true)) {
            imgImage.visibility = View.VISIBLE
            Glide.with(ctx).load(attachment).into(imgImage)
        }
        else if(attachment.endsWith(".pdf", true))
        {
            imgImage.visibility = View.VISIBLE
            // Clears any earlier Glide load on this recycled view before the PDF icon is set, so a
            // late image cannot replace the icon.
            Glide.with(ctx).clear(imgImage)
            imgImage.setImageResource(R.drawable.ic_pdf_view);
        }
        else {
            imgImage.visibility = View.GONE
        }
    }

}
