/*
 * Exposes one repository's stored leads and deals, employees, time entries, projects with their
 * dates, and last-sync records to UI code. The repository is fetched once in init, before any
 * other method can run. Inserts and deletes are launched in viewModelScope, switch to the IO
 * dispatcher, and return to the caller at once with no result or error. Reads hand back the
 * repository's LiveData unchanged, so filtering and sorting happen there and callers observe the
 * lists rather than receive them.
 */
package com.weldetor.Room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quamenix.retailer.Room.Repo.CrmLeadsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CrmLeadsDbViewModel(application: Application) : AndroidViewModel(application){

    /**
     * This must stay declared above init, because Kotlin runs property initializers and init
     * blocks in textual order. If it came after init, this = null would overwrite the repository
     * set there.
     */
    private var dbRepo: CrmLeadsRepository? = null

    init {
        // Every !! read below depends on this having set dbRepo. Nothing in this class clears it
        // again.
        initRepo()
    }
    private val _cartItemLiveData = MutableLiveData<CallHistory>()

    private fun initRepo() {
        // The null check makes repeated calls no-ops, so the repository is fetched only once per
        // ViewModel.
        if (dbRepo == null) {
            dbRepo = CrmLeadsRepository().getInstance()
        }
    }

    fun insertTaskData(data: CrmLeadsList) {
        // The coroutine starts on Main, and withContext then adds Dispatchers.IO to the scope's
        // context. The later dispatcher replaces Main while the scope's Job is kept, so the
        // database work runs off the main thread and is cancelled when the ViewModel is cleared.
        // The caller returns before the insert runs and gets no completion signal.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertData(data = data)
            }
        }
    }
    //DEAL
    fun getAllData(mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        // getAllData returns the repository's LiveData as is. If dbRepo were null, !! would throw
        // NullPointerException here instead of returning an empty list.
        return dbRepo!!.getAllData(mTabType,mPipelineId,dealTBType)
    }
    fun getAllData() : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllData()
    }
    //LEAD
    fun getAllDataById(id: String,mTabType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataById(id,mTabType)
    }

    //SORT BY DATE
    fun getAllDataBySortTime(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        // The sort variants from here down all pass name plus the same tab, pipeline and deal-type
        // filters straight through. They differ only in which repository query they call.
        return dbRepo!!.getAllDataBySortTime(name,mTabType,mPipelineId,dealTBType)
    }
    //FOLLOWERS NAME
    fun getAllDataBySortFollowers(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataBySortFollowers(name,mTabType,mPipelineId,dealTBType)
    }
    //ALL SOURCE NAME
    fun getAllDataBySortSource(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataBySortSource(name,mTabType,mPipelineId,dealTBType)
    }

    //ALL DEAL STAGE NAME
    fun getAllDataBySortStage(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataBySortStage(name,mTabType,mPipelineId,dealTBType)
    }

    //ALL DOER NAME
    fun getAllDataBySortDoerName(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataBySortDoerName(name,mTabType,mPipelineId,dealTBType)
    }

    //ALL REMINDER
    fun getAllDataBySortReminder(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataBySortReminder(name,mTabType,mPipelineId,dealTBType)
    }
    //ALL CREATOR BY
    fun getAllDataBySortCreator(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataBySortCreator(name,mTabType,mPipelineId,dealTBType)
    }
    //ALL CREATOR DATE BY
    fun getAllDataBySortCreatorDate(name:String,mTabType:String,mPipelineId:String,dealTBType:String) : LiveData<List<CrmLeadsList>> {
        return dbRepo!!.getAllDataBySortCreatorDate(name,mTabType,mPipelineId,dealTBType)
    }

    fun deleteSingleData(leadID:String) {
        // The delete for leadID is fire-and-forget like the inserts. A caller cannot tell from
        // this call whether a matching row existed.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteSingleData(leadID)
            }
        }
    }

    fun insertEmployeeData(data: EmpList) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertEmployeeData(data = data)
            }
        }
    }
    fun getAllEmployeeData() : LiveData<List<EmpList>> {
        // This returns the repository's employee LiveData with no filter. getEmpNameWiseData below
        // narrows the list by erpName.
        return dbRepo!!.getAllEmpData()
    }

    fun getEmpNameWiseData(erpName: String) : LiveData<List<EmpList>> {
        return dbRepo!!.getEmpNameWiseData(erpName)
    }

    //MyTimeList
    fun insertMyTime(data: MyTimeWorkflow) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertMyTime(data = data)
            }
        }
    }
    fun getAllMyTime(mTabType:String) : LiveData<List<MyTimeWorkflow>> {
        return dbRepo!!.getAllMyTime(mTabType)
    }

    /*MY PROJECT*/
    fun insertMyProject(data: MyCrmLeadsProject) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertMyProject(data = data)
            }
        }
    }
    fun insertMyProjectDate(data: MyCrmLeadsProjectDate) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.insertMyProjectDate(data = data)
            }
        }
    }

    fun getAllMyProject(mTabType:String,sortId:String) : LiveData<List<MyCrmLeadsProject>> {
        return dbRepo!!.getAllMyProject(mTabType,sortId)
    }
    fun getAllMyProjectDate(mTabType:String,sortId:String) : LiveData<List<MyCrmLeadsProjectDate>> {
        return dbRepo!!.getAllMyProjectDate(mTabType,sortId)
    }
    fun deleteAllCrmData() {
        // deleteAllCrmData and deleteAllCrmDateData each launch their own coroutine on IO. Called
        // back to back, the two deletes have no guaranteed order and may overlap.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteAllData()
            }
        }
    }
    fun deleteAllCrmDateData() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteAllCrmDateData()
            }
        }
    }
    fun insertLastSyncData(data: CrmLeadsLastSyncList) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                // The repository method is chosen by argument type: this call reaches the
                // insertData overload that takes CrmLeadsLastSyncList, not the one insertTaskData
                // uses.
                dbRepo?.insertData(data = data)
            }
        }
    }
    fun getLastSyncDataById(id: String,mTab:String,dealTBType:String) : LiveData<List<CrmLeadsLastSyncList>> {
        // This returns the last-sync rows matching id, mTab and dealTBType as LiveData, unchanged
        // by this class.
        return dbRepo!!.getLastSyncDataById(id,mTab,dealTBType)
    }
    fun deleteAllCrmLastSync() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                dbRepo?.deleteAllCRMLAstSyncData()
            }
        }
    }
}
