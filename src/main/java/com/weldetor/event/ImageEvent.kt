/*
 * Mutable holder pairing an image string with a type string.
 */
package com.weldetor.event

class ImageEvent(var image: String,var type: String)
