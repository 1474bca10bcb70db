/*
 * Requests the holiday list for a date range through HolidayReposatory and passes the repository's
 * LiveData straight back.
 */
package com.weldetor.ViewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.weldetor.ApiClient.ApiRepository.HolidayReposatory
import com.weldetor.ApiClient.response.HolidayListResponse

class HolidayViewModel : ViewModel() {
    var mRepo = HolidayReposatory()

    fun callHolidayApi(context: Context, auth:String, fromDt:String, toDt:String) : LiveData<HolidayListResponse> {
        // Nothing is cached here; each call goes directly to the repository with the given dates.
        return mRepo.callHolidayApi(context, auth, fromDt, toDt)

    }
}
