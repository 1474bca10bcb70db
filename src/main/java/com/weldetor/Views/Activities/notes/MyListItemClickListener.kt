/*
 * Puts the lowercased name of the list entry at the given position into the text field, then
 * dismisses the dialog.
 */
package com.weldetor.Views.Activities.notes

import android.app.Dialog
import androidx.appcompat.widget.AppCompatEditText
import com.weldetor.Room.MyList

class MyListItemClickListener(
    private val txtList: AppCompatEditText,
    private val mList: List<MyList>,
    private val mDialog: Dialog
) :
    (Int) -> Unit {

    override fun invoke(position: Int) {
        txtList.setText(mList[position].name.toLowerCase())
        mDialog.dismiss()
    }
}
