/*
 * Posts a from/to date pair to the holiday endpoint with an auth token, using an enqueued Retrofit
 * Call. It shows a progress dialog on the BaseActivity first and dismisses it in both callbacks.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.Request.HolidayRequest
import com.weldetor.ApiClient.response.HolidayListResponse
import com.weldetor.Views.Base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HolidayReposatory {
    fun callHolidayApi(context: Context, auth: String, fromDt: String, toDt: String): LiveData<HolidayListResponse> {
        val data = MutableLiveData<HolidayListResponse>()
        (context as BaseActivity).showDialog()
        ApiClient.instance.callHolidayApi(auth, HolidayRequest(fromDt, toDt)).enqueue(object : Callback<HolidayListResponse> {
            override fun onFailure(call: Call<HolidayListResponse>, t: Throwable) {
                context.dismissDialog()
                // Observers receive null on network failure.
                data.value = null
            }

            override fun onResponse(call: Call<HolidayListResponse>, response: Response<HolidayListResponse>) {
                context.dismissDialog()
                // body() is null for non-2xx responses, so an HTTP error also reaches observers as
                // null, just like a network failure.
                data.value = response.body()
            }
        })

        return data
    }
}
