/*
 * Handles a stage pick in mDialogStage. It records the index in a shared Ref.IntRef and copies the
 * stage's id, name and happy-code flag into activity fields. It then switches between the
 * follow-up reasons and the won list, and asks the activity to reload reschedule reasons.
 */
package com.weldetor.Views.Activities

import android.view.View
import android.widget.LinearLayout

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R.id as ViewIds

import java.util.ArrayList

import kotlin.Unit
import kotlin.jvm.internal.Ref

internal class StageSelectionListener(
    private val pos: Ref.IntRef,
    private val activity: DealDetailsActivityNew,
    private val list: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>
): (Int) -> Unit {

    override fun invoke(position: Int) {
        // A position of -1 is ignored, leaving pos and every activity field unchanged.
        if (position != -1) {
            with(pos){
                // Writing pos.element lets the code that owns the IntRef read the last chosen
                // index.
                element = position
                with(activity){
                    // crmTemplateTBSr and stageIDNew both receive the same stage id as a string.
                    crmTemplateTBSr = "${list[position].stageID}"
                    stageIDNew = "${list[position].stageID}"
                    stageNameNew = list[position].stageName
                    mIsSendCodeNew = "${list[position].isSendHappyCode}"

                    // The last stage in the list shows the won list instead of follow-up reasons
                    if (list.size == element + 1) {
                        // With 4 stages, position 3 gives size 4 == 3 + 1, so this branch runs;
                        // positions 0 to 2 take the else branch.
                        mDialogStage.findViewById<LinearLayout>(ViewIds.lytFollowupReasons).visibility = View.GONE
                        mDialogStage.findViewById<LinearLayout>(ViewIds.lytWonList).visibility = View.VISIBLE
                        // The won list is fetched through setWonList only while mWonList is empty;
                        // otherwise the cached list is rebound with setAdapter.
                        if (mWonList.size == 0) setWonList(mDialogStage)
                        else setAdapter(mWonList, mDialogStage)
                    } else {
                        // Picking a stage other than the last resets any won selection to id "0"
                        // and an empty name.
                        mWonErpId = "0"
                        mWonErpName = ""
                        mDialogStage.findViewById<LinearLayout>(ViewIds.lytFollowupReasons).visibility = View.VISIBLE
                        mDialogStage.findViewById<LinearLayout>(ViewIds.lytWonList).visibility = View.GONE
                    }

                    // Runs after every valid pick, so reschedule reasons always match pipelineID
                    // and the newly chosen stage.
                    stageReshedualeReason(pipeLineID, "" + stageIDNew)
                }
            }
        }
    }
}
