/*
 * Lets the user pick one item from a list fetched from the server and returns it to the calling
 * screen as an activity result. The "type" intent extra sets the mode: "0" means lead sources, and
 * any other value means projects. The mode decides the page title, the result code and the names
 * of the result extras. The stored user details from UserDetailViewModel supply the user ID and
 * token that AddDealViewModel needs to request the list.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.LeadSourceListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.ViewModel.AddDealViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class PickLeadSourceActivity: BaseActivity() {
    lateinit var mViewModel: AddDealViewModel
    var mType = ""
    var pipelineId = ""
    var type = "0"
    private var mLeadSourceSr = 0
    private var mLeadSourceName = ""
    private var mProjectId = 0
    private var mProjectName = ""
    lateinit var mUDModel : UserDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddDealViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)

        // Both extras must be present, or the !! throws. They are read before initToolbar because
        // the title depends on type.
        pipelineId = intent.getStringExtra("pipelineId")!!
        type = intent.getStringExtra("type")!!
        // The page title depends on the type passed in the intent
        initToolbar()

        // Passing true keeps the progress bar hidden, because getLeadSourceList shows it only when
        // showLoader is false.
        getLeadSourceList(true)

        findViewById<TextView>(R.id.txtEmptyView).text = "No data found"

        findViewById<ElasticImageView>(R.id.imgSearchEmp).visibility = View.VISIBLE
        // The search icon fades in the search bar, focuses its text field and opens the keyboard.
        findViewById<ElasticImageView>(R.id.imgSearchEmp).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            showKeyboard()
            findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable) {}
                override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }
    }

    private fun initToolbar() {
        if(type == "0") {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Lead Source"
        }
        else{
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Project"
        }
        // Back closes the screen with a fade transition and sets no result.
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
    }

    private fun getLeadSourceList(showLoader : Boolean) {
        if (!showLoader) {
            findViewById<ProgressBar>(R.id.progressShow).visibility = View.VISIBLE
        }

        // The request is made inside the user-detail observer because it needs the stored user's
        // ID and token. mUserDetailDB must be non-null, or the !! throws.
        mUDModel.mUserDetailDB!!.observe(this) {
            // pipelineId and type are passed on unchanged. If initLeadSourceList returns null,
            // nothing is observed and the views stay as they are.
            mViewModel.initLeadSourceList("1","100",it.user.userID,"","$pipelineId",it.token,type,true)?.observe(this){ resLeadSource ->
                findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                // A failed response only shows its error text as a toast and leaves the list views
                // untouched.
                if (!resLeadSource.hasErrors) {
                    // A null or empty list hides the RecyclerView and shows the "No data found"
                    // view instead.
                    if (resLeadSource.response.objLeadSourceLst != null &&
                        resLeadSource.response.objLeadSourceLst.size > 0
                    ) {
                        initLeadSourceListView(resLeadSource.response.objLeadSourceLst)
                    } else {
                        findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.GONE
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                    }
                } else {
                    showToast(resLeadSource.errors)
                }
            }
        }
    }

    private fun initLeadSourceListView(mList: ArrayList<ApiResponseModels.LeadSourceResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        val adapter = LeadSourceListAdapter(mList) { pos ->
            if(type == "0") {
                mLeadSourceSr = mList[pos].erpID
                mLeadSourceName = mList[pos].leadSource

                val intent = Intent()
                intent.putExtra("mLeadSourceSr", "" + mLeadSourceSr)
                intent.putExtra("mLeadSourceName", "" + mLeadSourceName)
                setResult(112, intent)
                finish()
            }
            else{
                mProjectId = mList[pos].erpID
                // Project names are read from the row's leadSource field, the same field used for
                // lead-source names.
                mProjectName = mList[pos].leadSource

                val intent = Intent()
                intent.putExtra("mProjectId", "" + mProjectId)
                intent.putExtra("mProjectName", "" + mProjectName)
                setResult(113, intent)
                finish()
            }
        }
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter = adapter
    }



}
