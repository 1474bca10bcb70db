/*
 * These are plain data holders: ContentItem and Header extend ListItem, which has a name and an
 * id, and the rest are small classes whose data is set through their constructors.
 */
package com.weldetor.Models

object AllModelClass {

    open class ListItem {
        open var name: String? = null
        var id: Int = 0
    }

    class ContentItem : ListItem() {
        override var name: String? = null
        var rollnumber: String? = null
    }

    class Header : ListItem() {
        var header: String? = null
    }

    class AddNotesItem(var title: String)

    class LabelModel(var name: String, var isChecked: Boolean)

    class ColorModel(var name: String, var colorCode: String)
    class ChooseAccount(var name: String,var gmail:String,var status:String)
}
