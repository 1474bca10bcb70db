/*
 * Lists country dialing codes from CountrycodeTB rows, showing the decrypted name, the decrypted
 * code with a + prefix, and a flag image read from assets. addList replaces the whole contents. A
 * tap reports only the row position, so the caller reads the item from its own list.
 */
package com.weldetor.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weldetor.R
import com.weldetor.Room.CountrycodeTB

import kotlinx.android.synthetic.main.country_item_raw.view.*

class CountriesAdapter(
    val mList: ArrayList<CountrycodeTB>,
    var itemClick: (Int) -> Unit,
) : RecyclerView.Adapter<CountriesAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.country_item_raw, parent, false)
        return MyHolder(v)
    }

    // Clears the list before adding, so each call replaces the contents rather than appending to
    // them.
    fun addList(mUpdateList: ArrayList<CountrycodeTB>) {
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    inner class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindData(mList: CountrycodeTB) {

            itemView.txtcountryname.text = com.weldetor.Utils.Utils.decrypt(mList.countryName)
            // The stored code is decrypted and then prefixed with +, so the number is shown in
            // dialing form.
            itemView.txtcode.text = "+" + com.weldetor.Utils.Utils.decrypt(mList.code)
            // flag images are stored in assets under the decrypted country name
            com.weldetor.Utils.Utils.openImageInAssets(
                itemView.context,
                com.weldetor.Utils.Utils.decrypt(mList.countryName) + ".png",
                itemView.imgflage
            )

            itemView.lnbackground.setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }


}
