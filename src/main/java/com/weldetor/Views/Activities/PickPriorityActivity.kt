/*
 * Shows a list of priorities fetched from the server and returns the tapped one to the caller as
 * an activity result with code 110. The stored user details from UserDetailViewModel supply the
 * token and the user, login and parent IDs that AddMerchantViewModel uses for the request. The
 * list is shown in a RecyclerView through PriorityLeadListAdapter. An empty response shows the
 * empty view, and a failed one shows a toast.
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

import com.weldetor.Adapter.PriorityLeadListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class PickPriorityActivity : BaseActivity() {
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUDModel : UserDetailViewModel
    lateinit var mObjDB: AsSqlLite

    var mAccessRight = "3"
    var mAccessLevel = ""
    var mType = ""

    /**
     * Assigned only after the list arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter : PriorityLeadListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        // The title is fixed, so the toolbar can be set up before the view models exist.
        initToolbar()

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)
        mObjDB = AsSqlLite(this)

        // The true value is also passed on to the view model's getPriorityList. Here it keeps the
        // progress bar hidden, because the bar is shown only when showLoader is false.
        getPriorityList(true)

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
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

                }
            })
        }
    }

    private fun initToolbar() {
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Priority"
        // Back closes the screen with a fade transition and sets no result.
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
    }

    private fun getPriorityList(showLoader : Boolean) {
        if (!showLoader) {
            findViewById<ProgressBar>(R.id.progressShow).visibility = View.VISIBLE
        }

        // The request is made inside the user-detail observer because all its arguments come from
        // the stored user. mUserDetailDB must be non-null, or the !! throws.
        mUDModel.mUserDetailDB!!.observe(this) { modelP ->
            mViewModel.getPriorityList(modelP.token,modelP.user.userID,modelP.user.loginID,"",modelP.user.parentID,showLoader)?.observe(this){ userGroupRes ->
                findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                // Errors appear only as a toast, and the list views are left as they are.
                if(!userGroupRes.hasErrors) {
                    // A null or empty list hides the RecyclerView and shows the "No data found"
                    // view.
                    if (userGroupRes.response.objLst != null && userGroupRes.response.objLst.size > 0) {
                        initPriorityListView(userGroupRes.response.objLst)
                    } else {
                        findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.GONE
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                    }
                }
                else{
                    showToast(userGroupRes.errors)
                }
            }
        }
    }

    private fun initPriorityListView(mList: List<ApiResponseModels.OpenLeadPriportyListResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        // Example: tapping the row at position 2 reads mList[2]. A priorityID of 5 comes back as
        // the string extra "5" together with that row's priorityName and result code 110, and then
        // the activity finishes.
        mAdapter = PriorityLeadListAdapter(mList) { pos ->
            val intent = Intent()
            intent.putExtra("priorityID", "" + mList[pos].priorityID)
            intent.putExtra("priorityName", "" + mList[pos].priorityName)
            setResult(110, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter = mAdapter
    }

}
