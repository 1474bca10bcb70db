/*
 * Shows a searchable country list that LoginViewModel loads, and reports back to the caller only
 * through the activity result. onCreate wires the back button and sets the title. It then starts
 * loading in the view model and observes its allCountry LiveData. Each emission is copied into a
 * fresh list and handed, with the list, search box and empty-state views, to
 * setRecycleViewWithoutDialog. Both the back button and system back return result code 100 with
 * Status set to cancel.
 */
package com.weldetor.Views.Activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.R
import com.weldetor.Room.CountrycodeTB
import com.weldetor.Utils.AppLog
import com.weldetor.ViewModel.LoginViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class SelectCountryActivity : BaseActivity() {

    /**
     * Assigned in onCreate before anything reads it; because it is lateinit, any read before that
     * assignment throws.
     */
    lateinit var mViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_country)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            val intent = Intent()
            intent.putExtra("Status", "cancel")
            setResult(100, intent)
            finish()
            initActivityTransaction(BaseActivity.bottomToUp)
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text =
            this.getString(R.string.select_country)

        mViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // Loading is started before allCountry is read. If allCountry is null, the safe call skips
        // observing and the list is never filled.
        mViewModel.initLoadList(this)
        val allCountry = mViewModel.allCountry
        allCountry?.observe(this, object : Observer<List<CountrycodeTB>> {
            override fun onChanged(it: List<CountrycodeTB>?) {
                AppLog.printLog(it!!.size)
                // The emitted list is copied so that the view model receives its own ArrayList,
                // separate from the LiveData's value.
                val listCode = ArrayList<CountrycodeTB>()
                listCode.addAll(it)
                AppLog.printLog(listCode.size)

                val rvCountries = findViewById<RecyclerView>(R.id.rvCountries)
                val editText = findViewById<EditText>(R.id.editSearchCountry)
                val txtView = findViewById<TextView>(R.id.txtEmptyView)

                mViewModel.setRecycleViewWithoutDialog(
                    rvCountries,
                    editText,
                    txtView,
                    listCode
                )

            }
        })

    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, because finishing
        // hands the caller the result set at that moment.
        val intent = Intent()
        intent.putExtra("Status", "cancel")
        setResult(100, intent)
        super.onBackPressed()
        finish()
        initActivityTransaction(BaseActivity.bottomToUp)
    }
}
