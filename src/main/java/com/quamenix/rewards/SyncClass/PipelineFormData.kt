/*
 * Holds three shared lists in one process-wide object: deal custom data, workflow custom data and
 * CRM form items. Each list has its own add, get-by-index, count and clear calls. Every accessor
 * is synchronized on the object, so calls from different threads run one at a time. The add calls
 * store the caller's list itself rather than a copy.
 */
package com.quamenix.rewards.SyncClass

import com.weldetor.ApiClient.ApiResponseModels

object PipelineFormData {
    /**
     * The lists start empty, but each is a public nullable var, and every accessor uses !!, so
     * setting one to null makes later calls throw.
     */
    var mArrayList: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData>? = arrayListOf()
    var mArrayListWrok: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow>? = arrayListOf()
    var mArrayListCRm: ArrayList<ApiResponseModels.WorkflowCRMFormResponse.Response.ObjLst>? = arrayListOf()

    @get:Synchronized
    val count: Int
        get() = mArrayList!!.size
    @get:Synchronized
    val countWork: Int
        get() = mArrayListWrok!!.size
    @get:Synchronized
    val countWorkFlow: Int
        get() = mArrayListCRm!!.size

    @Synchronized
    fun addArrayList(modelList: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData>) {
        // This replaces the held reference without copying, so the caller's later edits show here,
        // and clearArrayList empties the caller's list.
        mArrayList = modelList
    }

    @Synchronized
    fun addArrayWorkList(modelList: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow>) {
        mArrayListWrok = modelList
    }
    @Synchronized
    fun addArrayListCRM(modelList: ArrayList<ApiResponseModels.WorkflowCRMFormResponse.Response.ObjLst>) {
        mArrayListCRm = modelList
    }

    @Synchronized
    fun getArrayItem(position: Int): ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData {
        // An index outside 0 until count throws IndexOutOfBoundsException.
        return mArrayList!![position]
    }

    @Synchronized
    fun getArrayItemWork(position: Int): ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow {
        return mArrayListWrok!![position]
    }
    @Synchronized
    fun getArrayItemCrm(position: Int): ApiResponseModels.WorkflowCRMFormResponse.Response.ObjLst {
        return mArrayListCRm!![position]
    }
    @Synchronized
    fun clearArrayList() {
        // Removing a list's own elements from itself empties it in place.
        mArrayList!!.removeAll(mArrayList!!)
    }

    @Synchronized
    fun clearArrayListWork() {
        mArrayListWrok!!.removeAll(mArrayListWrok!!)
    }

    @Synchronized
    fun clearArrayListWorkflow() {
        mArrayListCRm!!.removeAll(mArrayListCRm!!)
    }
}
