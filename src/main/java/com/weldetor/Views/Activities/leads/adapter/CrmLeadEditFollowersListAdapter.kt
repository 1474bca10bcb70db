/*
 * Lists employees with a checkbox each, so the user can pick new followers for a lead. Each
 * accepted tick or untick is reported to the owner through itemClick, with the row position. The
 * lead's doer (mDoer matched against agentErpID) and employees whose ERP id is already in
 * mFollowerList are dimmed on bind and refused in the checkbox listener. Ticked positions are kept
 * in mCheckedPositions so recycled rows redraw correctly. A tick is refused once
 * Utils.mListFollowName holds five or more entries, a list this adapter only reads.
 */
package com.weldetor.Views.Activities.leads.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.EmplistAssignPipelineResponse.Response.ObjAssignPipelineToAgentLst
import com.weldetor.R
import com.weldetor.Utils.Utils

import java.util.ArrayList

/**
 * mDoer and mFollowerList are read on every bind and on every tick, so changing them affects only
 * rows bound or clicked afterwards; mList is grown through addList.
 */
class CrmLeadEditFollowersListAdapter(
    val mList: ArrayList<ObjAssignPipelineToAgentLst>,
    var mDoer: String,
    var mFollowerList: ArrayList<CrmFollowers>?,
    var itemClick: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<CrmLeadEditFollowersListAdapter.MyHolder>() {
    /**
     * Holds only the most recently inflated row; each holder keeps its own itemView.
     */
    lateinit var v: View
    /**
     * A value of -1 means no row; this class never assigns it, so only callers can use it to make
     * a row start ticked.
     */
    var mSelectedPos: Int = -1
    /**
     * Keyed by adapter position rather than by employee, which stays valid because addList only
     * appends at the end.
     */
    private val mCheckedPositions = HashSet<Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_employee_raw_checkbox, parent, false)
        return MyHolder(v)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getSelectedPos(): Int {
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val listItem = mList[position]
        holder.bindData(listItem)

    }

    /**
     * Appends and notifies just the new range: with 10 rows and 5 new ones it reports 5 inserted
     * from position 10, leaving earlier rows and their ticked positions untouched.
     */
    fun addList(mUpdateList: List<ObjAssignPipelineToAgentLst>) {
        val lastSize = mList.size
        mList.addAll(mUpdateList)
        notifyItemRangeInserted(lastSize, mList.size - lastSize);
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: ObjAssignPipelineToAgentLst) {

            // The doer of the lead is shown dimmed and cannot be chosen as a follower
            if (mDoer.equals(mList.agentErpID)) {
                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusable = false
          itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).setFocusableInTouchMode(false);
                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).alpha = 0.5f
                itemView.findViewById<TextView>(R.id.txtDesignationC).setText("${mList.accountGroup} (Doer)" )
            } else {
                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusable = true
                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).setFocusableInTouchMode(true);

                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).alpha = 1f
                itemView.findViewById<TextView>(R.id.txtDesignationC).setText(mList.accountGroup)
            }
           // A rebound row is drawn ticked when it is mSelectedPos or was ticked earlier; the old
           // listener is dropped first so it does not hear this reset.
           itemView.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener(null)
           itemView.findViewById<CheckBox>(R.id.checkBox).isChecked =
                mSelectedPos == adapterPosition || mCheckedPositions.contains(adapterPosition)
            itemView.findViewById<CheckBox>(R.id.checkBox).setText(mList.agentName)



            // Employees that already follow the lead are shown dimmed
            if (mFollowerList != null) {
                if (mFollowerList!!.size > 0) {
                    for (followers in mFollowerList!!) {
                        if (followers.followerErpID.equals(mList.agentErpID)) {
                         // Unlike the doer case, the checkbox itself is also made unfocusable
                         // here; the doer checks above reset only the container's focus and alpha
                         // on each bind.
                         itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusable = false
                            itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).setFocusableInTouchMode(false);

                          itemView.findViewById<CheckBox>(R.id.checkBox).isFocusable = false
                            itemView.findViewById<CheckBox>(R.id.checkBox).setFocusableInTouchMode(false);

                            itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).alpha = 0.5f
                        }
                    }

                }

            }

            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // employee's handler.
            itemView.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
                if (mDoer.equals(mList.agentErpID)) {
                    // Undoes the tick so the doer never stays checked; no itemClick is sent on
                    // this path.
                    itemView.findViewById<CheckBox>(R.id.checkBox).setChecked(false)
                    Toast.makeText(
                        itemView.context,
                        "Doer can't follower! please select another employee.",
                        Toast.LENGTH_SHORT
                    ).show()

                } else {
                    if (mFollowerList != null) {
                        if (mFollowerList!!.size > 0) {

                            for (followers in mFollowerList!!) {
                                if (followers.followerErpID.equals(mList.agentErpID)) {
                                    itemView.findViewById<CheckBox>(R.id.checkBox).setChecked(false)

                                    Toast.makeText(
                                        itemView.context,
                                        "Already added as follower! please select another employee.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // Returns from this listener call only, so neither
                                    // mCheckedPositions nor itemClick sees the rejected employee.
                                    return@setOnCheckedChangeListener
                                }
                            }
                        }

                    }
                    if (isChecked) {
                        // The cap reads a shared list that this adapter never writes: with 4
                        // entries the tick is accepted and recorded, with 5 it is undone. The !!
                        // makes a null list throw here.
                        if (Utils.mListFollowName!!.size < 5) {
                            // adapterPosition is read at click time, so it matches the row's
                            // current place in mList.
                            mCheckedPositions.add(adapterPosition)
                            itemClick(adapterPosition, true)
                        } else {
                            // setChecked(false) calls this listener again with isChecked false,
                            // which runs the untick branch below and so also sends
                            // itemClick(position, false) for the refused tick.
                            itemView.findViewById<CheckBox>(R.id.checkBox).setChecked(false)
                            Toast.makeText(
                                itemView.context,
                                "Sorry! Max 5 followers can add.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        // Removing a position that is not in the set leaves it unchanged, as
                        // happens on that re-entry from the cap branch.
                        mCheckedPositions.remove(adapterPosition)
                        itemClick(adapterPosition, false)
                    }
                }
            }
        }


    }

}
