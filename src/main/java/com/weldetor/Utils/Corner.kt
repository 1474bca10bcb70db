/*
 * Names the four image corners that set the watermark's alignment and anchor point.
 */
package com.weldetor.Utils

enum class Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
