/*
 * Holds one call-log record as seventeen required String properties with no defaults, so every
 * value must be supplied at construction.
 */
package com.weldetor.ApiClient.Request

import java.io.Serializable

/**
 * The call length is held both as separate hrs, min and sec parts and as duration, and nothing
 * here checks that they agree.
 */
data  class AdddCallLogRequest (
     val hrs: String,
     val min: String,
     val sec: String,
     val mobile: String,
     val Name: String,
     val isContected: String,
     val callerMobile: String,
     val callSourceID: String,
     val callSource: String,
     val leadID: String,
     val callerErpID:String,
     val callerName: String,
     val callerAliasID:String,
     val callerDesgID: String,
     val callerDesg: String,
     val dateStr: String,
     val duration: String,

        ): Serializable
