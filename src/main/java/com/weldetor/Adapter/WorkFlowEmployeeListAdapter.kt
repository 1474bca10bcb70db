/*
 * Shows employee rows in one of two layouts, chosen by mType. With "Doer", each row is plain and a
 * tap reports (position, true). With any other value, each row has a checkbox for picking
 * followers. Rows for the doer (mDoer), the creator (empId) and anyone already in mFollowerList
 * are dimmed, and ticking them is undone with a toast. Ticked positions are kept in
 * mCheckedPositions so recycled rows show them again, and each accepted tick or untick goes to
 * itemClick with a true or false flag.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import java.util.ArrayList

/**
 * mDoer and empId are compared with each row's sr to find the doer and creator rows. A null
 * mFollowerList skips every existing-follower check.
 */
class WorkFlowEmployeeListAdapter(val mList: ArrayList<ApiResponseModels.EmployeeListResponse.Response.ObjLst>,
                                  var mType: String, var mDoer: String, var empId: String ,
                                  var mFollowerList: ArrayList<ApiResponseModels.CrmFollowers>?, var itemClick: (Int, Boolean) -> Unit)
    : RecyclerView.Adapter<WorkFlowEmployeeListAdapter.MyHolder>(){

    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    lateinit var v: View
    /**
     * Stays -1 unless set elsewhere; bindData checks a row's box when this equals its
     * position or when the row was ticked earlier.
     */
    var mSelectedPos: Int = -1

    /**
     * Adapter positions ticked through the checkbox: added on an accepted tick, removed on untick.
     * addList only appends at the end, so positions already stored still point at the same
     * employees.
     */
    private val mCheckedPositions = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {

        // viewType is ignored, so mType picks one layout for every row. bindData branches on the
        // same string, so the ids it looks up match the inflated layout.
        if (mType == "Doer") {
            v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_employee_raw_d, parent, false)
        } else {
            v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_employee_raw_checkbox, parent, false)
        }

        return MyHolder(v)
    }

    override fun getItemCount(): Int  = mList.size

    fun getSelectedPos(): Int{
        return mSelectedPos
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mList: ApiResponseModels.EmployeeListResponse.Response.ObjLst) {

            // Doer rows track no checked state; a tap anywhere on lnbackground always reports
            // true.
            if(mType == "Doer"){

                itemView.findViewById<TextView>(R.id.txtLeadSourceName).text = mList.erpName
                itemView.findViewById<TextView>(R.id.txtDesignation).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtDesignation).text = mList.partyGroupName
                itemView.findViewById<LinearLayout>(R.id.lnbackground).setOnClickListener {
                    itemClick(adapterPosition, true)
                }

            }else{

                // Each of the three branches sets focusable and alpha both ways, so a row dimmed
                // for a doer is restored when it is reused for an ordinary employee. The doer test
                // runs first, so if mDoer equals empId the label reads "(Doer)".
                if(mDoer == mList.sr){

                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusable = false
                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusableInTouchMode = false
                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.txtDesignationC).text = mList.partyGroupName + " (Doer)"

                }else if(empId == mList.sr){

                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusable = false
                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusableInTouchMode = false
                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).alpha = 0.5f
                    itemView.findViewById<TextView>(R.id.txtDesignationC).text = mList.partyGroupName + " (Creator)"

                }else{

                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusable = true
                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusableInTouchMode = true
                    itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).alpha = 1f
                    itemView.findViewById<TextView>(R.id.txtDesignationC).text = mList.partyGroupName

                }

                // A recycled row still holds its last row's listener: it must not hear this reset.
                itemView.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener(null)
                // For example, if rows 2 and 7 were ticked, mCheckedPositions holds {2, 7}, and
                // row 7 shows as checked again when it scrolls back into view.
                itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = mSelectedPos == adapterPosition || mCheckedPositions.contains(adapterPosition)
                itemView.findViewById<CheckBox>(R.id.checkBox).text = mList.erpName

                // A follower whose followerErpID equals this row's sr dims the row and makes it
                // unfocusable. This check runs after the branch above, so it overrides the alpha
                // of 1 set there.
                if(mFollowerList != null){

                    if((mFollowerList?.size ?: 0) > 0) {
                        for (i in mFollowerList!!) {
                            if (i.followerErpID == mList.sr) {
                                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusable = false
                                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).isFocusableInTouchMode = false
                                itemView.findViewById<CheckBox>(R.id.checkBox).isFocusable = false
                                itemView.findViewById<CheckBox>(R.id.checkBox).isFocusableInTouchMode = false
                                itemView.findViewById<LinearLayout>(R.id.clickChekboxMain).alpha = 0.5f
                            }
                        }
                    }
                }

                // The listener is attached only after isChecked has been restored, so restoring
                // the saved state never reports a tick.
                itemView.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, select ->
                    if (mType != "Doer") {
                        if (mDoer == mList.sr) {
                            // Setting isChecked to false inside this listener runs the listener
                            // again with select false, which takes this same doer branch.
                            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = false
                            Toast.makeText(itemView.context, "Doer can't follower! please select another employee.", Toast.LENGTH_SHORT).show()
                        } else if (empId == mList.sr) {
                            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = false
                            Toast.makeText(itemView.context, "Creator can't follower! please select another employee.", Toast.LENGTH_SHORT).show()
                        } else {

                            if(mFollowerList != null){
                                if((mFollowerList?.size ?: 0) > 0) {
                                    for (i in mFollowerList!!) {
                                        if (i.followerErpID == mList.sr) {
                                            // Unticking here runs the listener again with select
                                            // false; it finds the same follower match and returns,
                                            // so itemClick is not called.
                                            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = false
                                            Toast.makeText(itemView.context, "Already added as follower! please select another employee.", Toast.LENGTH_SHORT).show()
                                            return@setOnCheckedChangeListener
                                        }
                                    }
                                }
                            }

                            if (select) {
                                // The limit of five reads the size of Utils.mListFollowName, not
                                // mCheckedPositions; with five names already in that list, a sixth
                                // tick is undone.
                                if(Utils.mListFollowName.size < 5){
                                    mCheckedPositions.add(adapterPosition)
                                    itemClick(adapterPosition, true)
                                }else{
                                    // This untick runs the listener again with select false, which
                                    // reaches the else branch below and calls itemClick(position,
                                    // false).
                                    itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = false
                                    Toast.makeText(itemView.context, "Sorry! Max 5 followers can add.", Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                mCheckedPositions.remove(adapterPosition)
                                itemClick(adapterPosition, false)
                            }
                        }
                    }
                }
            }

        }

    }

    fun addList(mUpdateList: List<ApiResponseModels.EmployeeListResponse.Response.ObjLst>) {
        // Appends without clearing; previousIndex is the first new row. For 10 rows plus 5 new
        // ones, the insert starts at 10 with a count of 5.
        val previousIndex = mList.size
        // mList is the list object passed to the constructor, so whoever holds that list also sees
        // the appended rows.
        mList.addAll(mUpdateList)
        notifyItemRangeInserted(previousIndex, mList.size - previousIndex)
    }

}
