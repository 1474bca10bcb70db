/*
 * Lists chat contacts kept locally through ChatContactListDbViewModel and opens a chat room, a
 * profile picture preview or a contact menu from taps on that list. On creation the fragment reads
 * its arguments, either opening a chat room straight away or loading the list filtered by a query.
 * Every list load also reads this user's UserInfo record once from Firebase Realtime Database. If
 * another app name is stored there, a notice is shown in place of the list. Chat rooms are started
 * for result: result code 210 reloads the list and 203 opens a single chat with the returned
 * contact. On resume and pause, db is handed to ChatUtils.setLastSeenAndOnline and
 * ChatUtils.setOffline.
 */
package com.weldetor.Views.Activities.chat

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.ChatContactListList
import com.weldetor.Room.ChatDbViewModel
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.chat.adapter.MyContactNewAdapter
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseFragment
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/**
 * Extends BaseFragment, so it runs as a fragment. The lateinit fields mView, db and mUDModel are
 * set in onCreateView, so nothing may read them before that has run.
 */
class ChatListActivity : BaseFragment() {

    lateinit var mView: View
    var TAG = "ChatListActivity"
    /**
     * Rebuilt on every non-empty emission of the list, so it always wraps the most recently sorted
     * list.
     */
    lateinit var adapter: MyContactNewAdapter
    private lateinit var db: FirebaseDatabase
    lateinit var messagesRef: DatabaseReference
    private lateinit var manager: LinearLayoutManager
    /**
     * Holds the picture URL last fetched by openPic and is overwritten on each call.
     */
    var pic = ""
    // The chat list the view shows; a later load replaces it.
    private var chatList: LiveData<List<ChatContactListList>>? = null

    override fun setUp(view: View) {
    }

    lateinit var mUDModel: UserDetailViewModel
    /**
     * activityViewModels shares these instances with the host activity and its other fragments, so
     * local chat data seen here matches theirs.
     */
    val viewModelDb: ChatDbViewModel by activityViewModels()
    val viewModelChatListDB: ChatContactListDbViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView =
            inflater.inflate(R.layout.activity_chat_list, container, false)
        db = Firebase.database
        // Calling the factory's create directly builds a new UserDetailViewModel on each
        // onCreateView instead of taking one kept by a ViewModelStore.
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
                .create(UserDetailViewModel::class.java)
        mUDModel.init(requireActivity())

