/*
 * Shows a list of IndiaMart leads and lets the user sync one lead per tap. Both the load and the
 * sync first wait for the cached user record from mUserDetailDB, then call the view model with its
 * token and user id. A successful sync shows the server's reply and reloads the list without a
 * loader.
 */
package com.weldetor.Views.Activities.LeadPlugin

import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.IndiaMartListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeadPluginViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class IndiaMartDataActivity : BaseActivity() {
    lateinit var mViewModel: LeadPluginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_india_mart_data)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "India Mart"

        // init(this) runs before getIndiaMartList, which reads mUserDetailDB from the view model.
        mViewModel = ViewModelProviders.of(this).get(LeadPluginViewModel::class.java)

        mViewModel.init(this)

        getIndiaMartList(true)
    }


    private fun getIndiaMartList(showLoader: Boolean) {
        // The observer removes itself on the first value, so each call (the first load and each
        // successful sync) fetches the list once.
        mViewModel.mUserDetailDB?.observe(this, object : Observer<ApiResponseModels.ResponsePassword> {
            override fun onChanged(userDB: ApiResponseModels.ResponsePassword) {
            mViewModel.mUserDetailDB?.removeObserver(this)
            mViewModel.getIndiaMartDataApi(Utils.getToken(userDB.token), userDB.user.userID, showLoader)
                ?.observe(this@IndiaMartDataActivity, Observer { indiaMart ->
                    if (!indiaMart.hasErrors) {
                        // A null or empty result leaves whatever adapter was already set, so the
                        // list on screen is not cleared.
                        if (indiaMart.response.objLst != null && indiaMart.response.objLst.size > 0) {
                            setList(indiaMart.response.objLst)
                        }
                    } else showToast(indiaMart.errors)
                })
            }
        })
    }

    /**
     * Each call builds a new adapter and layout manager. The click lambda keeps this exact list,
     * so a tap at pos syncs mList[pos].sr from the data that was shown.
     */
    private fun setList(mList: ArrayList<ApiResponseModels.IndiaMartListResposne.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvIndiaMartList).layoutManager = LinearLayoutManager(this)
        val adapter = IndiaMartListAdapter(mList, { pos ->
            getSyncIndiaMart(mList[pos].sr)

        })
        findViewById<RecyclerView>(R.id.rvIndiaMartList).adapter = adapter
    }

    private fun getSyncIndiaMart(sr: String) {
        // The observer removes itself on the first value, so each tap syncs its record once.
        mViewModel.mUserDetailDB?.observe(this, object : Observer<ApiResponseModels.ResponsePassword> {
            override fun onChanged(userDB: ApiResponseModels.ResponsePassword) {
            mViewModel.mUserDetailDB?.removeObserver(this)
            mViewModel.getSyncIndiaMart(Utils.getToken(userDB.token), userDB.user.userID, sr, true)
                ?.observe(this@IndiaMartDataActivity, Observer { indiaMart ->
                    if (!indiaMart.hasErrors) {
                        // The reload passes showLoader false, so the refresh after a sync shows no
                        // loader.
                        showAlert(indiaMart.response.toString())
                        getIndiaMartList(false)
                    } else
                        showAlert(indiaMart.errors)
                })
            }
        })
    }

}
