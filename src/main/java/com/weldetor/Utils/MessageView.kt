package com.weldetor.Utils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A bold title over a message, as the picture preview shows its capture details.
 */
class MessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val message = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(message)
    }

    fun setTitleAndMessage(title: String, message: String) {
        this.title.text = title
        this.message.text = message
    }
}
