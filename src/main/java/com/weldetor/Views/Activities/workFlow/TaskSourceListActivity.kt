/*
 * Shows a pickable list of task sources fetched through DealFilterViewModel, lets the user filter
 * it by name prefix, and returns the chosen source to the calling screen. onCreate sets up the
 * toolbar and search handlers, then initEmpApi observes the stored user record and requests the
 * source list for each emission. A successful, non-empty response fills mEmployeeList and builds
 * the adapter. Each change to the search text rebuilds mList from mEmployeeList and hands it to
 * the adapter, and picking a row sets result 102 with the source id and name, then finishes.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.PriorityListAdapter
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class TaskSourceListActivity : BaseActivity() {

    /**
     * Assigned only in initEmpListView after the first non-empty response; the isInitialized
     * checks cover search events that arrive before then.
     */
    lateinit var mEmployeeAdapter: PriorityListAdapter
    lateinit var mViewModel: DealFilterViewModel
    /**
     * Full, unfiltered source list from the last response; every filter pass starts from it.
     */
    var mEmployeeList: ArrayList<CustomModel> = ArrayList()
    /**
     * Filtered list handed to the adapter on each search change.
     */
    var mList: ArrayList<CustomModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        initToolbar()
        // Must run before initEmpApi, which reads mUserDetailDB from this model.
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)
        initEmpApi()
    }

    private fun initToolbar() {
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(BaseActivity.fadeInOut)
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Source List"

        findViewById<ElasticImageView>(R.id.imgSyncData).visibility = View.GONE

        // Opening search hides the main list layout and focuses the text field with the keyboard
        // shown.
        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), BaseActivity.fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            showKeyboard()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }

        // Clearing the text at the end fires afterTextChanged with empty text, which restores the
        // full list.
        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), BaseActivity.fadeIn)
            findViewById<EditText>(R.id.edtSearchText).setText("")
        }

        findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Empty text shows every source and hides the empty message; any other text goes
                // to prefix filtering.
                if (findViewById<EditText>(R.id.edtSearchText).text.toString().isEmpty()) {
                    mList.clear()
                    mList.addAll(mEmployeeList)
                    AppLog.printLog("isEmpty", mEmployeeList.size)
                    AppLog.printLog("isEmpty", mList.size)
                    if (this@TaskSourceListActivity::mEmployeeAdapter.isInitialized) mEmployeeAdapter.addList(mList)
                    findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                } else {
                    // The query is lowercased here and item names are lowercased in searchCountry,
                    // so matching ignores case; for example "We" matches "Web Form" but not "New
                    // Web".
                    searchCountry(
                        findViewById<EditText>(R.id.edtSearchText).text.toString().toLowerCase(),
                        findViewById<TextView>(R.id.txtEmptyView)
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }


    private fun searchCountry(text: String, txtEmptyView: TextView) {

        // The text watcher only calls this with non-empty text, so this branch is not taken from
        // there.
        if (text == "") {
            mList.clear()
            mList.addAll(mEmployeeList)
            mEmployeeAdapter.addList(mList)
        } else {
            mList.clear()
            for (countries: CustomModel in mEmployeeList) {

                // Prefix match, not substring; a null mItemName throws here.
                if (countries.mItemName!!.toLowerCase().startsWith(text)) {
                    mList.add(countries)
                }
            }
            AppLog.printLog("searchCountry", mEmployeeList.size)
            AppLog.printLog("searchCountry", mList.size)
            if (::mEmployeeAdapter.isInitialized) mEmployeeAdapter.addList(mList)

            // The empty message appears only when no name matches.
            if (mList.size > 0) {
                txtEmptyView.visibility = View.GONE
            } else {
                txtEmptyView.text = "Oops... No Source found"
                txtEmptyView.visibility = View.VISIBLE
            }
        }
    }

    private fun initEmpApi() {

        // Both observers are bound to this activity's lifecycle, and each emission of the user
        // record issues a new source-list request using the stored login ID, user ID, parent ID
        // and token, with an empty string as the second argument.
        mViewModel.mUserDetailDB?.observe(this, Observer {
            mViewModel.initTaskSourceList(it.user.loginID, "", it.user.userID, it.user.parentID, Utils.getToken(it.token))?.observe(this, Observer {
                AppLog.printLog(it)
                // An error or an empty list leaves the screen unchanged and creates no adapter.
                if (!it.hasErrors) {
                    val list = ArrayList<CustomModel>()

                    if (it.response.objLst != null && it.response.objLst!!.size > 0) {
                        mEmployeeList.clear()
                        list.clear()
                        val mTempList = it.response.objLst!!
                        val size = mTempList.size
                        for (i in 0 until size) {
                            // sourceID becomes a string by concatenation with an empty string, and
                            // the selection flag starts false.
                            mEmployeeList.add(CustomModel(mTempList[i].sourceName, "" + mTempList[i].sourceID, false))
                            list.add(CustomModel(mTempList[i].sourceName, "" + mTempList[i].sourceID, false))
                            mList.addAll(mEmployeeList)
                        }
                        // The adapter gets its own list, separate from mEmployeeList and mList.
                        initEmpListView(list)
                    }
                }
            })
        })

    }

    /**
     * Builds a new adapter for each successful response, replacing any earlier one.
     */
    private fun initEmpListView(mList: ArrayList<CustomModel>) {

        findViewById<RecyclerView>(R.id.rvEmpList).layoutManager = LinearLayoutManager(this)

        mEmployeeAdapter = PriorityListAdapter(mList) { position ->

            val i = Intent()
            i.putExtra("id", mList[position].itemId)
            i.putExtra("name", mList[position].mItemName)
            // Result code 102 with the extras "id" and "name" is what the calling screen receives.
            setResult(102, i)
            finish()

        }
        findViewById<RecyclerView>(R.id.rvEmpList).adapter = mEmployeeAdapter

    }

    /**
     * Back first closes an open search by simulating the close button, which also clears the
     * query; only a second back leaves the screen.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.lytSearchView).visibility == View.VISIBLE)
            findViewById<ElasticImageView>(R.id.imgCloseSearchView).performClick()
        else
            super.onBackPressed()
    }
}
