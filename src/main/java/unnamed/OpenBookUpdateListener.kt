/*
 * Maps each animation frame onto an OpenBookView's rotation and scale, then asks the view to
 * redraw; the casts throw unless the animator yields Float values and bookView is an OpenBookView.
 */
package unnamed

import android.animation.ValueAnimator

import com.brivavex.feipu.mvvm.view.widget.OpenBookView

/** Drives the rotation and scale of an [OpenBookView]; modes 0 and 1 behave the same, any other mode fails. */
class OpenBookUpdateListener(val mode: Int, val bookView: Any) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val fraction = animation.animatedValue as Float
                val animatedValue = fraction

                val openBookView = bookView as OpenBookView
                // Both values scale linearly with the fraction: at 0.5, rotation is -67.5 degrees
                // and scale is 1 + 0.5 × extraScale; at 1.0, -135 degrees and 1 + extraScale.
                openBookView.rotateDegree = -135 * animatedValue
                openBookView.scale = 1 + openBookView.extraScale * animatedValue

                // Without this call the new rotation and scale would not be drawn until some other
                // redraw.
                openBookView.invalidate()
            }
            1 -> {
                val fraction = animation.animatedValue as Float

                val openBookView2 = bookView as OpenBookView
                openBookView2.rotateDegree = -135 * fraction
                openBookView2.scale = 1 + openBookView2.extraScale * fraction

                openBookView2.invalidate()
            }
            else -> throw NullPointerException()
        }
    }
}
