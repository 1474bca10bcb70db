/*
 * Backs the login and country-picker screens: it loads the country table from the Room database,
 * filters it as the user types, and starts the login, number-check and Google-login requests.
 * Every method uses the stored context, so either init or initLoadList must run first.
 * initLoadList must also run before setRecycleViewWithoutDialog, because it creates the two
 * country lists. Those lists are shared state: mHoldList keeps every country given to the screen,
 * while mList holds the subset on display, which the adapter and its click handler index into.
 * Network methods return LiveData for callers to observe; offline they either show a toast or
 * offer a retry dialog.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.android.roomwordssample.CountryRepository
import com.weldetor.Adapter.CountriesAdapter
import com.weldetor.ApiClient.ApiRepository.CheckNumberRepository
import com.weldetor.ApiClient.ApiRepository.InputValidation
import com.weldetor.ApiClient.ApiRepository.LoginRepository
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.CountrycodeTB
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Activities.SelectCountryActivity
import com.weldetor.Views.Base.BaseActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The filtered list on display; positions from the adapter's click callback index into it, so
     * it must stay in step with what the adapter shows.
     */
    private lateinit var mList: ArrayList<CountrycodeTB>
    /**
     * Unfiltered copy of the countries passed in, used to rebuild mList when the search box is
     * cleared or a country is picked.
     */
    private lateinit var mHoldList: ArrayList<CountrycodeTB>
    private lateinit var mContext: Context
    private var mInputValidation: InputValidation = InputValidation(application)
    private var mApiRepository: LoginRepository? = null
    private var mApiCheckNumberRepository: CheckNumberRepository? = null
    private var mLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mCheckNumberLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mPLiveData: MutableLiveData<String>? = null
    /**
     * Declared before scope because scope's initializer reads it through getCoroutineContext;
     * swapping the two would read it before it is assigned.
     */
    private var parentJob: CompletableJob = Job()
    private val scope = CoroutineScope(getCoroutineContext())
    var allCountry: LiveData<List<CountrycodeTB>>? = null
    private var mCountryRepository: CountryRepository? = null
    private fun getCoroutineContext(): CoroutineContext {
        return parentJob + Dispatchers.Main
    }
    lateinit var mAdapter: CountriesAdapter
    fun init(context: Context) {
        mContext=context
    }
    fun initLoadList(context: Context) {
        mContext=context
        mHoldList=ArrayList()
        mList=ArrayList()
        val countryDao = CanDatabase.getDatabase(mContext, scope).dataDao()
        mCountryRepository=CountryRepository(countryDao)
        // allCountry stays null until this line runs.
        allCountry=mCountryRepository!!.allCountries

    }

    fun setRecycleViewWithoutDialog(rvCountries: RecyclerView, editText: EditText,
                                    txtView: TextView,mDataList:ArrayList<CountrycodeTB>) {
        // Both lists are cleared first, so calling this again replaces the countries rather than
        // appending to them.
        mList.clear()
        mHoldList.clear()
        mList.addAll(mDataList)
        mHoldList.addAll(mDataList)
        rvCountries.layoutManager = LinearLayoutManager(mContext)
        // Returns the picked country to the calling activity and closes it
        mAdapter = CountriesAdapter(ArrayList()) { position ->
            AppLog.printLog(Utils.decrypt(mList[position]!!.countryName).toString())
            val intent = Intent()
            intent.putExtra("Status","done")
            intent.putExtra("mCountryName",mList[position]!!.countryName)
            intent.putExtra("mCountryCode",mList[position]!!.code)
            intent.putExtra("mMin",mList[position]!!.min)
            intent.putExtra("mMax", mList[position]!!.max)
            (mContext as SelectCountryActivity).setResult(100,intent)
            (mContext as SelectCountryActivity).finish()
            (mContext as SelectCountryActivity).initActivityTransaction(BaseActivity.Companion.bottomToUp)
            // Restores the full list after a pick, so any later use of the adapter starts
            // unfiltered.
            mList.clear()
            mList.addAll(mHoldList)
        }
        rvCountries.adapter = mAdapter
        mAdapter!!.addList(mList)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty box puts every country back directly instead of running a search.
                if (editText.text.toString().isEmpty()) {
                    mList.clear()
                    mList.addAll(mHoldList)
                    mAdapter!!.addList(mList)
                } else {
                    // The query is lowercased here and each name is lowercased in searchCountry,
                    // so matching ignores case.
                    val query = editText.text.toString().toLowerCase()
                    searchCountry(query, txtView)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }
    // Country names are stored encrypted, so they are decrypted before matching
    internal fun searchCountry(input: String, txtView: TextView) {
        mList.clear()
        for (country in mHoldList) {
            // Prefix match only: the query "in" keeps a country whose decrypted name is "India"
            // but drops "Spain".
            if (Utils.decrypt(country.countryName)!!.toLowerCase().startsWith(input)) {
                mList.add(country)
            }
        }
        mAdapter!!.addList(mList)
        // The text view is visible only when nothing matches, for example for the query "zz".
        if (mList!!.size > 0) {
            txtView.visibility = View.GONE
        } else {
            txtView.visibility = View.VISIBLE
        }
    }


    fun initLoginApi(code: String, number: String): MutableLiveData<CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData()
        }
        // Offline, only a toast is shown and the existing LiveData is returned unchanged, so an
        // observer gets no new value from this call.
        if (Utils.isConnected(mContext)) {
            mApiRepository = LoginRepository().getInstance()
            // The field is replaced by whatever LiveData the repository returns, so callers must
            // observe the object returned by this call.
            mLiveData = mApiRepository!!.getLoginWithMobile(mContext, code,number)
        }
        else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveData
    }
    fun initCheckNumberApi(code: String, number: String,countryName:String): MutableLiveData<CommonResponseModel>? {
        if (mCheckNumberLiveData == null) {
            mCheckNumberLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiCheckNumberRepository = CheckNumberRepository().getInstance()
            mCheckNumberLiveData = mApiCheckNumberRepository!!.getCheckMobile(mContext, code,number,countryName)
        }
        else {
            // Offline, a retry dialog re-runs the whole check; the first result of that retry is
            // forwarded into the LiveData the original caller holds.
            val target = mCheckNumberLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                // Calling initCheckNumberApi again re-checks connectivity, so a retry while still
                // offline opens another dialog.
                forwardOnce(initCheckNumberApi(code,number,countryName), target)
            })
            retryDialog.show()
        }
        return mCheckNumberLiveData
    }
    /**
     * Follows the same offline retry scheme as initCheckNumberApi, but yields a String result.
     */
    fun getGoogleLogin(loginid:String): MutableLiveData<String>? {
        if (mPLiveData == null) {
            mPLiveData = MutableLiveData()
        }
        if (Utils.isConnected(mContext)) {
            mApiRepository = LoginRepository().getInstance()
            mPLiveData = mApiRepository!!.getGoogleLogin(mContext, loginid)
        }
        else {
            // Captured before any retry, because a successful retry replaces mPLiveData while the
            // original caller still observes this object.
            val target = mPLiveData
            val retryDialog = RetryDialog(mContext, 1)
            retryDialog.setOnRetryButtonClickListener(View.OnClickListener {
                retryDialog.dismiss()
                forwardOnce(getGoogleLogin(loginid), target)
            })
            retryDialog.show()
        }
        return mPLiveData
    }
    override fun onCleared() {
        super.onCleared()
    }
}
