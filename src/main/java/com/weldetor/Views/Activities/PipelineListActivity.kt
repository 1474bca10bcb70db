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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.PipelineListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Picker over the pipelines the caller sends as "mPipelineData"; the chosen pipeline goes back
 * under the same key, as one ObjPipeLineLst, with RESULT_OK.
 */
class PipelineListActivity : BaseActivity() {

    lateinit var mAdapter: PipelineListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        initToolbar()

        findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
        findViewById<TextView>(R.id.txtEmptyView).text = "No data found"

        @Suppress("UNCHECKED_CAST")
        val mList = intent.getSerializableExtra("mPipelineData")
                as? ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>
        if (mList != null && mList.size > 0) {
            findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
            initPipelineListView(mList)
        } else {
            findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.GONE
            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
        }

        findViewById<ElasticImageView>(R.id.imgSearchEmp).visibility = View.VISIBLE
        findViewById<ElasticImageView>(R.id.imgSearchEmp).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            showKeyboard()
        }
        findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {}
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (::mAdapter.isInitialized) mAdapter.filter.filter(text.toString())
            }
        })
    }

    private fun initToolbar() {
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Pipeline"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
    }

    private fun initPipelineListView(mList: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        mAdapter = PipelineListAdapter(mList) { data ->
            val intent = Intent()
            intent.putExtra("mPipelineData", data)
            setResult(RESULT_OK, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter = mAdapter
    }
}