        try {
            // Each argument is forced with !!, so a missing key throws and the catch below skips
            // opening a room; a room opens only when all four keys are present. A chat
            // notification names its chat in empPartyACTBSr (the sender, or the group).
            val mType = arguments!!.getString("type")!!
            val mPartySr = arguments!!.getString("empPartyACTBSr")!!
            val mName = arguments!!.getString("name")!!
            val mSubHeading = arguments!!.getString("mSubHeading")!!
            // No picture is passed here, so the room opened from the arguments gets an empty
            // profilePic extra.
            openChatRoom(mName, "" + mSubHeading, "" + mType, mPartySr, "")
        } catch (e: Exception) {

        }
        // The list is loaded at creation only when a query argument is present; otherwise the
        // first load waits for a 210 result or a delete.
        try {
            val mQuery = arguments!!.getString("query")!!
            openLocalChatListData(mQuery)
        } catch (e: Exception) {

        }
        mView.findViewById<ElasticLayout>(R.id.lytAddContact).setOnClickListener {
            // Opens the contact picker under request code 101. onActivityResult switches on the
            // result code, not on this request code.
            startActivityForResult(
                Intent(
                    requireActivity(), EmpLstActivity::class.java
                ), 101
            )
        }
        return mView
    }

    /**
     * Reads this user's UserInfo once to detect a login on another app, then observes the local
     * contact list filtered by s. Each call replaces the previous call's observer, and the
     * observer ends with the fragment's view.
     */
    private fun openLocalChatListData(s: String) {

        // Reads <parentId>/UserInfo/<partySr> a single time; no listener stays attached after the
        // reply.
        db.getReferenceFromUrl("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/")
            .child("" + Prefences.getParentId(requireActivity()) + "/UserInfo")
            .child("" + Prefences.getPartySr(requireActivity()))
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    val mList = dataSnapshot.getValue(
                        UserFCMModel::class.java
                    )

                    // With no stored record the list is left as the observer shows it.
                    if (mList == null) return
                    val mAppName = mList.appName.toString()
                    try {
                        // An empty app name counts as this app, so only a different non-empty name
                        // shows the notice. getString needs an attached fragment, and the catch
                        // keeps a reply that arrives after detach from crashing.
                        if (mAppName != "" && mAppName != getString(R.string.app_name)
                        ) {
                            mView.findViewById<RecyclerView>(R.id.rvChatContactList)
                                .setVisibility(View.GONE)
                            mView.findViewById<TextView>(R.id.txtnoDataFound)
                                .setVisibility(View.VISIBLE)
                            mView.findViewById<TextView>(R.id.txtnoDataFound)
                                .setText("Another device login found. You may Re-login to enable chats on this device.")

                        }

                    } catch (e: Exception) {
                    }

                }

                override fun onCancelled(error: DatabaseError) {
                }
            })

        // The observer is bound to the fragment's view, so it stops when this view is destroyed,
        // and the previous load's observer is removed first, so one load feeds the list.
        chatList?.removeObservers(viewLifecycleOwner)
        chatList = viewModelChatListDB.getAllData(s)
        chatList!!.observe(viewLifecycleOwner, { mList ->

            if (mList != null && mList.isNotEmpty()) {
                // The cast lets Collections.sort reorder the emitted list itself. The adapter and
                // the click callbacks then index this same sorted list by position.
                var mList = mList as ArrayList<ChatContactListList>

                mView.findViewById<RecyclerView>(R.id.rvChatContactList).setVisibility(
                    View.VISIBLE
                )
                mView.findViewById<LottieAnimationView>(R.id.noDataFound).setVisibility(
                    View.GONE
                )
                mView.findViewById<TextView>(R.id.txtnoDataFound).setVisibility(View.GONE)

                try {
                    // newest chat first
                    Collections.sort(mList, Comparator { o1, o2 ->
                        val sdfIn = SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.US)
                        try {
                            sdfIn.parse(o2.last_chat_time)
                                .compareTo(sdfIn.parse(o1.last_chat_time))
                        } catch (e: ParseException) {
                            // Times that fail to parse compare as equal. Other exceptions, such as
                            // a null time, are caught by the outer try, and the list is shown in
                            // whatever order it has then.
                            0
                        }
                    })
                } catch (e: Exception) {

                }


                // The callback gets a position and a mode. "main" opens the chat, "pic" previews
                // the contact's picture and "long" opens the contact menu; any other mode does
                // nothing.
                adapter = MyContactNewAdapter(
                    mList,
                    db,
                    viewModelDb,
                    this@ChatListActivity,
                    { pos: Int, mode: String ->

                        when (mode) {
                            "main" -> {
                                openChatRoom(
                                    mList.get(pos).name,
                                    mList.get(pos).designation,
                                    mList.get(pos).chatType, mList.get(pos).userId, mList.get(pos).profilePic
                                )
                            }
                            "pic" -> {
                                openPic(mList.get(pos).userId)
                            }
                            "long" -> {
                                openPopup(mList.get(pos))
                            }
                        }
                    })

                try {
                    // activity!! throws once the fragment is detached. The catch then leaves the
                    // RecyclerView with its previous manager and adapter.
                    manager = LinearLayoutManager(activity!!)
                    mView.findViewById<RecyclerView>(R.id.rvChatContactList)
                        .setLayoutManager(manager)

                    mView.findViewById<RecyclerView>(R.id.rvChatContactList)
                        .setAdapter(adapter)
                } catch (e: Exception) {

                }
            } else {
                // A null or empty list shows the animation and the text view, which may still hold
                // the another-device notice.
                mView.findViewById<RecyclerView>(R.id.rvChatContactList).setVisibility(
                    View.GONE
                )
                mView.findViewById<LottieAnimationView>(R.id.noDataFound).setVisibility(
                    View.VISIBLE
                )
                mView.findViewById<TextView>(R.id.txtnoDataFound).setVisibility(View.VISIBLE)
            }

        })


    }

    fun openPopup(mData: ChatContactListList) {
        // The dialog is cancelable, so a tap outside or Back closes it like the close icon does.
        val mDialog = Utils.MyCustomDialog(
            requireActivity(),
            R.layout.dialog_contact_menu
        )
        mDialog.show()
        mDialog.setCancelable(true)

        mDialog.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
            mDialog.dismiss()
        }
        mDialog.findViewById<TextView>(R.id.txtName).setText("" + mData.name)
        mDialog.findViewById<TextView>(R.id.txtViewProfile).setOnClickListener {
            mDialog.dismiss()
            // Only single chats have a profile to preview; for any other chat type this item just
            // closes the menu.
            if (mData.chatType == "single") {
                openPic(mData.userId)
            }

        }

        mDialog.findViewById<TextView>(R.id.txtViewChat).setOnClickListener {
            mDialog.dismiss()
            openChatRoom(
                mData.name,
                mData.designation,
                mData.chatType, mData.userId, mData.profilePic
            )
        }

        // Deletion asks for confirmation first; NO only closes the dialog.
        mDialog.findViewById<TextView>(R.id.txtDelete).setOnClickListener {
            mDialog.dismiss()
            val builder =
                android.app.AlertDialog.Builder(requireActivity())
            builder.setTitle("")
            builder.setMessage("Are you sure want to delete conversation?")

            builder.setPositiveButton("YES") { dialog, which ->
                dialog.dismiss()
                deleteFromlocal(mData.userId)
            }
            builder.setNegativeButton("NO") { dialog, which ->
                dialog.dismiss()
            }

            builder.show()

        }
    }

    private fun deleteFromlocal(userId: String?) {
        // A null userId throws here. After the delete, the list is reloaded with an empty query,
        // which replaces any filtered observer.
        viewModelChatListDB.deleteSingleData(userId!!)
        openLocalChatListData("")
    }

    fun openPic(userId: String?) {
        // This local messagesRef shadows the field of the same name. A null userId becomes the key
        // "null" through string concatenation.
        var messagesRef =
            db.getReferenceFromUrl("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/")
                .child(Prefences.getParentId(requireActivity()) + "/UserInfo")
                .child("" + userId)

        messagesRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A fragment left before the reply arrives has no activity to open the preview from.
                if (!isAdded) return

                val usernamelst = dataSnapshot.getValue(UserFCMModel::class.java) ?: return

                // A missing picture becomes the string "null", because toString on a null value
                // gives that text.
                pic = usernamelst.profilePic.toString()

                val list = java.util.ArrayList<String>()
                list.add(pic)
                val intent = Intent(
                    requireActivity(), ImagePreviewActivity::class.java
                )
                // ImagePreviewActivity receives a one-element list under "imageArray".
                intent.putStringArrayListExtra("imageArray", list)
                startActivity(
                    intent,
                    animBundleFIO()
                )
            }

            override fun onCancelled(error: DatabaseError) {}
        })
    }

    fun openChatRoom(name: String?, des: String?, type: String?, userId: String?, profilePic: String?) {
        // Null name, userId, des or profilePic values arrive as the text "null", while type is
        // passed as it is and may stay null.
        val mIntent = Intent(
            requireActivity(),
            ChatRoomActivity::class.java
        )
        mIntent.putExtra("name", "" + name)
        mIntent.putExtra("userId", "" + userId)
        mIntent.putExtra("subHeading", "" + des)
        mIntent.putExtra("type", type)
        mIntent.putExtra("_id", "")
        mIntent.putExtra("profilePic", "" + profilePic)
        // Request code 202. The room's reply is handled by its result code in onActivityResult.
        startActivityForResult(mIntent, 202)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent is ignored entirely, even when its code is 210.
        if (data != null) {
            when (resultCode) {
                // 210 reloads with an empty query, dropping any filter the list was opened with.
                210 -> {
                    openLocalChatListData("")
                }
                101 -> {
                    var mName = data.getStringExtra("name")
                    var muserId = data.getStringExtra("userId")
                    var mdisignation = data.getStringExtra("disignation")
                }
                202 -> {
                    var mName = data.getStringExtra("name")
                    var muserId = data.getStringExtra("userId")
                    var mdisignation = data.getStringExtra("disignation")

                }
                // Opens a single chat with the returned contact. parentId, adminIds and _id are
                // sent empty, and the room is again started under 202.
                203 -> {
                    var mName = data.getStringExtra("name")
                    var muserId = data.getStringExtra("userId")
                    var mdisignation = data.getStringExtra("disignation")
                    var profilePic = data.getStringExtra("profilePic")
                    var emailid = data.getStringExtra("emailid")

                    val mIntent = Intent(requireActivity(), ChatRoomActivity::class.java)
                    mIntent.putExtra("name", "" + mName)
                    mIntent.putExtra("userId", "" + muserId)
                    mIntent.putExtra("parentId", "")
                    mIntent.putExtra("subHeading", "" + mdisignation)
                    mIntent.putExtra("disignation", "" + mdisignation)
                    mIntent.putExtra("type", "single")
                    mIntent.putExtra("adminIds", "")
                    mIntent.putExtra("_id", "")
                    mIntent.putExtra("profilePic", "" + profilePic)
                    mIntent.putExtra("emailid", "" + emailid)
                    startActivityForResult(
                        mIntent,
                        202
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // db is reassigned from Firebase.database before each status call, so these calls do not
        // depend on onCreateView having set it.
        db = Firebase.database
        ChatUtils.setLastSeenAndOnline(db, requireActivity())
    }

    override fun onPause() {
        super.onPause()
        // Each resume call to setLastSeenAndOnline is matched here by setOffline when the fragment
        // pauses.
        db = Firebase.database
        ChatUtils.setOffline(db, requireActivity())
    }

}
