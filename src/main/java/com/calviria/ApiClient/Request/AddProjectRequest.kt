/*
 * Carries user, recipient, parent and project ids plus a project name.
 */
package com.calviria.ApiClient.Request

data class AddProjectRequest(
    var isApp: String,
    var toEmailID: String,
    var parentID: String,
    var userID: String,
    var projectID: String,
    var projectName: String,
    )
