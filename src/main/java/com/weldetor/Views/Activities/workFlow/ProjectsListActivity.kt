/*
 * Shows a searchable list of projects loaded through DealFilterViewModel and hands the tapped
 * project's id and name back to the caller as the activity result. onCreate sets up the view
 * model, the toolbar and the load. The load observes the stored user details, requests the project
 * list, and fills mEmployeeList before it builds the adapter. Typing in the search box filters
 * mEmployeeList into mList by name prefix and passes the result to the adapter, and clearing the
 * box restores the full set. A superadmin can open the add-project screen, and the list is
 * requested again when that screen returns data.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.PriorityListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.ProjectListResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_simple_list.*

class ProjectsListActivity : BaseActivity() {

    lateinit var mViewModel : DealFilterViewModel
    lateinit var mEmployeeAdapter : PriorityListAdapter
    // Full, unfiltered project list as loaded; searching reads from it but never changes it.
    var mEmployeeList : ArrayList<ApiResponseModels.CustomModel> = arrayListOf()
    // Filtered list handed to the adapter; it is cleared and refilled on each search.
    var mList : ArrayList<ApiResponseModels.CustomModel> = arrayListOf()

    override fun onCreate( savedInstanceState : Bundle? ) {
        super.onCreate( savedInstanceState )
        setContentView( R.layout.activity_simple_list )
        mViewModel = ViewModelProviders.of( this ).get( DealFilterViewModel::class.java )
        // init must run before initProjectListApi, because the load observes the view model's
        // user-detail data.
        mViewModel.init( this@ProjectsListActivity )

        initToolbar()
        initProjectListApi()

        // The !! throws if the preference returns null.
        if ( Prefences.getIsSuperAdmin( this )!! ) {
            lytAddProject.visibility = View.VISIBLE
        }
    }

    fun clickAddProject(view: View) {
        // Request code 106 is the value onActivityResult checks before reloading the list.
        startActivityForResult( Intent( this, AddWorkFlowProjectActivity::class.java ), 106 )
    }

    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction( fadeInOut )
        }

        txtPageTitle.text = "Project List"
        imgSyncData.visibility = View.GONE

        imgOpenSearchView.setOnClickListener {
            lytSearchView.visibility = View.VISIBLE
            animateView( lytSearchView, fadeIn )
            edtSearchText.requestFocus()
            showKeyboard()
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn )
            edtSearchText.setText("")
        }

        edtSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged( p0: Editable? ) {
                // The adapter only exists once the project list has loaded
                if ( this@ProjectsListActivity::mEmployeeAdapter.isInitialized ) {
                    // An empty box restores the full list; otherwise the lowercased text is used
                    // as the prefix to match.
                    if ( edtSearchText.text.toString().isEmpty() ) {
                        mList.clear()
                        mList.addAll(mEmployeeList)
                        AppLog.printLog("isEmpty", mEmployeeList.size )
                        AppLog.printLog("isEmpty", mList.size )
                        mEmployeeAdapter.addList( mList )
                    } else {
                        searchCountry( edtSearchText.text.toString().toLowerCase(), txtEmptyView )
                    }
                }
            }
        })
    }

    // Keeps items whose lowercased name starts with input, so "br" matches "Bridge A" but not
    // "Abridge". The empty-view label appears only when nothing matches, and the empty-input
    // branch leaves the label's visibility unchanged.
    private fun searchCountry( input: String, txtView: TextView ) {
        if ( ::mEmployeeAdapter.isInitialized ) {
            if ( input.equals( "" ) ) {
                mList.clear()
                mList.addAll(mEmployeeList)
                mEmployeeAdapter.addList( mList )
            } else {
                mList.clear()
                for ( item in mEmployeeList ) {
                    // The !! throws if any loaded item has a null name.
                    if (item.mItemName!!.toLowerCase().startsWith(input)) {
                        mList.add(item)
                    }
                }
                AppLog.printLog("searchCountry", mEmployeeList.size )
                AppLog.printLog("searchCountry", mList.size )
                mEmployeeAdapter.addList( mList )
                if ( mList.size > 0 ) {
                    txtView.visibility = View.GONE
                } else {
                    txtView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initProjectListApi() {
        // Each emission of the user-detail data starts a new project-list request using that
        // user's ids and token; the ?. skips loading when the data holder is null.
        mViewModel.mUserDetailDB?.observe( this, Observer<ResponsePassword> {
            var data = mViewModel.initProjectList(
                    it.user.loginID,
                    "",
                    it.user.userID,
                    it.user.parentID,
                    Utils.getToken( it.token )
            )
            data?.observe( this,  Observer<ProjectListResponse> { mData ->
                AppLog.printLog( mData )
                // On errors or an empty objLst nothing is built, so the adapter can stay
                // uninitialised and search then does nothing.
                if ( !mData.hasErrors ) {
                    // This local list shadows the field and becomes the adapter's list, so click
                    // positions index into it.
                    var mList = arrayListOf<CustomModel>()
                    if ( mData.response.objLst != null && mData.response.objLst.size > 0 ) {
                        mEmployeeList.clear()
                        mList.clear()
                        for ( i in 0 until mData.response.objLst.size ) {
                            // The project id is stored as a string through the template.
                            mEmployeeList.add(CustomModel( mData.response.objLst[i].projectName,"${mData.response.objLst[i].projectID}", false ))
                            mList.add(CustomModel( mData.response.objLst[i].projectName,"${mData.response.objLst[i].projectID}", false ))
                            this.mList.addAll( mEmployeeList )
                        }
                        initEmpListView( mList )
                    }
                }
            } )
        } )
    }

    private fun initEmpListView( mList: ArrayList<CustomModel> ) {
        rvEmpList.layoutManager = LinearLayoutManager( this )
        // The click callback receives a position, reads the id and name from the list the adapter
        // was built with, returns them with result code 103 and closes the screen.
        mEmployeeAdapter = PriorityListAdapter( mList ) { it ->
            var intent = Intent()
            intent.putExtra("id", mList[it].itemId )
            intent.putExtra("name", mList[it].mItemName )
            setResult( 103, intent )
            finish()
        }
        rvEmpList.adapter = mEmployeeAdapter
    }

    override fun onBackPressed() {
        // Back first closes an open search view by reusing the close button's handler, which also
        // clears the text and so restores the full list.
        if ( lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick();
        } else {
            super.onBackPressed()
        }
    }


    override fun onActivityResult( requestCode: Int, resultCode : Int, data : Intent? ) {
        super.onActivityResult( requestCode, resultCode, data)
        // Any returned intent for request 106 triggers a reload, whatever the resultCode is.
        if ( data != null && requestCode == 106 ) {
            initProjectListApi()
        }
    }
}
