/*
 * Shows the saved list names in a two-column grid that ends with an "Add" tile, and lets the user
 * add, rename or delete a list through dialogs. onCreate calls getMyListData, whose observer
 * refills mMyListDB and then calls setAdapter. The adapter's click callback opens addOrEditPopup
 * or deletePopup. Those dialogs call the view model and then getMyListData again, so the grid is
 * rebuilt from mMyListDB. mMyListDB is the state shared by the observer, listMandatory and the
 * click handler.
 */
package com.weldetor.Views.Activities.notes

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.MyListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.MyList
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class CreateNotesListingActivity : BaseActivity() {
    /**
     * Holds the names from the latest emission; listMandatory reads it, so it must be refilled
     * before setAdapter runs.
     */
    var mMyListDB = ArrayList<String>()
    val viewModel: CallHistoryViewModel by viewModels()


    // Saved list names followed by a trailing "Add" entry
    val listMandatory: ArrayList<ApiResponseModels.MyListDoc>
        get() {
            val list = ArrayList<ApiResponseModels.MyListDoc>()
            if (mMyListDB.size > 0) {
                for (s in mMyListDB) list.add(ApiResponseModels.MyListDoc(s, "Img"))
            }
            list.add(ApiResponseModels.MyListDoc("", "Add"))
            return list
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_listing)
        val imgBack = findViewById<ElasticImageView>(R.id.imgBack)
        imgBack.setOnClickListener(View.OnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        })
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("My List")
        getMyListData()
    }

    private fun getMyListData() {
        try {
            // If registering the observer throws, the exception is swallowed and setAdapter is
            // never reached, so the grid gets no adapter.
            viewModel.getAllMyList().observe(this) { list ->
                mMyListDB.clear()
                // setAdapter runs for an empty result too, so once the last list is deleted the
                // grid shows just the "Add" tile.
                if (list != null && !list.isEmpty()) {
                    var i = 0
                    while (i < list.size) {
                        val item = list[i]
                        mMyListDB.add(item.name)
                        i++
                    }
                }
                setAdapter()
            }
        } catch (_: Exception) {
        }
    }

    fun setAdapter() {
        val rvMyList = findViewById<RecyclerView>(R.id.rvMyList)
        // Every emission sets a new layout manager and a new adapter, replacing the previous ones
        // instead of updating them.
        rvMyList.layoutManager = GridLayoutManager(this, 2)
        val mAdapter = MyListAdapter(listMandatory)
        mAdapter.setOnClickListener(object : MyListAdapter.onClickView {
            override fun onClickView(pos: Int, type: String) {
                // The type strings come from MyListAdapter and are compared ignoring case; any
                // other value does nothing.
                if (type.equals("Add", ignoreCase = true)) {
                    addOrEditPopup("add", "")
                } else if (type.equals("rename", ignoreCase = true)) {
                    // listMandatory is rebuilt on each access, so pos indexes the current names;
                    // with ["Work", "Home"], pos 1 gives "Home" and pos 2 is the Add entry.
                    addOrEditPopup("edit", listMandatory[pos].mList)
                } else if (type.equals("delete", ignoreCase = true)) {
                    deletePopup(listMandatory[pos].mList)
                }
            }
        })
        rvMyList.adapter = mAdapter
    }

    private fun deletePopup(name: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Alert")
        builder.setMessage("Are you sure want to delete List?")
        builder.setPositiveButton(
            "Yes"
        ) { dialog, which ->
            dialog.dismiss()
            // The list to delete is identified only by its name string.
            viewModel.deleteSingleList(name)
            getMyListData()
        }
        builder.setNegativeButton("No") { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun addOrEditPopup(action: String, name: String) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_my_list)
        dialog.show()
        dialog.setCancelable(true)
        val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)
        btnCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        val edtMyList = dialog.findViewById<AppCompatEditText>(R.id.edtMyList)
        // Prefixing with "" leaves the field empty when adding and pre-fills the current name when
        // editing.
        edtMyList.setText("" + name)
        val btnSave = dialog.findViewById<TextView>(R.id.btnSave)
        btnSave.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            // Any action other than "add" takes the edit path.
            if (action == "add") {
                val createMyList =
                    MyList("" + edtMyList.getText())

                viewModel.insertMyList(createMyList)
            } else {
                // The old name is the lookup key and the typed text is the new value for both view
                // model calls.
                viewModel.editSingleNoteByList(
                    name, edtMyList.getText().toString()
                )
                viewModel.editMyList(name, edtMyList.getText().toString())
            }
            // The dialog is already dismissed, so the grid is re-read and rebuilt behind it after
            // the change.
            getMyListData()
        })
    }
}
