package com.weldetor.Views.Activities.Leave

import android.app.Activity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Base.BaseActivity

class ApplyLeaveActivity:BaseActivity() {
    private fun finishAfterNotification1(){
        setResult(Activity.RESULT_OK)
        finish()
    }


    private fun finishAfterNotification2(){
        setResult(Activity.RESULT_OK)
        finish()
    }


    private fun finishAfterNotification3(){
        setResult(Activity.RESULT_OK)
        finish()
    }

    inner class FcmTokenListener(private val mInput:String):ValueEventListener{
        override fun onDataChange(dataSnapshot:DataSnapshot){

            val fcmTokenModel=dataSnapshot.getValue(UserFCMModel::class.java)

            fcmTokenModel?.let{m->
                try{
                    // A missing fcm_token or deviceType throws here, and the catch below drops
                    // this user without adding a notification entry.
                    val token="${m.fcm_token!!}"
                    val deviceType="${m.deviceType!!}"
                    val message="${mInput.trim()}"
                    // Nullable fields pass through string templates, so a null becomes the text
                    // "null" rather than failing.
                    val empName="${m.name}"
                    val emmPartySr="${m.partySr}"
                    val profileImage="${m.profilePic}"
                    val designation="${m.designation}"
                    val emailId="${m.emailId}"

                    val model= ApiResponseModels.SendNotificationModel(token,deviceType,message,"","",empName,emmPartySr,profileImage,designation,emailId)
                    // The entry is only appended; nothing here removes an earlier entry for the
                    // same user.
                    mPersonalData.add(model)

                }catch(ex:Exception){}
            }

        }

        /**
         * A cancelled read adds nothing to mPersonalData and reports nothing.
         */
        override fun onCancelled(error:DatabaseError){}
    }

    inner class LeaveTypeSelector(private val mList:ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>):(Int)->Unit                       {

        override fun invoke(mPosition:Int){

            val balanceLeave=mList[mPosition].leaveBalance


            /**No need to check leave balance in case unpaid leave*/
            if(mList[mPosition].underAttandanceGroupName=="Unpaid Leave"){
                gotoToLeave(mList[mPosition])
                return

            }


            /**
             * If the user applies for his own leave and the leave balance is 0 then he can not apply*/

            if(type=="My"){
                // The balance is compared as text, so only exactly "0" blocks the request; "0.0"
                // or a negative value would pass.
                if(balanceLeave=="0"){
                    showAlertDialog("Sorry!","Your <b>${mList[mPosition].attandanceName}</b> balance is <b>${balanceLeave}</b> days. Apply for unpaid leave if your paid leave balance is low. For any query or special requests contact HR.",9)
                    // Clearing the adapter's selection keeps the refused leave type from staying
                    // highlighted.
                    mAdapter.mPosition=-1
                    mAdapter.notifyDataSetChanged()
                    return
                }
            }


            gotoToLeave(mList[mPosition])

        }
    }

}
