/*
 * Fetches the field force tracker list through the injected Ktor client. It asks for a fixed first
 * page of up to 2000 entries for one date and access right.
 */
package com.weldetor.ApiClient

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter

import javax.inject.Inject

class ApiService @Inject constructor(
    private val client: HttpClient
) {

    suspend fun getUser(date: String?, accessRight: String?): List<ApiResponseModels.GetFieldForceTrackerResponse> {
        // Relative to the client's configured base URL.
        val url = "Attandance/getFieldForceTracker"
        // The list type is inferred from the return type, and the client's configuration decodes
        // the body into it.
        return client.get(url) {
            // Ktor's parameter skips null values, so a null date or accessRight is left out of the
            // query.
            parameter("date", date)
            parameter("accessRight", accessRight)
            parameter("index", "1")
            parameter("pgSize", "2000")

        }
    }

}
