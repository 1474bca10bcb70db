/*
 * Shows a fixed set of tag names as a vertical list in a RecyclerView, with a back icon and a
 * right icon that both close the screen.
 */
package com.weldetor.Views.Activities.notes

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.TagListAdapter
import com.weldetor.R
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class TagListingActivity : BaseActivity() {

    /**
     * These names are handed to the adapter as is, so their order here is the order on screen.
     */
    var mTagList = arrayListOf("Priority","Importent","In Progress","Deadline","Family")
    val viewModel : CallHistoryViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tags_listing)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Tags")
        // Unlike the back icon, this closes the screen without calling initActivityTransaction.
        findViewById<ElasticImageView>(R.id.imgRightView).setOnClickListener {
            finish()
        }

        setAdapter(mTagList)

    }

    private fun setAdapter(mList: java.util.ArrayList<String>){
        // LinearLayoutManager defaults to vertical orientation, giving one tag per row.
        findViewById<RecyclerView>(R.id.rvTagList).layoutManager = LinearLayoutManager(this)
        // Tag clicks are not handled on this screen
        val adapter = TagListAdapter(mList){ _, _ ->

        }
        findViewById<RecyclerView>(R.id.rvTagList).adapter = adapter
    }

}
