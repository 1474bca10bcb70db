/*
 * Gives app code one entry point to the Room database for workflow tasks, employees, time entries
 * and projects, with every method forwarding to a DAO reached through databaseHelper. That
 * database handle is resolved once, when each repository object is built. Read methods hand back
 * the DAO's LiveData directly and end in !!, so a missing database or DAO throws
 * NullPointerException instead of yielding null. Write and delete methods use safe calls and
 * quietly do nothing in that case. The sort queries choose between two DAO query variants from the
 * isSwitchToCancel() flag at call time.
 */
package com.quamenix.retailer.Room.Repo

import androidx.lifecycle.LiveData
import com.quamenix.retailer.Room.Dao.MyTimeWorkflowWorkDao
import com.quamenix.retailer.Room.Dao.MyWorkflowProjectDao
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.EmpList
import com.weldetor.Room.EmployeeListDao
import com.weldetor.Room.MyTimeWorkflow
import com.weldetor.Room.MyWorkflowProject
import com.weldetor.Room.WorkFLowDao
import com.weldetor.Room.WorkFLowList
import com.weldetor.Utils.isSwitchToCancel

class WorkFlowRepository {
    /**
     * This cache is an ordinary instance field, not shared state, so it only remembers the object
     * created through the instance getter of this particular repository.
     */
    private var mRepository: WorkFlowRepository? = null
    /**
     * Runs during construction, so every new repository, including the one made by instance, looks
     * up the database right away.
     */
    var databaseHelper: CanDatabase? = initializeDB()

    // Reuses the already opened database if there is one
    private fun initializeDB(): CanDatabase {

        return if (CanDatabase.INSTANCE != null) {
            CanDatabase.INSTANCE!!
        } else CanDatabase.getDatabase()
    }

    /**
     * The first read builds a new repository, which runs its own initializeDB; later reads on the
     * same object return that stored repository.
     */
    val instance: WorkFlowRepository
        get() {
            if (mRepository == null) {
                mRepository = WorkFlowRepository()
            }
            return mRepository as WorkFlowRepository
        }

    fun insertData(data: WorkFLowList) {
        databaseHelper?.workFLow?.insertOrUpdate(data)
    }

    /**
     * Passes the whole list to the insertOrUpdate overload that takes a list, so a batch goes to
     * the DAO in one call.
     */
    fun insertDataAll(data: ArrayList<WorkFLowList>) {
        databaseHelper?.workFLow?.insertOrUpdate(data)
    }

    fun getAllData(mTabType: String): LiveData<List<WorkFLowList>> {
        // The !! throws NullPointerException when databaseHelper or its workFLow DAO is null, so
        // callers never receive a null LiveData.
        return databaseHelper?.workFLow?.getAllData(mTabType)!!
    }

    fun getAllData(): LiveData<List<WorkFLowList>> {
        return databaseHelper?.workFLow?.getAllData()!!
    }

    fun getAllDataById(id: String, mType: String): LiveData<List<WorkFLowList>> {
        return databaseHelper?.workFLow?.getAllDataById(id, mType)!!
    }

