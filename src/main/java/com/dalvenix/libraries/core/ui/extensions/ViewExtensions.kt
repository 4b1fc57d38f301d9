package com.dalvenix.libraries.core.ui.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.Interpolator
import android.widget.ScrollView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Animates a color property of the view using ObjectAnimator.
 */
fun View.animateColor(
    propertyName: String,
    duration: Long?,
    startDelay: Long,
    vararg values: Int,
): ObjectAnimator {
    // A null duration keeps the animator's default. The view needs a setter for propertyName that
    // takes an Int. ARGB interpolation blends each channel separately.
    val colorAnimator = ObjectAnimator.ofArgb(this, propertyName, *values)
    duration?.let { colorAnimator.duration = it }
    colorAnimator.startDelay = startDelay
    return colorAnimator
}

/**
 * Animates a float property of the view using ObjectAnimator.
 */
fun View.animateFloat(
    property: Property<View, Float>,
    duration: Long?,
    startDelay: Long,
    vararg values: Float,
): ObjectAnimator {
    // A single value animates from the property's current value to that value.
    val floatAnimator = ObjectAnimator.ofFloat(this, property, *values)
    duration?.let { floatAnimator.duration = it }
    floatAnimator.startDelay = startDelay
    return floatAnimator
}


/**
 * Applies a soft shadow effect to the view.
 *
 * ## Strategy
 * - **API 24 and above**: Places a tinted ShapeDrawable with a shadow layer behind the current
 *   background
 * - **Below API 24, or if that fails**: Falls back to standard elevation
 *
 * @param elevation Shadow radius in pixels, also used as elevation for the fallback
 * @param offsetY Vertical offset in pixels (shadow appears below element by default)
 * @param color The shadow color (default: #000000 - pure black)
 * @param shadowAlpha Factor applied to the color's alpha (e.g., 0.05 = 5% opacity for subtle effect)
 * @param cornerRadiusDp Corner radius in dp, used when the background provides neither a shape
 * nor a corner radius
 */
fun View.applyShadow(
    elevation: Float = 15f,
    offsetY: Float = 0f,
    color: Int = 0xFF000000.toInt(),
    shadowAlpha: Float = 0.05f,
    cornerRadiusDp: Float = 0f,
) {

    // Corner radius: a ShapeDrawable background's shape is reused as is. Otherwise the radius
    // comes from a non-zero GradientDrawable radius, or from cornerRadiusDp. The dp value is
    // truncated to whole pixels, then 2px are added (4dp at density 2.625 -> 10.5 -> 10 -> 12px).
    if (Build.VERSION.SDK_INT >= 24) {
        // Any exception while building or assigning the layer falls back to elevation alone.
        try {
            // Create shadow shape that matches the background
            val shape = background.let { bg ->
                // Try ShapeDrawable first
                (bg as? ShapeDrawable)?.shape
                    ?: run {
                        // Try GradientDrawable
                        (background as? GradientDrawable)?.cornerRadius?.takeIf { it != 0f }
                            ?: (cornerRadiusDp * Resources.getSystem().displayMetrics.density
                                    ).toInt().toFloat()
                    }.let { radius ->
                        // Slightly increase radius for shadow spread
                        RoundRectShape(FloatArray(8) { radius + 2f }, null, null)
                    }
            }

            // Create shadow color with custom alpha
            val alphaChannel = (Color.alpha(color) * shadowAlpha).roundToInt()
            // The alpha is scaled and rounded: 255 * 0.05 = 12.75 -> 13.
            val shadowColor = Color.argb(
                alphaChannel,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )

            // Create shadow drawable
            val shadowDrawable = ShapeDrawable().apply {
                // The fill uses the full color. Only the shadow layer gets the reduced alpha.
                setTint(color)
                this.shape = shape
                paint.setShadowLayer(
                    /* radius = */ elevation,
                    /* dx = */ 0f,
                    /* dy = */ offsetY,
                    /* color = */ shadowColor
                )
            }

            // The shadow sits at index 0 so it draws beneath the original background. clearShadow
            // expects exactly this order. Calling this twice nests layers, and clearShadow unwraps
            // one level.
            background = LayerDrawable(arrayOf(shadowDrawable, background))
            (parent as? ViewGroup)?.clipChildren =
                false // Allow shadow to extend beyond bounds
        } catch (_: Exception) {
            // The shadow radius is reused as the elevation value.
            this.elevation = elevation
        }
    } else {
        this.elevation = elevation
    }
}

/**
 * Applies a fade-in animation to the view.
 */
fun View.fadeIn(onEnd: ((Animator) -> Unit)?) {
    // Alpha goes from 0 to 1 over 380ms after a 20ms delay. The view stays disabled until the
    // animation ends.
    playAnimations(
        interpolator = AccelerateInterpolator(),
        onEnd = onEnd,
        animateFloat(View.ALPHA, 380, 20, 0.0f, 1.0f)
    )
}

/**
 * Prepares an AnimatorSet with common configuration (interpolator, start/end listeners).
 * These AnimatorSet will disable the view during the animation and re-enables it at the end.
 * @return The configured AnimatorSet, ready to start.
 */
