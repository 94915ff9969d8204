/*
 * Lets a frame layout be flicked upward to close it. A touch that starts in the bottom fifth is
 * tracked, and a fast upward move takes the gesture from the children. The view then follows the
 * finger, and on release it either slides away or springs back. onInterceptTouchEvent and
 * onTouchEvent share downY, the velocity tracker, dragOffset and the swiping flag, so interception
 * must set swiping before onTouchEvent moves the view. An optional SwipeListener gets onSwipeStart
 * when the gesture is taken, then onSwipeResult after the closing or restoring animation.
 */
package com.syritor.ky.likefish.utiles

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import kotlin.math.absoluteValue

class SlideCloseFrameLayout : FrameLayout {
    /**
     * Optional: every callback checks it for null, so the animations still run with no listener
     * set.
     */
    var listener: SwipeListener? = null

    fun isSwiping(): Boolean {
        return swiping
    }

    private var downY = 0f
    /**
     * Set by the intercepting move and cleared on up or cancel; onTouchEvent only moves the view
     * while it is true.
     */
    private var swiping = false
    private var velocityTracker: VelocityTracker? = null
    /**
     * Only ever given negative values, so it holds how far the view was last dragged upward.
     */
    private var dragOffset = 0f

    /**
     * Each constructor force-unwraps context, so a null context throws.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    )

    /**
     * Keeps one tracker for later gestures, clearing old samples instead of obtaining a new one.
     */
    fun resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        } else {
            velocityTracker!!.clear()
        }
    }

    fun recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker!!.recycle()
            velocityTracker = null
        }
    }

    fun animateRestore() {
        // Animates from wherever the drag left the view back to zero.
        val slideUpAnim: ValueAnimator = ObjectAnimator.ofFloat(this, "translationY", translationY, 0f)
        slideUpAnim.duration = 300
        slideUpAnim.start()
        // Both end and cancel report false, so a restore that is cut short still tells the
        // listener the view stayed.
        slideUpAnim.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (listener != null) listener!!.onSwipeResult(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                if (listener != null) listener!!.onSwipeResult(false)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    fun animateDismiss() {
        // Moves only the drawn image, from the current drag offset to one full height above; with
        // height 600 it ends at -600.
        val animation = TranslateAnimation(0f, 0f, translationY, (-height).toFloat())
        animation.duration = 300
        animation.fillAfter = false
        animation.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // With fillAfter false the view would be drawn at its layout position again, so it
                // is hidden before the listener hears true.
                visibility = GONE
                if (listener != null) listener!!.onSwipeResult(true)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        startAnimation(animation)
        // translationY is zeroed right after the animation starts, because the animation supplies
        // the offset while it runs.
        translationY = 0f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        /*上滑关闭*/try {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is screen-based, so the drag offset stays right as translationY moves
                    // the view under the finger.
                    downY = ev.rawY
                    // y is measured in the view's own coordinates, like height. With height
                    // 1000, only downs below 800 start tracking. Returning false here lets
                    // children still get the down.
                    if (ev.y > height - height / 5f) {
                        resetVelocityTracker()
                        velocityTracker!!.addMovement(ev)
                        return false
                    } else {
                        recycleVelocityTracker()
                        return super.onInterceptTouchEvent(ev)
                    }
                }
                // Only gestures whose down landed in the bottom fifth have a tracker, so all other
                // moves fall through.
                MotionEvent.ACTION_MOVE -> if (velocityTracker != null) {
                    velocityTracker!!.addMovement(ev)
                    // Units of 1000 give pixels per second. For example, yV -1500 with xV 300
                    // passes if the minimum fling velocity is below 1500.
                    velocityTracker!!.computeCurrentVelocity(1000)
                    val xV = velocityTracker!!.xVelocity
                    val yV = velocityTracker!!.yVelocity

                    val touchSlop = ViewConfiguration.get(context).scaledMinimumFlingVelocity
                    // 证明满足了 上滚 && 竖直方向移动足够塊
                    if (yV.absoluteValue > touchSlop && yV.absoluteValue > xV.absoluteValue && yV < 0) {
                        if (listener != null) listener!!.onSwipeStart()
                        swiping = true
                        // Returning true takes the gesture: children get a cancel, and later
                        // events go to onTouchEvent.
                        return true
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    swiping = false
                }

                MotionEvent.ACTION_UP -> {
                    swiping = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            if (swiping) {
                // The tracker exists here because swiping is only set after it was added on the
                // down.
                velocityTracker!!.addMovement(event)
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // A finger moved back below the down point leaves the last upward offset
                        // in place.
                        val offset = event.rawY - downY
                        if (offset < 0) {
                            dragOffset = offset
                            translationY = dragOffset
                        }
                    }

                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        velocityTracker!!.computeCurrentVelocity(1000)

                        /**
                         * Only an upward fling (negative velocity) counts; a downward fling restores
                         * the view unless the drag offset alone is large enough.
                         */
                        if (velocityTracker!!.yVelocity < -1000f || dragOffset.absoluteValue > height / 5f) {
                            animateDismiss()
                        } else {
                            animateRestore()
                        }
                        // The tracker is released when a swipe ends or a down lands above the bottom fifth.
                        recycleVelocityTracker()
                        swiping = false
                    }

                    else -> {}
                }
                // Consuming every event during a swipe keeps the gesture away from the superclass.
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Implemented by the host to react when a swipe starts and ends.
     */
    interface SwipeListener {
        fun onSwipeStart()
        fun onSwipeResult(isDismiss: Boolean)
    }

    companion object {
        const val TAG = "SlideCloseFrameLayout"
    }
}
