/*
 * Holds partySr, name, time and text, each nullable and null by default.
 */
package com.weldetor.Views.Activities.chat.model

data class SeenMembers (
    val partySr: String? = null,
    val name: String? = null,
    val time: String? = null,
    val text: String? = null
 )
