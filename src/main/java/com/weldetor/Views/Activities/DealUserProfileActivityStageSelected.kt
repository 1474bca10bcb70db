/*
 * Position callback for the stage picker in the activity's stage dialog. A valid pick records the
 * stage id, name and send-code flag on the activity. It then switches the dialog between the
 * won-list section and the follow-up section, and finally requests reschedule reasons for that
 * stage. mPos is a shared IntRef, so the caller sees the last picked index.
 */
package com.weldetor.Views.Activities

import android.view.View
import android.widget.LinearLayout
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import kotlin.jvm.internal.Ref

class DealUserProfileActivityStageSelected(private val mPos: Ref.IntRef, private val activity: DealUserProfileActivity, private val mList: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>) : (Int) -> Unit {
    public override fun invoke(position: Int) {
        // Position -1 means nothing is chosen, so no state changes and no request is made.
        if (position != -1) {
            mPos.element = position
            activity.crmTemplateTBSr = "" + mList.get(position).stageID
            activity.stageIDNew = "" + mList.get(position).stageID
            activity.stageNameNew = mList.get(position).stageName
            activity.mIsSendCodeNew = "" + mList.get(position).isSendHappyCode
            run {
                // The last stage in the list is the "won" stage
                if (mList.size == mPos.element + 1) {
                    activity.mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).setVisibility(View.GONE)
                    activity.mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).setVisibility(View.VISIBLE)
                    // An empty mWonList is fetched through setWonList first; otherwise the cached
                    // list is bound directly.
                    if (activity.mWonList.size == 0) {
                        activity.setWonList(activity.mDialogStage)
                    } else {
                        activity.setAdapter(activity.mWonList, activity.mDialogStage)
                    }
                } else {
                    // Moving off the won stage resets the won selection to id "0" and an empty
                    // name.
                    activity.mWonErpId = "0"
                    activity.mWonErpName = ""
                    activity.mDialogStage.findViewById<LinearLayout>(R.id.lytFollowupReasons).setVisibility(View.VISIBLE)
                    activity.mDialogStage.findViewById<LinearLayout>(R.id.lytWonList).setVisibility(View.GONE)
                }
            }
            // Runs for every valid pick, won stage included, using the stage id just stored.
            activity.stageReshedualeReason(activity.pipeLineID, "" + activity.stageIDNew)
        }
    }
}
