/*
 * Implements a horizontal ruler picker whose selected value is a float held in an Animatable.
 * RulerNumberPickerStateImpl owns that value and clamps decay animations to its integer range.
 * rememberRulerNumberPickerState creates and saves the state, then rounds the start value once.
 * RulerNumberPicker reads currentValue on every recomposition to lay out the ticks and labels
 * around the centre. The drag modifier writes to the same state: it snaps the value while a finger
 * moves and starts a decay after release.
 */
package com.velviza.pixsterstudio.ketodietican.screens.customviews

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.consumePositionChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.ClosedRange
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Exposes state about a Ruler Number Picker
 */
interface RulerNumberPickerState {
    val currentValue: Float
    val range: ClosedRange<Int>
    suspend fun decayTo(velocity: Float, decay: Float)
    suspend fun snapTo(targetValue: Float)
    suspend fun stop()
}

/**
 * The Animatable's value is backed by snapshot state, so reading currentValue during a drag or
 * decay recomposes the picker on each frame.
 */
internal class RulerNumberPickerStateImpl(
    currentValue: Float,
    override val range: ClosedRange<Int>
) : RulerNumberPickerState {
    override val currentValue: Float get() = _current.value
    private val _current: Animatable<Float, AnimationVector1D> = Animatable(currentValue)

    override suspend fun decayTo(velocity: Float, decay: Float) {
        // Keeps the decay animation inside the range; it ends once a bound is reached
        _current.updateBounds(range.start.toFloat(), range.endInclusive.toFloat())
        // The exponential decay stops once the speed drops below 0.5 units per second, or earlier
        // when a range bound is hit.
        _current.animateDecay(
            initialVelocity = velocity,
            animationSpec = FloatExponentialDecaySpec(absVelocityThreshold = 0.5f).generateDecayAnimationSpec()
        )
    }

    override suspend fun snapTo(targetValue: Float) {
        _current.snapTo(targetValue)
    }

    override suspend fun stop() {
        _current.stop()
    }

    companion object {
        /**
         * Only the float value is saved; restore rebuilds the state with the given range.
         */
        fun saver(range: ClosedRange<Int>) = Saver<RulerNumberPickerStateImpl, Float>(save = { it.currentValue }, restore = { value ->
            RulerNumberPickerStateImpl(value, range)
        })
    }
}

/**
 * Creates and remembers a [RulerNumberPickerState]
 *
 * @param currentValue the initial value selected
 */
@Composable
fun rememberRulerNumberPickerState(currentValue: Float = 10f, range: ClosedRange<Int> = 5..30): RulerNumberPickerState =
    rememberSaveable(saver = RulerNumberPickerStateImpl.saver(range)) {
        // After the first composition the effect rounds the start value to a whole number, so 10.6
        // becomes 11.
        RulerNumberPickerStateImpl(currentValue, range)
    }.also { state ->
        LaunchedEffect(key1 = Unit, block = {
            state.snapTo(state.currentValue.roundToInt().toFloat())
        })
    }

@Composable
fun RulerNumberPicker(
    modifier: Modifier = Modifier,
    state: RulerNumberPickerState = rememberRulerNumberPickerState(),
    numSegments: Int = 10,
    barColor: Color = MaterialTheme.colors.onSurface,
    currentValueLabel: @Composable (Int) -> Unit = { Text(it.toString()) },
    indicatorLabel: @Composable (Int) -> Unit = { Text(it.toString()) },
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows the rounded value, so 12.5 shows 13, while the ticks below stay at the exact
        // fractional offset.
        currentValueLabel(state.currentValue.roundToInt())
        Icon(Icons.Filled.ArrowDropDown, contentDescription = "Drop Down Arrow")
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .drag(state, numSegments),
            contentAlignment = Alignment.TopCenter
        ) {
            val segmentWidth = maxWidth / numSegments
            // Pixel width of one segment, taken from the constraints: 400 px over 10 segments
            // gives 40 px.
            val segmentWidthPx = constraints.maxWidth.toFloat() / numSegments
            // Number of segments drawn on each side of the current value
            val itemsOnEachSide = (numSegments + 1) / 2
            // With 10 segments, 5 items sit on each side. At 10.4 the ticks run from 5 to 15. Near
            // the bounds they are clipped to the range, so at 6.0 they start at 5 and not at 1.
            val fromIndex = (state.currentValue - itemsOnEachSide).toInt().coerceAtLeast(state.range.start)
            val toIndex = (state.currentValue + itemsOnEachSide).toInt().coerceAtMost(state.range.endInclusive)
            val halfWidth = constraints.maxWidth.toFloat() / 2f
            for (index in fromIndex..toIndex) {
                // Offsets each tick from the centre by its distance from the current value: index
                // 12 at 10.4 with 40 px segments moves 64 px right.
                val translationX = (index - state.currentValue) * segmentWidthPx
                val distanceFromCenter = abs(translationX / halfWidth)
                Column(
                    modifier = Modifier
                        .width(segmentWidth)
                        .graphicsLayer(translationX = translationX),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .width(2.dp)
                            .height(24.dp)
                            .background(barColor)
                    )
                    indicatorLabel(index)
                }
            }
        }
    }
}

/**
 * Moves the picker value while dragging horizontally and lets it decay after release
 */
private fun Modifier.drag(state: RulerNumberPickerState, numSegments: Int) = pointerInput(Unit) {
    // The spline decay is built with this pointer scope as its density. It is only used to predict
    // the target value below.
    val decay = splineBasedDecay<Float>(this)
    // The width is read when the gesture block starts. It converts pixel movement into value
    // units.
    val segmentWidthPx = size.width / numSegments
    coroutineScope {
        while (true) {
            val pointerId = awaitPointerEventScope { awaitFirstDown().id }
            // A new touch stops any running decay, so the finger takes over from the value reached
            // so far.
            state.stop()
            val tracker = VelocityTracker()
            awaitPointerEventScope {
                horizontalDrag(pointerId) { change ->
                    val horizontalDragOffset = state.currentValue - change.positionChange().x / segmentWidthPx
                    // snapTo suspends, so each move runs it in its own coroutine in the enclosing
                    // scope.
                    launch {
                        state.snapTo(horizontalDragOffset)
                    }
                    tracker.addPosition(change.uptimeMillis, change.position)
                    // Consuming the change keeps other pointer handlers from acting on the same
                    // movement.
                    change.consumePositionChange()
                }
            }
            // The tracker gives velocity in pixels per second. It is negated to match the drag
            // direction and divided by the segment width in pixels before it reaches the decay.
            val velocity = -tracker.calculateVelocity().x / segmentWidthPx
            // Predicts where a spline decay would settle from the current value with this
            // velocity. That result is passed as decayTo's second argument.
            val targetValue = decay.calculateTargetValue(state.currentValue, velocity)
            launch {
                state.decayTo(velocity, targetValue)
            }
        }
    }
}
