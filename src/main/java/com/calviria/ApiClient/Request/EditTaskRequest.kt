/*
 * Holds one task edit as non-null strings, so every field, ids included, must be supplied.
 */
package com.calviria.ApiClient.Request

data class EditTaskRequest(
    var isApp: String,
    var taskTitle:String,
    var taskDescription:String,
    var priorityid:String,
    var sourceid:String,
    var taskID:String,
    var parentID:String,
    var toemailid:String,
    var userid:String

)
