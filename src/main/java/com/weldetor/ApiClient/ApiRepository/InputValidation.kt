/*
 * Holds local checks for a mobile number and for a login email and password pair. The credentials
 * result is returned as a LiveData string that already holds its value.
 */
package com.weldetor.ApiClient.ApiRepository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldetor.Utils.Utils

class InputValidation(private var application: Application) {

    fun validateNumber(mobileNumber: String): Boolean {
        // For example, "12345" fails on length, and six spaces fail the isNotBlank check.
        return mobileNumber.isNotBlank() && mobileNumber.length > 5
    }

    fun validateCredentials(emailID: String, password: String): LiveData<String> {
        val data = MutableLiveData<String>()
        when {
            // The email is checked first. Any password of 8 or more characters passes even if
            // isPasswordValid would reject it.
            Utils.isEmailValid(emailID) -> if (password.length >= 8 || Utils.isPasswordValid(password)) {
                data.value = "Successful"
            } else {
                data.value = "Invalid Password"
            }
            else -> {
                data.value = "Invalid Email"
            }
        }
        return data
    }
}
