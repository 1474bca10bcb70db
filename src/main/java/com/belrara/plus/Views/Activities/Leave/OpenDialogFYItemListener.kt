package com.belrara.plus.Views.Activities.Leave

import android.app.Dialog
import android.widget.TextView

import com.weldetor.R
import com.weldetor.Utils.Utils

/**
 * Row click of the financial-year dialog on LeaveListActivity: the chosen year's bounds become
 * the "My" leave range, its label is shown, and the list reloads from the first page.
 */
class OpenDialogFYItemListener(
    private val dialog: Dialog,
    private val activity: LeaveListActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        dialog.dismiss()
        val mFY = Utils.getLastFiveFinancialYear()[position]
        activity.mFromDT = mFY.fromDt
        activity.mToDT = mFY.toDt
        activity.mMonthYear = mFY.fy
        activity.findViewById<TextView>(R.id.txtDashboardDate).text = mFY.fy
        activity.mIndex = 1
        activity.callListApi()
    }
}
