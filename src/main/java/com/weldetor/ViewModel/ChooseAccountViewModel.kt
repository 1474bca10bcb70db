/*
 * Drives an account picker. init stores a Context. initAccountList binds the users to a
 * RecyclerView; a row click records its index and enables the button. goNextActivity then opens
 * PasswordActivity with a working account, or shows that account's status in an alert. init must
 * run first, because both later calls use the stored Context.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.ChooseAccountAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.Models.AllModelClass
import com.weldetor.Views.Activities.PasswordActivity
import com.weldetor.Views.Base.BaseActivity
import java.io.Serializable

class ChooseAccountViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var mContext: Context
    private lateinit var mUserList: ArrayList<ApiResponseModels.Response.UserList>
    /**
     * -1 means no row is selected, and goNextActivity does nothing until a row click sets it.
     */
    var mPosition: Int = -1

    fun init(context: Context) {
        mContext = context
    }

    fun initAccountList(
        rvList: RecyclerView,
        btn: AppCompatButton,
        mList: ArrayList<ApiResponseModels.Response.UserList>
    ) {
        // Copies the list in the same order, so adapter positions index this copy directly.
        mUserList = ArrayList()
        mUserList.addAll(mList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        // Clicking row 2 sets mPosition to 2 and makes the button fully opaque and clickable.
        rvList.adapter = ChooseAccountAdapter(mList) { position ->
            mPosition = position
            btn.alpha = 1.0f
            btn.isEnabled = true
        }
    }

    private fun getList(): ArrayList<AllModelClass.ChooseAccount> {
        val list = ArrayList<AllModelClass.ChooseAccount>()

        list.add(AllModelClass.ChooseAccount("Sample", "sample@mail.example", "Working"))
        list.add(AllModelClass.ChooseAccount("Sample", "sample12@mail.example", "Working"))
        list.add(AllModelClass.ChooseAccount("Sample", "sample1@mail.example", "Working"))
        list.add(AllModelClass.ChooseAccount("Sample", "sample01@mail.example", "Working"))
        list.add(AllModelClass.ChooseAccount("Sample Test", "sample100@mail.example", "Working"))

        return list
    }

    fun goNextActivity() {
        if (mPosition != -1) {
            // The alert path casts mContext to BaseActivity, which throws for any other Context.
            if (mUserList[mPosition].isWorking) {
                val intent = Intent(mContext, PasswordActivity::class.java)
                val bundle = Bundle()
                // The user goes under "userData" inside the "BUNDLE" extra; the cast throws if it
                // isn't Serializable.
                bundle.putSerializable("userData", mUserList[mPosition] as Serializable)
                intent.putExtra("BUNDLE", bundle)
               mContext.startActivity(intent)
            } else {
                (mContext as BaseActivity).showAlertDialog(
                    "Alert",
                    "${mUserList[mPosition].strAccountStatus}",
                    1
                )
            }
        }
    }
}
