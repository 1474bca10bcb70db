package com.weldetor.Views.Activities.chat.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.google.firebase.database.FirebaseDatabase
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.ChatDbViewModel
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.chat.ChatListActivity
import com.weldetor.databinding.ItemMyContactRawBinding

import java.util.ArrayList

/**
 * The chat list: one row per conversation with its picture, name, last message and time. A tap
 * on the row reports "main", on the picture "pic", and a long press "long".
 */
class MyContactNewAdapter(
    val mList: ArrayList<ChatContactListList>,
    val db: FirebaseDatabase,
    val viewModelDb: ChatDbViewModel,
    val activity: ChatListActivity,
    var itemClick: (pos: Int, mode: String) -> Unit
) : RecyclerView.Adapter<MyContactNewAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(ItemMyContactRawBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = mList[position]
        val binding = holder.binding
        binding.txtUserName.text = item.name
        // In a group the sender's name leads the message; a message of one's own reads "You".
        val sender = if (item.last_chat_senderID == Prefences.getPartySr(holder.itemView.context)) "You" else item.last_chat_sender_name
        val message = if (item.messageType == "text" || item.messageType == "") item.last_chat else item.messageType
        binding.txtLastMessage.text = if (item.chatType == "group" && sender != "") "$sender: $message" else message
        binding.imgDoc.visibility = if (item.messageType == "text" || item.messageType == "") View.GONE else View.VISIBLE
        binding.txtLastMessageTime.text = item.last_chat_time
        binding.txtCount.visibility = View.GONE
        Glide.with(holder.itemView.context).clear(binding.thumbnailImage)
        if (item.profilePic != "" && item.profilePic != "null") {
            Glide.with(holder.itemView.context)
                .load(item.profilePic)
                .circleCrop()
                .into(binding.thumbnailImage)
        } else if (item.name.trim() != "") {
            val letter = item.name.trim().substring(0, 1)
            binding.thumbnailImage.setImageDrawable(
                TextDrawable.builder().buildRound(letter.toUpperCase(), Color.parseColor(Utils.getColour(letter)))
            )
        } else {
            binding.thumbnailImage.setImageDrawable(null)
        }
        binding.lnbackground.setOnClickListener { itemClick(position, "main") }
        binding.thumbnailImage.setOnClickListener { itemClick(position, "pic") }
        binding.lnbackground.setOnLongClickListener {
            itemClick(position, "long")
            true
        }
    }

    class MyHolder(val binding: ItemMyContactRawBinding) : RecyclerView.ViewHolder(binding.root)
}
