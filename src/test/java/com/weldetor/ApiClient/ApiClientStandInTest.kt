package com.weldetor.ApiClient

import crmserver.CrmServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.Serializable

/**
 * The app's own Retrofit client (ApiClient + ApiInterface), with bodies built by ApiUrls as the
 * repositories build them, against the CRM server stand-in; the replies are read from the models
 * the sign-in screens read.
 */
class ApiClientStandInTest {
    private lateinit var server: CrmServer
    private val api by lazy { ApiClient.createService(ApiInterface::class.java) }

    @Before
    fun setUp() {
        server = CrmServer.shared()
        server.reset()
    }

    private fun sendOtp(mobile: String) {
        val sent = api.sendOTP(ApiUrls.getJSONRequestBody(hashMapOf("mobile" to mobile, "resend" to "0"))).blockingFirst()
        assertFalse(sent.errors, sent.hasErrors)
    }

    private fun verify(mobile: String, otp: String): ApiResponseModels.VerfyOtpResponse =
        api.verifyOTP(
            ApiUrls.getJSONRequestBody(
                hashMapOf("mobile" to mobile, "countryCode" to "91", "countryName" to "India", "otp" to otp)
            )
        ).blockingFirst()

    @Test
    fun verifiedOtpBringsTheAccountsTheChooserShows() {
        sendOtp("9876500002")
        val reply = verify("9876500002", server.lastOtp("9876500002"))

        assertFalse(reply.getHasErrors())
        // OTPActivity hands the list on as a Serializable; ChooseAccountAdapter and PasswordActivity read it
        val accounts = reply.response.userLst as Serializable as ArrayList<*>
        val account = accounts.single() as ApiResponseModels.Response.UserList
        assertEquals("Ravi Kumar", account.name)
        assertEquals("ravi.kumar@demotraders.example", account.loginID)
        assertEquals("5002", account.userID)
        assertEquals("5001", account.parentID)
        assertTrue(account.isWorking)
        assertTrue(account.companyName.isNotEmpty())
    }

    @Test
    fun wrongOtpReachesTheErrorPath() {
        sendOtp("9876500002")
        val wrong = if (server.lastOtp("9876500002") == "000000") "111111" else "000000"
        val reply = verify("9876500002", wrong)

        // OTPActivity: if (!it.hasErrors) {...} else showToast(it.getErrors())
        assertTrue(reply.hasErrors)
        assertEquals("Invalid OTP. Please try again.", reply.getErrors())
    }
}
