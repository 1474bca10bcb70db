/*
 * Shows the user accounts passed in by the launching screen and leaves selection and navigation to
 * ChooseAccountViewModel. onCreate reads the list from the intent, initializes the view model,
 * then gives it the recycler view, the next button and the list.
 */
package com.weldetor.Views.Activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.ApiClient.ApiResponseModels.Response.UserList
import com.weldetor.R
import com.weldetor.ViewModel.ChooseAccountViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

class ChooseAccountActivity : BaseActivity() {
    lateinit var mViewModel : ChooseAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_account)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = getString(R.string.choose_account_title)

        // The caller must put a Bundle under "BUNDLE" holding an ArrayList of UserList under
        // "UserList"; if the bundle or the list is missing, this line throws.
        val list: ArrayList<UserList> = intent.getBundleExtra("BUNDLE")!!.getSerializable("UserList") as ArrayList<UserList>

        // The provider keeps the same view model across configuration changes of this activity.
        mViewModel = ViewModelProviders.of(this).get(ChooseAccountViewModel::class.java)
        mViewModel.init(this)
        mViewModel.initAccountList(findViewById<RecyclerView>(R.id.rvAccountList), findViewById<ElasticButton>(
            R.id.btnNext), list)
    }

    fun goNextToPassword(view : View){
       mViewModel.goNextActivity()
    }
}
