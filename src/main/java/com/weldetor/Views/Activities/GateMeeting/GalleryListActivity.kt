/*
 * Reads a stored gallery JSON string from preferences, parses it with Gson into a Response, and
 * shows in a three-column grid those participants of the first list entry that have a non-empty
 * picture URL. onCreate creates mList, then setList builds the adapter around that same list, and
 * only then are items added and the adapter notified. Tapping an item opens ImagePreviewActivity
 * with every shown URL and the tap callback's value.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.weldetor.Adapter.MeetingGalleryAdapter
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingsResponse.Response
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class GalleryListActivity : BaseActivity() {

    var mAdapter: MeetingGalleryAdapter? = null
    var mList: ArrayList<ObjParticipantLst>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_list)
        findViewById<ElasticImageView>(ViewIds.imgBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(ViewIds.txtPageTitle).text = "Gallery"

        // Must be created before setList, which reads it with !! and hands this same instance to
        // the adapter.
        mList = ArrayList()
        val obj = Gson().fromJson(
            AppPreference.getGateMeetingGallery(this),
            Response::class.java
        )
        // Runs before the list is filled, so mAdapter exists when notifyDataSetChanged is called
        // below.
        setList()
        obj?.objLst?.let { lst ->
            if (lst.isNotEmpty()) {
                // Only the first entry's participants are used; any later entries are ignored.
                val pics = lst[0].objParticipantLst
                if (pics != null && pics.size > 0) {
                    // Only participants that have a picture are shown
                    mList!!.addAll(pics.filter { !it.picUrl.isNullOrEmpty() })
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun setList() {
        findViewById<RecyclerView>(ViewIds.rvGallery).apply {
            layoutManager = GridLayoutManager(this@GalleryListActivity, 3)
            mAdapter = MeetingGalleryAdapter(mList!!) {
                val urlList = ArrayList<String>()
                if (mList!!.size > 0) {
                    // Built from the whole filtered list, in the same order the grid shows, so
                    // every URL here is non-empty.
                    mList!!.forEach {
                        urlList.add(it.picUrl)
                    }
                }
                val intent = Intent(this@GalleryListActivity, ImagePreviewActivity::class.java)
                // The callback's argument is sent as a string, not a number.
                intent.putExtra("mCurrentPage", "$it")
                intent.putStringArrayListExtra("imageArray", urlList)
                startActivity(intent, animBundleFIO())
            }
            adapter = mAdapter
        }
    }
}
