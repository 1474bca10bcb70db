/*
 * Bundles user, recipient, parent and task ids with images, each giving an image URL, a thumbnail
 * URL and a media type.
 */
package com.calviria.ApiClient.Request

data class AddDetailImgRequest(
    var isApp: String,
    var parentID: String,
    var toemailid: String,
    var userid: String,
    var taskID :String,
    var imgLst: List<ImgLst>
){
    data class ImgLst(
        var imageUrl: String,
        var thumbUrl: String,
        var mediaType: String

    )

}
