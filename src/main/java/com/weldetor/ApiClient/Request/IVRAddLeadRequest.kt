/*
 * Carries fourteen String fields for an add-lead request; being a data class, it gets generated
 * equals, hashCode, toString and copy.
 */
package com.weldetor.ApiClient.Request

/**
 * Every property is a mutable, non-null String, so each constructor argument must be given and
 * none may be null.
 */
data class IVRAddLeadRequest(
var userID : String ,
var toEmailID : String ,
var id : String ,
var name : String ,
var mobile  : String ,
var email : String ,
var remarks : String ,
var ivrNo : String ,
var leadID : String ,
var agentErpID : String ,
var templateKey : String ,
var  groupName : String ,
var groupID : String ,
var type : String ) {
}
