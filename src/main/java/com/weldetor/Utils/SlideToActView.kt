package com.weldetor.Utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A track with a knob the user drags to its far end to confirm an action (the gate-meeting
 * check-in). Let go before the end and the knob slides back. With isReversed the knob starts at
 * the right and is dragged to the left.
 */
class SlideToActView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnSlideToActAnimationEventListener {
        fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float)
        fun onSlideCompleteAnimationEnded(view: SlideToActView)
        fun onSlideResetAnimationStarted(view: SlideToActView)
        fun onSlideResetAnimationEnded(view: SlideToActView)
    }

    var onSlideToActAnimationEventListener: OnSlideToActAnimationEventListener? = null
    var isReversed = false
        set(value) { field = value; invalidate() }
    /** The label on the track, from the layout's android:text. */
    private val text: CharSequence = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        .run { val t = getText(0) ?: ""; recycle(); t }

    /** Share of the track (0..1) the knob has travelled. */
    private var position = 0f
    private var dragging = false
    private var completed = false
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#4F6DE6") }
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val rect = RectF()

    private val knobSize get() = height.toFloat()
    private val travel get() = (width - knobSize).coerceAtLeast(1f)
    private fun knobLeft(): Float = if (isReversed) travel * (1 - position) else travel * position

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, r, r, trackPaint)
        canvas.drawText(text.toString(), width / 2f, height / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        val left = knobLeft()
        rect.set(left, 0f, left + knobSize, knobSize)
        canvas.drawRoundRect(rect, r, r, knobPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || completed) return false
        val x = event.x
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val left = knobLeft()
                dragging = x >= left && x <= left + knobSize
                return dragging
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                val moved = if (isReversed) (travel - (x - knobSize / 2)) / travel else (x - knobSize / 2) / travel
                position = moved.coerceIn(0f, 1f)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (position >= COMPLETE_THRESHOLD) complete() else resetSlider()
            }
        }
        return true
    }

    private fun complete() {
        completed = true
        onSlideToActAnimationEventListener?.onSlideCompleteAnimationStarted(this, position)
        animateTo(1f) { onSlideToActAnimationEventListener?.onSlideCompleteAnimationEnded(this) }
    }

    /** Slides the knob back to its start, so the action can be tried again. */
    fun resetSlider() {
        completed = false
        onSlideToActAnimationEventListener?.onSlideResetAnimationStarted(this)
        animateTo(0f) { onSlideToActAnimationEventListener?.onSlideResetAnimationEnded(this) }
    }

    private fun animateTo(target: Float, end: () -> Unit) {
        ValueAnimator.ofFloat(position, target).apply {
            duration = 200
            addUpdateListener { position = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = end()
            })
            start()
        }
    }

    companion object {
        private const val COMPLETE_THRESHOLD = 0.85f
    }
}
