/*
 * Models a task-adding request as nested data classes: the request carries shared user and parent
 * fields and a list of items, each with its own images and optional custom field values.
 */
package com.calviria.ApiClient.Request

data class AddTaskRequest (
    var isApp: String,
    var items: List<Item>,
    var parentID: String,
    var toemailid: String,
    var userid: String
) {
    /**
     * Dates and IDs stay plain strings with no parsing here, and objCustomData may be null.
     */
    data class Item (
        var follower1email: String,
        var Follower2Email: String,
        var Follower3Email: String,
        var Follower4Email: String,
        var Follower5Email: String,
        var ProjectID: String,
        var TaskDescription: String,
        var TaskTitle: String,
        var doeremail: String,
        var duedt: String,
        var priorityid: String,
        var sourceid: String,
        var startdt: String,
        var imgLst: List<ImgLst>,
        var objCustomData: ArrayList<ObjCustomDataWorflow>?
    ){
        data class ImgLst  (
            var imageUrl: String,
            var thumbUrl: String,
            var mediaType: String
        )

        /**
         * One entry per custom field, pairing its ID and name with a string value.
         */
        data class ObjCustomDataWorflow  (
            var fieldID: String,
            var fieldName: String,
            var value: String
        )

    }

}
