/*
 * Wraps one CanDatabase handle and passes each call on to one of its data-access members:
 * crmLeads, empData, myTimeWorkflowData, myCrmLeadsProjectData or myCrmLeadsLastSyncData. The
 * handle is resolved once, in init, when the object is built. Write methods return nothing and do
 * nothing if the handle or the member is null. Read methods return LiveData and throw a
 * NullPointerException through !! in that same case.
 */
package com.quamenix.retailer.Room.Repo

import androidx.lifecycle.LiveData

import com.weldetor.Room.CanDatabase
import com.weldetor.Room.CrmLeadsLastSyncList
import com.weldetor.Room.CrmLeadsList
import com.weldetor.Room.EmpList
import com.weldetor.Room.MyCrmLeadsProject
import com.weldetor.Room.MyCrmLeadsProjectDate
import com.weldetor.Room.MyTimeWorkflow

import java.util.ArrayList

class CrmLeadsRepository {
     /**
      * Public and mutable, so callers can replace it. Setting it to null makes every write a
      * silent no-op and every read throw.
      */
     var databaseHelper: CanDatabase? = null
     /**
      * This cache is an ordinary instance field, not a shared static. getInstance returns the same
      * nested repository only when it is called repeatedly on the same receiver.
      */
     private var mRepository: CrmLeadsRepository?=null

    /**
     * Runs on every construction, including the one getInstance triggers, so each new repository
     * looks up the database handle again.
     */
    init {
        databaseHelper = initializeDB()
    }
    // Reuses the existing database instance when one has already been created
    private fun initializeDB(): CanDatabase {
        // The static INSTANCE is checked first, and getDatabase() runs only when no handle exists
        // yet.
        if (CanDatabase.INSTANCE != null) {
            return CanDatabase.INSTANCE!!
        }
        return CanDatabase.getDatabase()
    }
    fun getInstance() : CrmLeadsRepository {
        if (mRepository == null) {
            mRepository = CrmLeadsRepository()
        }
        return mRepository!!
    }

    /**
     * Both insertData(CrmLeadsList) and insertDataAll pass their argument to
     * crmLeads.insertOrUpdate. One passes a single row and the other a list. Whether existing rows
     * are replaced is decided by that member.
     */
    fun insertData(data: CrmLeadsList) {
        databaseHelper?.crmLeads?.insertOrUpdate(data)
    }
    fun insertDataAll(data: ArrayList<CrmLeadsList>) {
        databaseHelper?.crmLeads?.insertOrUpdate(data)
    }
    /**
     * The tab, pipeline and deal-type strings are passed on unchanged and in the same order. No
     * filtering or validation happens here.
     */
    fun getAllData(mTabType:String , mPipelineId:String , dealTBType : String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllData(mTabType , mPipelineId , dealTBType)!!
    }  fun getAllData(): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.allData!!
    }
    fun getAllDataById(id: String,mTabType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataById(id,mTabType)!!
    }
    /**
     * Each getAllDataBySort* method takes the same four strings (name, tab type, pipeline id, deal
     * type). Each one calls the crmLeads method of the same name, which applies the chosen
     * ordering.
     */
    fun getAllDataBySortTime(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortTime(name,mTabType,mPipelineId,dealTBType)!!
    }
    fun getAllDataBySortFollowers(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortFollowers(name,mTabType,mPipelineId,dealTBType)!!
    }
    fun getAllDataBySortSource(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortSource(name,mTabType,mPipelineId,dealTBType)!!
    }
    fun getAllDataBySortStage(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortStage(name,mTabType,mPipelineId,dealTBType)!!
    }
    fun getAllDataBySortDoerName(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortDoerName(name,mTabType,mPipelineId,dealTBType)!!
    }
    fun getAllDataBySortReminder(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortReminder(name,mTabType,mPipelineId,dealTBType)!!
    }
    fun getAllDataBySortCreator(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortCreator(name,mTabType,mPipelineId,dealTBType)!!
    }
    fun getAllDataBySortCreatorDate(name: String,mTabType:String,mPipelineId:String,dealTBType:String): LiveData<List<CrmLeadsList>> {
        return databaseHelper?.crmLeads?.getAllDataBySortCreatorDate(name,mTabType,mPipelineId,dealTBType)!!
    }
    /**
     * Removes only the lead matching leadID through crmLeads. Employee, project and sync rows are
     * left alone.
     */
    fun deleteSingleData(leadID : String){
        databaseHelper?.crmLeads?.deleteSingleData(leadID)
    }

    fun  insertEmployeeData(data :EmpList){
        databaseHelper?.empData?.insertOrUpdate(data)
    }
    fun getAllEmpData() :LiveData<List<EmpList>>{
        return databaseHelper?.empData?.getAllData()!!
    }
    fun getEmpNameWiseData(erpName:String) :LiveData<List<EmpList>>{
        return databaseHelper?.empData?.getEmpNameWiseData(erpName)!!
    }

    fun insertMyTime(data: MyTimeWorkflow){
        databaseHelper?.myTimeWorkflowData?.insertOrUpdate(data)
    }
    fun getAllMyTime(mTabType: String): LiveData<List<MyTimeWorkflow>> {
        return databaseHelper?.myTimeWorkflowData?.getAllMyTime(mTabType)!!
    }

    fun insertMyProject(data: MyCrmLeadsProject){
        databaseHelper?.myCrmLeadsProjectData?.insertOrUpdate(data)
    }
    /**
     * Date rows use the same myCrmLeadsProjectData member as project rows, but through its
     * insertOrUpdateDate method.
     */
    fun insertMyProjectDate(data: MyCrmLeadsProjectDate){
        databaseHelper?.myCrmLeadsProjectData?.insertOrUpdateDate(data)
    }
    fun getAllMyProject(mTabType: String,sortId : String): LiveData<List<MyCrmLeadsProject>> {
        return databaseHelper?.myCrmLeadsProjectData?.getAllMyProject(mTabType,sortId)!!
    }
    fun getAllMyProjectDate(mTabType: String,sortId : String): LiveData<List<MyCrmLeadsProjectDate>> {
        return databaseHelper?.myCrmLeadsProjectData?.getAllMyProjectDate(mTabType,sortId)!!
    }
    /**
     * Clears data only through myCrmLeadsProjectData. The crmLeads, empData, time-workflow and
     * last-sync tables are not touched.
     */
    fun  deleteAllData(){
        databaseHelper?.myCrmLeadsProjectData?.deleteAllData()
    }
    fun deleteAllCrmDateData(){
        databaseHelper?.myCrmLeadsProjectData?.deleteAllCrmDateData()
    }


    /**
     * Overloads insertData by parameter type, so the compiler picks this last-sync version
     * whenever it is given a CrmLeadsLastSyncList.
     */
    fun  insertData(data :CrmLeadsLastSyncList){
        databaseHelper?.myCrmLeadsLastSyncData?.insertOrUpdate(data)
    }

    fun getLastSyncDataById(id:String,mTab:String,dealTBType:String): LiveData<List<CrmLeadsLastSyncList>> {
        return databaseHelper?.myCrmLeadsLastSyncData?.getLastSyncDataById(id, mTab , dealTBType)!!
    }
    /**
     * Clears only last-sync rows, independently of deleteAllData and deleteAllCrmDateData.
     */
    fun  deleteAllCRMLAstSyncData(){
        databaseHelper?.myCrmLeadsLastSyncData?.deleteAllCRMLAstSyncData()
    }

}