    fun getAllDataBySortTime(
        name: String,
        mTabType: String
    ): LiveData<List<WorkFLowList>> {

        // Only the exact string "1" selects getAllDataBySortTime; any other value, for example "0"
        // or an empty string, selects getAllDataBySortTime2. The flag is read per call, so a
        // LiveData already returned keeps the query chosen when it was created.
        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortTime(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortTime2(name, mTabType) }!!
        }

    }

    fun getAllDataBySortProject(
        name: String,
        mTabType: String
    ): LiveData<List<WorkFLowList>> {

        // Same flag rule as the time sort: "1" runs getAllDataBySortProject, anything else runs
        // getAllDataBySortProject2. The other sort methods below follow this pattern.
        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortProject(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortProject2(name, mTabType) }!!
        }
    }

    fun getAllDataBySortSource(
        name: String,
        mTabType: String
    ): LiveData<List<WorkFLowList>> {

        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortSource(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortSource2(name, mTabType) }!!
        }
    }

    fun getAllDataBySortPriority(
        name: String,
        mTabType: String
    ): LiveData<List<WorkFLowList>> {

        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortPriority(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortPriority2(name, mTabType) }!!
        }
    }

    fun getAllDataBySortDoerName(
        name: String,
        mTabType: String
    ): LiveData<List<WorkFLowList>> {
        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortDoerName(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortDoerName2(name, mTabType) }!!
        }
    }

    fun getAllDataBySortReminder(
        name: String, mTabType: String
    ): LiveData<List<WorkFLowList>> {

        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortReminder(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortReminder2(name, mTabType) }!!
        }
    }

    fun getAllDataBySortCreator(name: String, mTabType: String): LiveData<List<WorkFLowList>> {

        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortCreator(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortCreator2(name, mTabType) }!!
        }

    }

    fun getAllDataBySortCreatorDate(
        name: String,
        mTabType: String
    ): LiveData<List<WorkFLowList>> {

        return if (isSwitchToCancel() == "1") {
            databaseHelper?.workFLow?.let { it.getAllDataBySortCreatorDate(name, mTabType) }!!
        } else {
            databaseHelper?.workFLow?.let { it.getAllDataBySortCreatorDate2(name, mTabType) }!!
        }

    }

    /**
     * Returns the full row list from the DAO, not a number, so any counting happens wherever this
     * LiveData is observed.
     */
    fun getAllCountData(mTabType: String): LiveData<List<WorkFLowList>> {
        return databaseHelper?.workFLow?.getAllCountData(mTabType)!!
    }

    fun getProjectWiseData(mTabType: String, projectID: String)
            : LiveData<List<WorkFLowList>> {
        return databaseHelper?.workFLow?.getProjectWiseData(mTabType, projectID)!!
    }

    /**
     * With no database or DAO the safe calls make this a silent no-op, so a failed update gives
     * the caller no error.
     */
    fun updateMarkAsDone(id: String) {
        databaseHelper?.workFLow?.updateMarkAsDone(id)
    }

    fun updateReminder(strDueDt: String, id: String) {
        databaseHelper?.workFLow?.updateReminder(strDueDt, id)
    }

    fun deleteSingleData(taskId: String) {
        databaseHelper?.workFLow?.deleteSingleData(taskId)
    }

    /**
     * Clears rows only through the workFLow DAO; employee, time and project data are left as they
     * are.
     */
    fun deleteAllTask() {
        databaseHelper?.workFLow?.deleteAllTask()
    }

    fun insertEmployeeData(data: EmpList) {
        databaseHelper?.empData?.insertOrUpdate(data)
    }

    fun getAllEmpData(): LiveData<List<EmpList>> {
        return databaseHelper?.empData?.getAllData()!!
    }

    fun getEmpNameWiseData(erpName: String): LiveData<List<EmpList>> {
        return databaseHelper?.empData?.getEmpNameWiseData(erpName)!!
    }

    fun insertMyTime(data: MyTimeWorkflow) {
        databaseHelper?.myTimeWorkflowData?.insertOrUpdate(data)
    }

    fun getAllMyTime(mTabType: String): LiveData<List<MyTimeWorkflow>> {
        return databaseHelper?.myTimeWorkflowData?.getAllMyTime(mTabType)!!
    }

    fun insertMyProject(data: MyWorkflowProject) {
        databaseHelper?.myWorkflowProjectData?.insertOrUpdate(data)
    }

    /**
     * Both the tab type and sortId go unchanged to the DAO, which decides how the rows are
     * filtered and ordered.
     */
    fun getAllMyProject(
        mTabType: String,
        sortId: String
    ): LiveData<List<MyWorkflowProject>> {
        return databaseHelper?.myWorkflowProjectData?.getAllMyProject(
            mTabType,
            sortId
        )!!
    }

    /**
     * Clears only project rows through myWorkflowProjectData; workflow tasks are cleared
     * separately by deleteAllTask.
     */
    fun deleteAllData() {
        databaseHelper?.myWorkflowProjectData?.deleteAllData()
    }
}
