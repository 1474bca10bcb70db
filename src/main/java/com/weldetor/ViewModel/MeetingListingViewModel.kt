/*
 * Holds a loading flag, a user-detail flag and a StateFlow of a field force tracker response
 * wrapped in Resource; only this class can write _userStateFlow, and observers read it through
 * userStateFlow.
 */
package com.weldetor.ViewModel

import com.weldetor.ApiClient.ApiRepository.GateMeetingRepository
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Resource
import com.weldetor.Views.Base.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MeetingListingViewModel @Inject constructor(
    private val userRepo: GateMeetingRepository) : BaseViewModel(){


    var isLoading = false
    var isUserDetailExits = false


    /**
     * Starts as Resource.empty(null) until a value is set.
     */
    private val _userStateFlow: MutableStateFlow<Resource<ApiResponseModels.GetFieldForceTrackerResponse?>> = MutableStateFlow(Resource.empty(null))
    val userStateFlow: StateFlow<Resource<ApiResponseModels.GetFieldForceTrackerResponse?>>
        get() = _userStateFlow



}
