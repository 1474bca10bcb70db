/*
 * Shows the attendance statuses that apply to one member passed in by the previous screen, lets
 * the user pick one, and returns it as this activity's result. The member arrives in the
 * "mListSelected" extra, and the stored user details supply the token and parent ID for the status
 * request. The returned list fills the RecyclerView, and tapping a row ends the screen with an OK
 * result.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.SelectAttenStatusAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.io.Serializable

class SelectAttenStatusActivity : BaseActivity() {
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mDRAdapter: SelectAttenStatusAdapter
    lateinit var mModel: ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_attendance_status)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text="Select Status"

        /**For getting data from previous activity*/
        mModel = intent.getSerializableExtra("mListSelected") as ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst

        // The factory's create builds a new instance on each onCreate, so this model is not kept
        // across configuration changes the way the provider-backed model below is.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider(this).get(AttendanceViewModel::class.java)
        mViewModel.init(this@SelectAttenStatusActivity)
        mUDModel.init(this@SelectAttenStatusActivity)

        getUpdateAttendanceNameList(true)
    }

    /**this method is used to get the all the attendance status from api*/
    private fun getUpdateAttendanceNameList(showLoader: Boolean) {
        // Each emission of the stored user details starts a new request and adds another observer
        // on its result.
        mUDModel.mUserDetailDB!!.observe(this@SelectAttenStatusActivity, Observer {
            val mListModel = mViewModel.getUpdateAttendanceNameList(
                it.token,
                mModel.employeeErpID,
                it.user.parentID,
                showLoader
            )
            // A null result starts no request, so nothing is shown and no error appears.
            if (mListModel != null) {
                mListModel.observe(this@SelectAttenStatusActivity, Observer {
                    if (!it.hasErrors) {
                        // A null or empty list leaves the RecyclerView without an adapter, so the
                        // screen stays blank without a toast.
                        if (it.response.objLst != null && !it.response.objLst.isEmpty()) {
                            setList(it.response.objLst)
                        }
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /**For setting the data to recycler view*/
    private fun setList(mList: ArrayList<ApiResponseModels.UpdateAttendanceNameResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvStatusName).layoutManager = LinearLayoutManager(this@SelectAttenStatusActivity)
        // The callback's position indexes the same list given to the adapter, so row 2 returns
        // mList[2].
        mDRAdapter = SelectAttenStatusAdapter(mList) { position ->
            val mData = mList[position]
            val returnIntent = Intent()
            returnIntent.putExtra("Status", "done")
            // The cast lets the Intent carry the item, and the caller reads it back under "model".
            returnIntent.putExtra("model", mData as Serializable)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvStatusName).adapter = mDRAdapter
    }
}
