/*
 * A view model that exposes one repository to the UI and splits its calls into two kinds. Read
 * methods hand back the repository's LiveData unchanged for callers to observe. Write methods
 * launch a coroutine in viewModelScope, so pending work is cancelled when the view model is
 * cleared, and run the repository call on Dispatchers.IO. The repository is set during init; read
 * methods force-unwrap it with !!, while write methods use ?. and do nothing if it is null.
 */
package com.weldetor.Room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quamenix.retailer.Room.Repo.WorkFlowRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkFlowDbViewModel(application: Application) : AndroidViewModel(application) {
    private val _cartItemLiveData: MutableLiveData<CallHistory> = MutableLiveData()
    /**
     * Public and mutable: if a caller sets it to null after init, every read below throws
     * NullPointerException, while writes are silently skipped.
     */
    var dbRepo: WorkFlowRepository? = null

    init {
        initRepo()
    }

    /**
     * This runs from init after the field initializer has set dbRepo to null, so the null check
     * always passes here and the instance is always assigned.
     */
    private fun initRepo() {
        if (dbRepo == null) dbRepo = WorkFlowRepository().instance
    }

    fun insertTaskData(data: WorkFLowList) {
        viewModelScope.launch(Dispatchers.Main) {
            // Adding viewModelScope.coroutineContext keeps the scope's Job as parent.
            // Dispatchers.IO comes later in the sum, so it replaces Main as the dispatcher, and
            // the insert runs off the main thread.
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertData(data)
            }
        }
    }

    /**
     * The tab-filtered overload. The no-argument overload below calls the repository's unfiltered
     * getAllData instead.
     */
    fun getAllData(mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllData(mTabType)
    }
    fun getAllData(): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllData()
    }

    fun getAllDataById(id: String, mType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataById(id, mType)
    }

    /**
     * Each getAllDataBySort variant takes (name, mTabType) and passes both, in that order, to the
     * repository method of the same name. Which ordering is applied is decided there.
     */
    fun getAllDataBySortTime(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortTime(name, mTabType)
    }

    fun getAllDataBySortProject(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortProject(name, mTabType)
    }
    fun getAllDataBySortSource(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortSource(name, mTabType)
    }
    fun getAllDataBySortPriority(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortPriority(name, mTabType)
    }
    fun getAllDataBySortDoerName(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortDoerName(name, mTabType)
    }

    fun getAllDataBySortReminder(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortReminder(name, mTabType)
    }
    fun getAllDataBySortCreator(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortCreator(name, mTabType)
    }
    fun getAllDataBySortCreatorDate(name: String, mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllDataBySortCreatorDate(name, mTabType)
    }
    fun getAllCountData(mTabType: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getAllCountData(mTabType)
    }

    fun getProjectWiseData(mTabType: String, projectID: String): LiveData<List<WorkFLowList>> {
        return dbRepo!!.getProjectWiseData(mTabType, projectID)
    }

    fun updateMarkAsDone(id: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // The same Main-to-IO switch as in insertTaskData. The caller gets no result or
            // completion signal, so any change shows up only through observed LiveData.
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.updateMarkAsDone(id)
            }
        }
    }

    fun updateReminder(strDueDt: String, id: String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.updateReminder(strDueDt, id)
            }
        }
    }

    fun deleteSingleData(taskId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteSingleData(taskId)
            }
        }
    }

    /**
     * Calls the repository's deleteAllTask, which is a different method from the deleteAllData
     * used by deleteAllWorkFLowData below.
     */
    fun deleteAllTask() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteAllTask()
            }
        }
    }

    fun insertEmployeeData(data: EmpList) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertEmployeeData(data)
            }
        }
    }

    /**
     * The public name differs from the repository method it calls, getAllEmpData.
     */
    fun getAllEmployeeData(): LiveData<List<EmpList>> {
        return dbRepo!!.getAllEmpData()
    }

    fun getEmpNameWiseData(erpName: String): LiveData<List<EmpList>> {
        return dbRepo!!.getEmpNameWiseData(erpName)
    }
    fun insertMyTime(data: MyTimeWorkflow) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertMyTime(data)
            }
        }
    }

    fun getAllMyTime(mTabType: String): LiveData<List<MyTimeWorkflow>> {
        return dbRepo!!.getAllMyTime(mTabType)
    }

    fun insertMyProject(data: MyWorkflowProject) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertMyProject(data)
            }
        }
    }
    /**
     * mTabType and sortId are passed through in the same order they are received.
     */
    fun getAllMyProject(mTabType: String, sortId: String): LiveData<List<MyWorkflowProject>> {
        return dbRepo!!.getAllMyProject(mTabType, sortId)
    }

    /**
     * This calls the repository's deleteAllData, not deleteAllTask. Its effect is whatever that
     * method removes.
     */
    fun deleteAllWorkFLowData() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteAllData()
            }
        }
    }
}