fun View.prepareAnimations(
    interpolator: Interpolator,
    onStart: ((Animator) -> Unit)?,
    onEnd: ((Animator) -> Unit)?,
    vararg animations: Animator,
): AnimatorSet {
    val animatorSet = AnimatorSet()
    // All animators start together. The set's interpolator replaces each child's own interpolator.
    animatorSet.playTogether(*animations)
    animatorSet.interpolator = interpolator
    animatorSet.doOnStart {
        isEnabled = false
        onStart?.invoke(it)
    }
    animatorSet.doOnEnd {
        // onEnd also runs after cancel, so the view is always re-enabled. A view that was disabled
        // before the animation also ends up enabled.
        isEnabled = true
        onEnd?.invoke(it)
    }
    return animatorSet
}

/**
 * Removes shadow from the view by clearing the elevation and the shadow layer.
 */
fun View.clearShadow() {
    try {
        // Elevation is cleared first, so it is zero even if unwrapping the layers throws.
        elevation = 0f

        // If background is a LayerDrawable (our shadow setup), restore original background
        (background as? LayerDrawable)?.let { layerDrawable ->
            // Try to get the shadow drawable (first layer)
            (layerDrawable.getDrawable(0) as? ShapeDrawable)?.let { shadowDrawable ->
                shadowDrawable.paint.clearShadowLayer()
                // Restore original background from second layer
                background = layerDrawable.getDrawable(1)
            }
        }
    } catch (_: Exception) {
        // If expected types are not found, fallback to elevation only
        elevation = 0f
    }
}

/**
 * Attaches a sticky footer to a scrollable view (ScrollView, NestedScrollView, or RecyclerView).
 * Other view groups are left unchanged.
 *
 * @param stickyPosition The position of the footer in the content tree (0-based index in ViewGroup children)
 * @param stickyFooter The view to use as the sticky footer
 */
fun ViewGroup.attachStickyFooter(stickyPosition: Int, stickyFooter: View) {
    // Other ViewGroups return before any listener is registered.
    if (this !is ScrollView && this !is NestedScrollView && this !is RecyclerView) return
    try {
        // Each call adds another global-layout listener, and nothing here removes it. It runs on
        // every layout pass of the tree.
        viewTreeObserver.addOnGlobalLayoutListener(
            StickyFooterLayoutListener(stickyPosition, stickyFooter, this)
        )
    } catch (_: Exception) {
        // The footer is optional; failures to register the listener are ignored
    }
}

/**
 * Attaches a sticky header to a scrollable view (ScrollView, NestedScrollView, or RecyclerView).
 * Other view groups are left unchanged.
 *
 * @param headerView The view to use as the sticky header
 * @param maxElevationPx Value handed to the header scroll listener
 */
fun ViewGroup.attachStickyHeader(headerView: View, maxElevationPx: Float = 8f) {
    if (this !is ScrollView && this !is NestedScrollView && this !is RecyclerView) return
    try {
        // Only a RecyclerView provides a LayoutManager
        val layoutManager: LinearLayoutManager? = if (this is RecyclerView) {
            // GridLayoutManager extends LinearLayoutManager, so both branches give a
            // LinearLayoutManager. Any other manager yields null.
            when (this.layoutManager) {
                is GridLayoutManager -> this.layoutManager as GridLayoutManager
                is LinearLayoutManager -> this.layoutManager as LinearLayoutManager
                else -> null
            }
        } else {
            // ScrollView and NestedScrollView always pass a null manager.
            null
        }

        // The observer belongs to the whole view tree. The listener is called for scroll changes
        // anywhere in the window, not only in this view.
        viewTreeObserver.addOnScrollChangedListener(
            StickyHeaderScrollListener(this, layoutManager, headerView, maxElevationPx)
        )
    } catch (_: Exception) {
        // The header is optional; failures to register the listener are ignored
    }
}

/**
 * Shows the software keyboard for this view using modern Insets API.
 */
fun View.showKeyboard() {
    // Nothing happens when no insets controller is available, for example before the view is
    // attached to a window.
    ViewCompat.getWindowInsetsController(this)?.show(WindowInsetsCompat.Type.ime())
}

/**
 * Requests focus on this view and shows the soft keyboard.
 *
 * Waits 100ms before requesting focus and [delay] milliseconds before showing the keyboard.
 * Call this within a coroutine scope.
 */
suspend fun View.showKeyboardWithDelay(delay: Long) {
    // Cancelling the coroutine during either wait skips the remaining steps.
    delay(100)
    requestFocus()
    delay(delay)
    showKeyboard()
}

/**
 * Starts a group of animations on this view with default settings.
 * If you need default animation settings, this is a handler convenience method.
 *
 * View will be disabled during the animation and re-enabled once it finishes.
 *
 * @param interpolator The interpolator to apply. Defaults to AccelerateDecelerate.
 * @param onEnd Callback executed when the animation completes.
 */
fun View.playAnimations(
    interpolator: BaseInterpolator = AccelerateDecelerateInterpolator(),
    onEnd: ((Animator) -> Unit)? = null,
    vararg animators: Animator,
) {
    // start() must run on a thread with a Looper, normally the main thread.
    prepareAnimations(
        interpolator = interpolator,
        onStart = null,
        onEnd = onEnd,
        animations = animators
    ).start()
}
