/*
 * Lets the user name a new workflow project and sends it to the server. onCreate only sets up the
 * two view models, the back button and the title. The work starts when the layout's button calls
 * goCreateProject, which checks the name field and then runs initAddTask. That method waits for
 * the stored user detail, builds an AddProjectRequest from its IDs and the typed name, and posts
 * it with the token. On success it returns result code 106 and closes; otherwise it shows the
 * server's error text.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.weldetor.Adapter.WorkFlowListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AddTaskResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword.User
import com.weldetor.R
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import com.calviria.ApiClient.Request.AddProjectRequest

class AddWorkFlowProjectActivity : BaseActivity() {
    lateinit var mUDModel: UserDetailViewModel
    lateinit var viewModel: WorkFlowViewModel
    lateinit var mAdapter: WorkFlowListAdapter
    lateinit var mUserDetailDB: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_work_flow_project)

        // Both view models come straight from the application factory and get this activity
        // through init before any observer is added to them.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)
        viewModel.init(this)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Add Project"

    }

    //region Button Clicks

    fun goCreateProject(view: View) {
        // Only an empty field is refused; a name made only of spaces is sent as typed.
        if (findViewById<AppCompatEditText>(R.id.edtProjectName).text.toString().equals("", true)) {
            showToast("Please Enter Project Name")
        } else {
            initAddTask()
        }
    }

//endregion

    //region Api Methode

    private fun initAddTask() {
        // The first emission of the stored user detail builds the request; the project name is
        // read from the field at that moment.
        mUDModel.mUserDetailDB!!.observe(this, Observer { mUserDetail: ResponsePassword ->
            mUDModel.mUserDetailDB!!.removeObservers(this)
            // The login ID is passed twice, first turned into a string, alongside the parent ID
            // and the fixed values "1" and "0", in the order the AddProjectRequest constructor
            // takes them.
            val request = AddProjectRequest(
                    "1",
                    "" + mUserDetail.user.loginID,
                    mUserDetail.user.parentID,
                    mUserDetail.user.loginID,
                    "0",
                    "" + findViewById<AppCompatEditText>(R.id.edtProjectName).text
            )
            // A second observer on the same user-detail data is nested inside the first and is
            // removed on its first emission, so one add-project call is started.
            mUDModel.mUserDetailDB!!.observe(this, Observer { password: ResponsePassword ->
                mUDModel.mUserDetailDB!!.removeObservers(this)
                // The token comes from the inner emission, not the one that built the request. The
                // ?. call skips observing when getAddProject returns null, and then nothing is
                // shown.
                viewModel.getAddProject(password.token, request, true)?.observe(this, Observer { res: AddTaskResponse ->

                    if (!res.hasErrors) {
                        showToast("Task Created Successfully!")
                        val returnIntent = Intent()
                        // The empty intent only carries result code 106 back to the caller. On
                        // errors the screen stays open, so the name can be changed and sent again.
                        setResult(106, returnIntent)
                        finish()
                    } else {
                        showToast(res.errors!!)
                    }
                })
            })
        })


    }
//endregion
}
