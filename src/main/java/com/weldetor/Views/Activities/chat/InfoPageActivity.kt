/*
 * Shows the delivery and read status of one chat message, choosing between a single-chat layout
 * and a group layout from intent extras. onCreate reads the extras, and then one of two paths
 * runs. getData fills the single layout from one Room row, observed through the view model.
 * getChatInfo observes the message text and the per-member status rows, splits those rows into
 * seen and delivered-only lists, and gives each list its own RecyclerView adapter. Both paths use
 * LiveData observers bound to this activity, so the views refresh each time the stored rows
 * change.
 */
package com.weldetor.Views.Activities.chat

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.GroupChatInfoList
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.chat.adapter.SeenMessageGuyesListAdapter
import com.weldetor.Views.Base.BaseChatActivity
import com.skydoves.elasticviews.ElasticImageView

class InfoPageActivity : BaseChatActivity() {
    val viewModelChatListDB by viewModels<ChatContactListDbViewModel>()
    /**
     * Message id used as the key for both view-model queries.
     */
    var ids: String = ""
    var mType: String = ""
    var groupId: String = ""
    /**
     * Members the message reached but who have not seen it; filled only by the getChatInfo
     * observer.
     */
    var mDeliveryData = arrayListOf<GroupChatInfoList>()
    var mSeenData = arrayListOf<GroupChatInfoList>()
    private lateinit var db: FirebaseDatabase
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_page)
        db = Firebase.database
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener { finish() }
        // All three extras are forced non-null, so starting this screen without any of them throws
        // at once. groupId is required even on the single path, though only getChatInfo uses it.
        ids = intent.getStringExtra("id")!!
        mType = intent.getStringExtra("mType")!!
        groupId = intent.getStringExtra("groupId")!!
        // Any mType other than "single" takes the group path.
        if (mType == "single") {
            getData(ids)
            findViewById<LinearLayout>(R.id.lytSingle).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lytGroup).visibility = View.GONE
        } else {
            getChatInfo()
            findViewById<LinearLayout>(R.id.lytSingle).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lytGroup).visibility = View.VISIBLE
        }
    }

    private fun getChatInfo() {
        // The result is forced non-null, and only the first row of each emission is read, to show
        // the message text.
        var l = viewModelChatListDB.getDataById(ids)!!
        l.observe(this) { user ->
            if (!user.isNullOrEmpty()) {
                var use = user[0]
                findViewById<TextView>(R.id.txtText).text = (use.msg + "")
            }
        }
        var li = viewModelChatListDB.getDataChatInfo(ids, groupId)!!
        li.observe(this) { user ->
            if (!user.isNullOrEmpty()) {
                // Rebuild the lists on every emission so entries are not duplicated
                mSeenData.clear()
                mDeliveryData.clear()
                for (i in user) {
                    // Seen outranks delivered, so each member lands in at most one list. For
                    // example, seen=true and delivery=true goes only to mSeenData, while
                    // seen=false and delivery=false appears in neither list.
                    if (i.seen) {
                        var data = GroupChatInfoList(
                            "",
                            "",
                            i.userId + "",
                            true,
                            i.deliveryTime + "",
                            true,
                            i.seenTime + ""
                        )
                        mSeenData.add(data)
                    } else {
                        if (i.delivery) {
                            // A delivered-only entry passes deliveryTime in both time slots, with
                            // false as the sixth argument where seen entries pass true.
                            var data = GroupChatInfoList(
                                "",
                                "",
                                i.userId + "",
                                true,
                                i.deliveryTime + "",
                                false,
                                i.deliveryTime + ""
                            )
                            mDeliveryData.add(data)
                        }
                    }
                }
                // Both adapters are rebuilt from the refilled lists on every emission rather than
                // updated in place.
                setDeliveryAdapter(mDeliveryData)
                setSeenAdapter(mSeenData)
            }
        }
    }

    private fun setDeliveryAdapter(lastSeenGuys: ArrayList<GroupChatInfoList>) {
        findViewById<RecyclerView>(R.id.rvDeliveryData).layoutManager = LinearLayoutManager(this)
        // The empty trailing lambda gives the list items no click action on this screen.
        val adapter = SeenMessageGuyesListAdapter(lastSeenGuys, db) {}
        findViewById<RecyclerView>(R.id.rvDeliveryData).adapter = adapter
    }

    private fun setSeenAdapter(lastSeenGuys: ArrayList<GroupChatInfoList>) {
        findViewById<RecyclerView>(R.id.rvSeenData).layoutManager = LinearLayoutManager(this)
        val adapter = SeenMessageGuyesListAdapter(lastSeenGuys, db) {}
        findViewById<RecyclerView>(R.id.rvSeenData).adapter = adapter
    }

    private fun getData(ids: String) {
        // The same query as in getChatInfo, but here the first row also supplies the timestamps
        // and the tick state for the single layout.
        var l = viewModelChatListDB.getDataById(ids)!!
        l.observe(this) { user ->
            if (!user.isNullOrEmpty()) {
                var use = user[0]
                findViewById<TextView>(R.id.txtText).text = (use.msg + "")
                // A missing read or delivery time is shown as "-" instead of being left blank.
                if (use.seenDt != null) {
                    findViewById<TextView>(R.id.txtReadTime).text = use.seenDt + ""
                } else {
                    findViewById<TextView>(R.id.txtReadTime).text = "-"
                }
                if (use.deliveryDt != null) {
                    findViewById<TextView>(R.id.txtDeliverTime).text = use.deliveryDt + ""
                } else {
                    findViewById<TextView>(R.id.txtDeliverTime).text = "-"
                }

                // msgDtTime is parsed as "dd-MMM-yyyy hh:mm:ss a" and split into a date part and a
                // time part, for example "05-Jan-2024" and "03:10:00 PM".
                var dt =
                    Utils.convertDateFormat("dd-MMM-yyyy hh:mm:ss a", "dd-MMM-yyyy", use.msgDtTime).toString()
                var tm =
                    Utils.convertDateFormat("dd-MMM-yyyy hh:mm:ss a", "hh:mm:ss a", use.msgDtTime).toString()
                // The time label is set only when the formatted date is non-empty. The date is
                // compared case-insensitively with today's and yesterday's dates in the same
                // pattern, so a message sent today at 03:10:00 PM reads "Today 03:10:00 PM", and
                // an older one shows its full date before the time.
                dt?.let {
                    if (!it.equals("", true)) {
                        if (it.equals(
                                Utils.getCurrentDate("dd-MMM-yyyy"),
                                true
                            )
                        ) {
                            findViewById<TextView>(R.id.txtDealTime).text = ("Today $tm")
                        } else if (it.equals(
                                Utils.getYesterdayDate("dd-MMM-yyyy"),
                                true
                            )
                        ) {
                            findViewById<TextView>(R.id.txtDealTime).text = ("Yesterday $tm")
                        } else {
                            findViewById<TextView>(R.id.txtDealTime).text = ("$dt $tm")
                        }

                    }
                }

                // Seen is checked before delivered: a seen message gets the blue double tick, a
                // delivered one the plain double tick, and anything else a single check.
                if (use._isSeen) {
                    findViewById<ImageView>(R.id.imgTick).setImageResource(R.drawable.ic_double_tick_icon_blue)
                } else if (use._isDeliver) {
                    findViewById<ImageView>(R.id.imgTick).setImageResource(R.drawable.ic_double_tick_icon)
                } else {
                    findViewById<ImageView>(R.id.imgTick).setImageResource(R.drawable.ic_baseline_check)
                }
            }
        }
    }
}
