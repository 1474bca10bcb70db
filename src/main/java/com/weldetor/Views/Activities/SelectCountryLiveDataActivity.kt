/*
 * Lists countries from the local SQLite store through AsSqlLite, filters them as the user types,
 * and returns the chosen country to the caller. onCreate first builds the RecyclerView and
 * adapter, then fills the adapter from a database cursor, then attaches the search watcher. The
 * adapter must exist before the other two steps because both call into it. A row tap puts Status
 * done, plus the country name, dialing code and mobile length limits, into the launch intent and
 * returns it with code 100. Back actions also return code 100, but with Status cancel, so the
 * caller tells the two apart by Status.
 */
package com.weldetor.Views.Activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.LiveCountriesAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.ViewModel.AddEditAddressViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class SelectCountryLiveDataActivity : BaseActivity() {

    lateinit var mViewModel: AddEditAddressViewModel
    private lateinit var mHoldList: ArrayList<ApiResponseModels.CountryListResponse.Response.LstCountry>
    /**
     * Holds the rows read from the database; it is filled once in getCountryCodeDataFromLocal and
     * then passed to the adapter.
     */
    private lateinit var mList: ArrayList<ApiResponseModels.CountryCodeListResponse.Response.ObjLst>
    lateinit var mObjDB: AsSqlLite
    lateinit var mAdapter: LiveCountriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_country_live_data)
        mObjDB = AsSqlLite(this)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            val intent = Intent()
            intent.putExtra("Status", "cancel")
            setResult(100, intent)
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text =
            this.getString(R.string.select_country)

        mHoldList = ArrayList()
        mList = ArrayList()

        // Must come before getCountryCodeDataFromLocal and the text watcher, because both use
        // mAdapter, which is lateinit and set only in setRecycleView.
        setRecycleView()
        mViewModel = ViewModelProviders.of(this).get(AddEditAddressViewModel::class.java)
        mViewModel.init(this)
        getCountryCodeDataFromLocal()
        findViewById<EditText>(R.id.editSearchCountry).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit runs the adapter's filter on the trimmed search text, so leading or
                // trailing spaces in the box never reach the filter.
                mAdapter.filter!!.filter(findViewById<EditText>(R.id.editSearchCountry).text.toString().trim())
            }
        })
    }

    /**
     * Copies every cursor row into mList and hands the whole list to the adapter once, at the end.
     * Columns 1 to 9 are read by position into the ObjLst constructor, so the query's column order
     * must match this order; column 0 is skipped. With a null or empty cursor the adapter keeps
     * its initial empty list.
     */
    private fun getCountryCodeDataFromLocal() {
        val mCursor = mObjDB.getCountryCode()

        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                val _id = mCursor.getString(1)
                val countryName = mCursor.getString(2)
                val aliasName = mCursor.getString(3)
                val dialingCodes = mCursor.getString(4)
                val activeStatus = mCursor.getString(5)
                val minMobileLength = mCursor.getString(6)
                val maxMobileLength = mCursor.getString(7)
                val cByName = mCursor.getString(8)
                val setDefaults = mCursor.getString(9)

                val mObjDataClass = ApiResponseModels.CountryCodeListResponse.Response.ObjLst(
                    _id,
                    countryName,
                    aliasName,
                    dialingCodes,
                    activeStatus,
                    minMobileLength,
                    maxMobileLength,
                    cByName,
                    setDefaults
                )
                mList.add(mObjDataClass)
            } while (mCursor.moveToNext())
            mAdapter.addList(mList)
        }
    }

    private fun searchCountry(query: String, tvEmptyView: TextView) {
        mList.clear()
        for (item in mHoldList) {
        }
        mAdapter.addList(mList)
        if (mList.size > 0) {
            tvEmptyView.visibility = View.GONE
        } else {
            tvEmptyView.visibility = View.VISIBLE
        }
    }

    fun setRecycleView() {
        findViewById<RecyclerView>(R.id.rvCountries).layoutManager =
            LinearLayoutManager(this)
        // The adapter starts empty and receives its data later through addList; the lambda runs
        // with the tapped ObjLst.
        mAdapter = LiveCountriesAdapter(ArrayList()) {
            // the result is returned on the activity's own launch intent
            intent.putExtra("Status", "done")
            intent.putExtra("mCountryName", it.CountryName)
            intent.putExtra("mCountryCode", it.DialingCodes)
            intent.putExtra("mMaxMobileLength", it.MaxMobileLength)
            intent.putExtra("mMinMobileLength", it.MinMobileLength)
            setResult(100, this.intent)
            finish()
            initActivityTransaction(BaseActivity.bottomToUp)
        }
        findViewById<RecyclerView>(R.id.rvCountries).adapter = mAdapter
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent()
        intent.putExtra("Status", "cancel")
        setResult(100, intent)
        finish()
    }
}
