/*
 * Shows a searchable list of priorities fetched from the server and returns the one the user taps
 * to the calling activity. Once the view model's user record arrives, a priority request is made
 * with that user's IDs and token. Each result becomes a name/ID item kept in a full list and
 * handed to the adapter. Typing in the search box filters the full list by name prefix into a
 * second list that the adapter then shows, and clearing the box restores every item. Tapping a row
 * sends its ID and name back with result code 101 and closes the screen, while back closes an open
 * search bar before leaving.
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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.PriorityListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class PriorityListActivity : BaseActivity() {

    /**
     * Full, unfiltered list from the last successful response; searches read from it and leave it
     * unchanged.
     */
    var mEmployeeList: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
    /**
     * Assigned only in initEmpListView, after the first non-empty response, so code that can run
     * earlier has to check isInitialized.
     */
    lateinit var mEmployeeAdapter: PriorityListAdapter
    lateinit var mViewModel: DealFilterViewModel

    /**
     * Working list for the current filter; it is cleared and refilled on each search and then
     * passed to the adapter's addList.
     */
    var mList: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        mViewModel = ViewModelProviders.of(this)[DealFilterViewModel::class.java]
        mViewModel.init(this)
        initToolbar()
        // Runs after mViewModel.init, so the view model has been set up before its user record is
        // read.
        initEmpApi()
    }

    private fun initToolbar() {
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Priority"

        findViewById<ElasticImageView>(R.id.imgSyncData).visibility = View.GONE

        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            showKeyboard()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }

        // Clearing the text at the end fires the text watcher with an empty string, which puts the
        // full list back into the adapter.
        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).setText("")
        }

        findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Text can change before any response has created the adapter; without this check,
                // addList would touch an uninitialised lateinit property and throw.
                if (!this@PriorityListActivity::mEmployeeAdapter.isInitialized) return
                if (findViewById<EditText>(R.id.edtSearchText).text.toString().isEmpty()) {
                    mList.clear()
                    mList.addAll(mEmployeeList)
                    AppLog.printLog("isEmpty", mEmployeeList.size)
                    AppLog.printLog("isEmpty", mList.size)
                    mEmployeeAdapter.addList(mList)
                } else {
                    searchCountry(
                        findViewById<EditText>(R.id.edtSearchText).text.toString().toLowerCase(),
                        findViewById<TextView>(R.id.txtEmptyView)
                    )
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }


    /**
     * Filters by case-insensitive prefix: the caller lowercases the input and each name is
     * lowercased here, so "hi" matches "High" but not "Very high". txtView is shown when nothing
     * matches and hidden otherwise.
     */
    private fun searchCountry(input: String, txtView: TextView) {
        if (input.isEmpty()) {
            mList.clear()
            mList.addAll(mEmployeeList)
            mEmployeeAdapter.addList(mList)
        } else {
            mList.clear()
            for (list in mEmployeeList) {
                // An item whose mItemName is null makes this non-null assertion throw.
                if (list.mItemName!!.toLowerCase()
                        .startsWith(input)
                ) {
                    mList.add(list)
                }
            }
            AppLog.printLog("searchCountry", mEmployeeList.size)
            AppLog.printLog("searchCountry", mList.size)
            mEmployeeAdapter.addList(mList)
            if (mList.isNotEmpty()) {
                txtView.visibility = View.GONE
            } else
            {
                txtView.visibility = View.VISIBLE
            }
        }
    }

    private fun initEmpApi() {
        val mUserDetailDB = mViewModel.mUserDetailDB
        // Each emission of the user record starts a new priority request, and the nested observer
        // is also bound to this activity's lifecycle.
        mUserDetailDB?.observe(this, { res ->
            val data = mViewModel.initPriorityList(
                res.user.loginID,
                "",
                res.user.userID,
                res.user.parentID,

                Utils.getToken(res.token),
                true
            )
            data?.observe(this, { empRes ->
                AppLog.printLog(empRes)
                if (!empRes.hasErrors) {
                    val listTemp: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
                    // A response with errors, or with a null or empty objLst, leaves the current
                    // lists and adapter as they were.
                    if (empRes.response.objLst != null && empRes.response.objLst.size > 0) {
                        mEmployeeList.clear()
                        listTemp.clear()
                        for (i in 0 until empRes.response.objLst.size) {
                            // Two separate but equal items are built for each entry, with the
                            // priority ID turned into text as itemId: one for the full list used
                            // by searches and one for the list the adapter is created with.
                            mEmployeeList.add(
                                ApiResponseModels.CustomModel(
                                    empRes.response.objLst[i].priorityName,
                                    "${empRes.response.objLst[i].priorityID}",
                                    false
                                )
                            )
                            listTemp.add(
                                ApiResponseModels.CustomModel(
                                    empRes.response.objLst[i].priorityName,
                                    "${empRes.response.objLst[i].priorityID}",
                                    false
                                )
                            )
                            mList.addAll(mEmployeeList)
                        }
                        // Creates the adapter with listTemp as its starting list and attaches it
                        // to the RecyclerView.
                        initEmpListView(listTemp)
                    }
                }
            })
        })
    }

    /**
     * The parameter shadows the mList field, so the click callback looks up the tapped position in
     * the list passed in here, not in the filtered field.
     */
    private fun initEmpListView(mList: ArrayList<ApiResponseModels.CustomModel>) {
        findViewById<RecyclerView>(R.id.rvEmpList).layoutManager = LinearLayoutManager(this)
        mEmployeeAdapter =
            PriorityListAdapter(mList) { position: Int ->
                // Return the picked priority to the caller
                val intent = Intent()
                intent.putExtra("id", mList[position].itemId)
                intent.putExtra("name", mList[position].mItemName)

                // The pick goes back under result code 101, with extras "id" (the priority ID as
                // text) and "name".
                setResult(101, intent)
                finish()
            }
        findViewById<RecyclerView>(R.id.rvEmpList).adapter = mEmployeeAdapter
    }
    /**
     * While the search bar is open, back behaves like the close button: it hides the bar and
     * clears the filter instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.lytSearchView).visibility == View.VISIBLE) {
            findViewById<ElasticImageView>(R.id.imgCloseSearchView).performClick()
        } else {
            super.onBackPressed()
        }
    }
}
