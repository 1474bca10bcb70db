/*
 * Carries one task comment with its attached media list, every field a non-null string.
 */
package com.calviria.ApiClient.Request

data class AddWorkFlowComentWithAttechment(
    var isApp: String,
    var parentID:String,
    var toemailid:String,
    var userid:String,
    var taskID:String,
    var description:String,
    var logType:String,
    var imgLst:List<ImgLst>
)
{
    /**
     * Each attachment pairs an image URL with its thumbnail URL and media type.
     */
    data class ImgLst(
        var  imageUrl:String,
        var thumbUrl:String,
        var mediaType:String
    )
}
