/*
 * Draws a horizontal ruler on a Canvas and turns horizontal drags into value changes. setValue
 * fixes the range, step and label spacing and clamps the value. onDraw places each gradation
 * relative to currentValue, so the fixed centre line always marks the value. onTouchEvent converts
 * drag distance into whole steps of gap pixels, moves the value by those steps, reports each
 * change, and reports the final value when the finger lifts or the gesture is cancelled.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * A horizontal ruler: dragging moves the value between minValue and maxValue in steps of unit.
 * Every perCount-th gradation is long and numbered; the line in the middle marks currentValue.
 */
class RuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnValueChangedListener {
        /** While dragging, at each step. */
        fun onValueChanged(value: Float) {}

        /** When the finger lifts. */
        fun onChangeComplete(value: Float) {}
    }

    /**
     * Kept within minValue..maxValue, because both setValue and the drag clamp it before storing.
     */
    var currentValue = 0f
        private set
    private var minValue = 0f
    private var maxValue = 100f
    private var unit = 1f
    private var perCount = 10
    private var listener: OnValueChangedListener? = null
    /**
     * Drag anchor: it advances only by whole gaps, so movement shorter than one gap carries over
     * into the next move event instead of being lost.
     */
    private var lastX = 0f

    private val density = resources.displayMetrics.density
    /**
     * Pixel distance between neighbouring gradations, 10 dp; dragging one gap changes the value by
     * one unit.
     */
    private val gap = 10 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = density }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(105, 110, 237); strokeWidth = 3 * density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 12 * density; textAlign = Paint.Align.CENTER }

    fun setValue(minValue: Float, maxValue: Float, curValue: Float, unit: Float, perCount: Int) {
        this.minValue = minValue
        this.maxValue = maxValue
        this.unit = unit
        this.perCount = perCount
        currentValue = curValue.coerceIn(minValue, maxValue)
        invalidate()
    }

    fun setOnValueChangedListener(listener: OnValueChangedListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((80 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val center = width / 2f
        // Index of the leftmost visible gradation: the value's index minus half the width in
        // gradations, clamped at 0. Example: min 0, unit 1, value 50, width 400 px at density 1
        // gives 50 − 200/10 = 30.
        val first = ((currentValue - minValue) / unit - center / gap).toInt().coerceAtLeast(0)
        val last = ((maxValue - minValue) / unit).roundToInt()
        for (index in first..last) {
            // Offset of the gradation from the value, in units, times gap. Continuing the example,
            // index 30 gives 200 + (30 − 50) × 10 = 0, the left edge.
            val x = center + (minValue + index * unit - currentValue) / unit * gap
            // Gradations only grow rightwards from here, so drawing stops at the first one past
            // the right edge.
            if (x > width) break
            // Long, labelled ticks fall on every perCount-th index counted from minValue, not from
            // zero.
            val long = index % perCount == 0
            canvas.drawLine(x, 0f, x, height * if (long) 0.5f else 0.3f, linePaint)
            if (long) canvas.drawText(label(minValue + index * unit), x, height * 0.8f, textPaint)
        }
        canvas.drawLine(center, 0f, center, height * 0.6f, indicatorPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // Stops a scrolling parent from taking over the horizontal drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Moving the finger left gives positive steps, which raise the value. toInt
                // truncates toward zero, so less than one gap yields none. Example: gap 10, lastX
                // 100, x 73 gives 2.7, so 2 steps, and lastX becomes 80.
                val steps = ((lastX - event.x) / gap).toInt()
                if (steps != 0) {
                    lastX -= steps * gap
                    // Rebuilds the value from its step index, rounded, so it stays on the unit
                    // grid measured from minValue, then clamps it to the range.
                    val value = (minValue + ((currentValue - minValue) / unit + steps).roundToInt() * unit).coerceIn(minValue, maxValue)
                    if (value != currentValue) {
                        currentValue = value
                        listener?.onValueChanged(value)
                        invalidate()
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onChangeComplete(currentValue)
        }
        // Consuming every event, including ACTION_DOWN, is what keeps the move and up events
        // arriving.
        return true
    }

    /**
     * Whole values lose the decimal: 70.0 shows as "70", 70.5 as "70.5".
     */
    private fun label(value: Float) = if (value % 1f == 0f) value.toInt().toString() else value.toString()
}
