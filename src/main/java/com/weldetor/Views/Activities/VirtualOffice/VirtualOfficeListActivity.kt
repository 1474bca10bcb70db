package com.weldetor.Views.Activities.VirtualOffice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.VirtualOfficeListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Services.InsertVirtualListOffline
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * The attendance hub: the virtual offices the user belongs to. It shows the offices stored
 * offline at once, starts InsertVirtualListOffline to sync them with the server, and shows the
 * list again when the service broadcasts "ActionOffLineVirtualOffice".
 */
class VirtualOfficeListActivity : BaseActivity() {

    lateinit var mUDModel: SplashViewModel
    lateinit var mSqlite: AsSqlLite

    private val bReceiverOffice = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_office_list)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Virtual Office"

        mSqlite = AsSqlLite(this)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(bReceiverOffice, IntentFilter("ActionOffLineVirtualOffice"))
        setList()

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            if (it != null) {
                val serviceIntent = Intent(this, InsertVirtualListOffline::class.java)
                serviceIntent.putExtra("authToken", Utils.getToken(it.token))
                serviceIntent.putExtra("erpID", it.user.empPartyACTBSr)
                startService(serviceIntent)
            }
        })
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverOffice)
        super.onDestroy()
    }

    /** Reads the offices from VirtualOfficeListTable; an empty table shows the empty view. */
    private fun setList() {
        val mList = ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst>()
        val cursor = mSqlite.getVirtualOfficeList()!!
        while (cursor.moveToNext()) {
            val mItem = ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst()
            mItem.erpID = "" + cursor.getString(cursor.getColumnIndexOrThrow("erpID"))
            mItem.virtualOfficeName = "" + cursor.getString(cursor.getColumnIndexOrThrow("virtualOfficeName"))
            mItem.employeeCount = "" + cursor.getString(cursor.getColumnIndexOrThrow("employeeCount"))
            mItem.strCdt = "" + cursor.getString(cursor.getColumnIndexOrThrow("strCdt"))
            mList.add(mItem)
        }
        cursor.close()

        val rvOffice = findViewById<RecyclerView>(R.id.rvVirtualOffice)
        findViewById<TextView>(R.id.txtEmptyView).visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
        rvOffice.layoutManager = LinearLayoutManager(this)
        // Opening an office goes to its attendance home.
        rvOffice.adapter = VirtualOfficeListAdapter(mList) { startActivity(Intent(this, AttendanceHomeActivity::class.java).putExtra("virtualOfficeSr", mList[it].erpID)) }
    }
}
