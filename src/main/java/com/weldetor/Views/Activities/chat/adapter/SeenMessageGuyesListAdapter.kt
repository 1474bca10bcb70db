/*
 * Shows a RecyclerView list of group-chat entries, each row giving a user's name, avatar and seen
 * time. onBindViewHolder passes the entry to MyHolder.bindData, which sets the time at once and
 * calls getUserName to fill the name and picture later. getUserName makes a one-time Realtime
 * Database read under the stored parent id, then either loads the profile picture with Glide or
 * draws a letter badge. The user id stored in the name view's tag links each async result to the
 * row that is currently bound.
 */
package com.weldetor.Views.Activities.chat.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.weldetor.R
import com.weldetor.Room.GroupChatInfoList
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.chat.model.UserFCMModel

import java.util.Locale

/**
 * The adapter reads mList by position at bind time, so changing it needs the matching notify call
 * before rows update.
 */
class SeenMessageGuyesListAdapter(
    var mList: ArrayList<GroupChatInfoList>,
    var db: FirebaseDatabase,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<SeenMessageGuyesListAdapter.MyHolder>() {
    /**
     * The second parameter is the view type, not a position; every row uses the same layout, so it
     * is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): MyHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_seen_list_raw, parent, false)
        return MyHolder(v)
    }

    override fun getItemCount(): Int {
        val i = mList.size
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mListPos = mList[position]
        holder.bindData(mListPos)
    }

    @SuppressLint("SetTextI18n")
    private fun getUserName(nameTv: TextView, thumImg: ImageView, UseerId: String, ctx: Context) {
        // The user record is read once per bind, and a result that arrives after the holder has
        // been bound to another user is dropped.
        nameTv.tag = UseerId
        // The record path is the stored parent id plus "/UserInfo", then the user id as a child
        // key.
        db.getReferenceFromUrl("https://realtime-db.example/")
            .child(Prefences.getParentId(ctx) + "/UserInfo").child(UseerId).addListenerForSingleValueEvent(object :
                ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // If a row is rebound from user A to user B before A's data arrives, the tag
                    // holds B and A's result is discarded.
                    if (nameTv.tag != UseerId) return
                    // A missing record gives null, so the row keeps whatever name and image it
                    // already showed.
                    val userModel = dataSnapshot.getValue(UserFCMModel::class.java) ?: return
                    try {
                        // toString() turns a null field into the text "null", so a missing picture
                        // still takes the Glide branch.
                        val userName = userModel.name.toString()
                        val userImgUrl = userModel.profilePic.toString()
                        nameTv.text = "" + userName
                        if (userImgUrl != "") {
                            Glide.with(ctx).load(userImgUrl).circleCrop().into(thumImg)
                        } else {
                            // No picture: show a round badge with the first letter of the name
                            val Alphabet =
                                userName.trim { it <= ' ' }.substring(0, 1)
                            val drawable = TextDrawable.builder().buildRound(
                                Alphabet.uppercase(Locale.getDefault()),
                                Color.parseColor(Utils.getColour(Alphabet))
                            )
                            thumImg.setImageDrawable(drawable)
                        }
                    } catch (e: java.lang.Exception) {
                        // failures while showing the user are ignored
                    }
                }

                // A cancelled read leaves the row as it was.
                override fun onCancelled(databaseError: DatabaseError) {}
            })
    }

    /**
     * It is an inner class so bindData can call the adapter's getUserName, which uses db.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        fun bindData(mList: GroupChatInfoList) {
            try {
                getUserName(
                    itemView.findViewById(R.id.txtName),
                    itemView.findViewById(R.id.thumbnail_image),
                    mList.userId,
                    itemView.context
                )
                // The time is set synchronously, before the name arrives; a null seenTime shows as
                // "null".
                itemView.findViewById<TextView>(R.id.txtTime).text =
                    "" + mList.seenTime
            } catch (e: Exception) {
                // failures while binding are ignored
            }
        }
    }
}
