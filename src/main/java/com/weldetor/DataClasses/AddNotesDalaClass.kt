/*
 * A process-wide store of note items, shared through this singleton, that keeps a main list and a
 * checked list. Every method locks the object's monitor, so calls made through these methods run
 * one at a time. Moving an item between the lists adds its reference to the other list but leaves
 * it in the first, so a real move also needs removeItem or removeCheckedItem. Index-based methods
 * throw when the position is out of range.
 */
package com.weldetor.DataClasses

import com.weldetor.Models.AllModelClass

object AddNotesDalaClass {

    var mArrayList: ArrayList<AllModelClass.AddNotesItem>? = ArrayList()
    var mArrayCheckedList: ArrayList<AllModelClass.AddNotesItem>? = ArrayList()

    @Synchronized
    fun getCount(): Int {
        return mArrayList!!.size
    }

    @Synchronized
    fun addArrayList(modelList: ArrayList<AllModelClass.AddNotesItem>) {
        // This swaps the reference rather than copying into the old list, so a list obtained
        // earlier from getArrayList no longer sees later changes.
        mArrayList = modelList
    }

    @Synchronized
    fun addItem(mItem: AllModelClass.AddNotesItem) {
        mArrayList!!.add(mItem)
    }

    @Synchronized
    fun addItem(pos: Int, mItem: AllModelClass.AddNotesItem) {
        mArrayList!!.add(pos,mItem)
    }
    @Synchronized
    fun getArrayList(): ArrayList<AllModelClass.AddNotesItem>? {
        return mArrayList
    }

    @Synchronized
    fun addDefaultItem(length: Int) {
        for (i in 0 until length) {
            try {
                val item = AllModelClass.AddNotesItem("")
                mArrayList!!.clear()
                mArrayList!!.add(item)
            } catch (e: Exception) {
                break
            }

        }

    }

    @Synchronized
    fun getArrayItem(position: Int): AllModelClass.AddNotesItem {
        return mArrayList!![position]
    }

    @Synchronized
    fun removeItem(index: Int) {
        mArrayList!!.removeAt(index)
    }

    @Synchronized
    fun checkBlankTitle():Boolean{
        var isOk=true
        for (i in 0 until getCount()){
            // A title counts as blank if it is empty or only whitespace, and an empty list passes
            // the check.
            if (mArrayList!![i].title.isBlank()){
                return false
            }
        }
        return isOk
    }

    @Synchronized
    fun getCheckedCount(): Int {
        return mArrayCheckedList!!.size
    }

    @Synchronized
    fun addArrayCheckedList(modelList: ArrayList<AllModelClass.AddNotesItem>) {
        mArrayCheckedList = modelList
    }

    @Synchronized
    fun addCheckedItem(mItem: AllModelClass.AddNotesItem) {
        mArrayCheckedList!!.add(mItem)
    }
    @Synchronized
    fun getCheckedArrayList(): ArrayList<AllModelClass.AddNotesItem>? {
        return mArrayCheckedList
    }

    @Synchronized
    fun getCheckedArrayItem(position: Int): AllModelClass.AddNotesItem {
        return mArrayCheckedList!![position]
    }

    @Synchronized
    fun removeCheckedItem(index: Int) {
        mArrayCheckedList!!.removeAt(index)
    }

    @Synchronized
    fun clearArrayList() {
        // Removing the list from itself empties that same list in place, so references already
        // handed out by getArrayList also become empty.
        mArrayList!!.removeAll(mArrayList!!)
    }

    @Synchronized
    fun clearCheckedArrayList() {
        mArrayCheckedList!!.removeAll(mArrayCheckedList!!)
    }

    @Synchronized
    fun addInCheckedItemList(pos: Int) {
        // The nested calls take the same monitor again, which JVM locks allow.
        addCheckedItem(getArrayItem(pos))
    }

    @Synchronized
    fun addInUnCheckedItemList(pos: Int) {
        addItem(getCheckedArrayItem(pos))
    }
}
