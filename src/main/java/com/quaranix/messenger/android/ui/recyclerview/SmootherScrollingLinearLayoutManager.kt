package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmootherScrollingLinearLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
    var scrollDuration: Int = 300,
    private val applyRtlOffset: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val displayMetrics = DisplayMetrics()
    private val screenHeight: Int

    init {
        // get screen height
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels
    }

    // The actual scroller.
    inner class DistanceScaledSmoothScroller(
        context: Context,
        private val referenceDistance: Int,
        duration: Int
    ) : LinearSmoothScroller(context) {

        // Time for scrolling the reference distance, based on 25 / dpi per pixel;
        // very long distances use the given duration instead.
        private var referenceTime: Int = 0

        init {
            val resources = context.resources
            val dpi = resources.displayMetrics.densityDpi
            val sampleTime = 25.0f / dpi

            // scale the time
            referenceTime = if (referenceDistance < 10000) {
                Math.abs(sampleTime * referenceDistance).toInt()
            } else {
                duration
            }
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@SmootherScrollingLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        override fun onSeekTargetStep(dx: Int, dy: Int, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
            // Turn a negative duration into a positive one
            if (action != null && action.duration < 0) {
                action.duration = Math.abs(action.duration)
            }
            super.onSeekTargetStep(dx, dy, state, action)
        }

        override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action?) {
            // Turn a negative duration into a positive one
            if (action != null && action.duration < 0) {
                action.duration = Math.abs(action.duration)
            }
            super.updateActionForInterimTarget(action)
        }

        public override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Only with applyRtlOffset set and a VERTICAL orientation are both view bounds shifted
            // by screen height minus 180 dp before fitting into the box.
            return if (applyRtlOffset && this@SmootherScrollingLinearLayoutManager.orientation == RecyclerView.VERTICAL) {
                super.calculateDtToFit(
                    viewStart + screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180.0f, displayMetrics).toInt(),
                    viewEnd + screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180.0f, displayMetrics).toInt(),
                    boxStart,
                    boxEnd,
                    snapPreference
                )
            } else {
                super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
            }
        }

        /**
         * Time grows linearly with dx: with 104 ms for a 2000 px reference, dx of 500 gives 26 ms,
         * and a negative dx still gives a positive time.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            // Scale the reference time by the ratio of dx to the reference distance
            val dxRatio = dx.toFloat() / referenceDistance
            return Math.abs(referenceTime * dxRatio).toInt()
        }
    }

    fun smoothScrollToChild(
        currentPosition: Int,
        position: Int,
        itemHeight: Int,
        firstVisibleChild: View,
        recyclerView: RecyclerView
    ) {
        // this is the distance needed to be scrolled pixel wise
        val distance = Math.abs((currentPosition - position) * itemHeight)
        // When the target is already the current position, the first visible child's y offset is
        // timed instead.
        val referenceDistance =
            if (distance == 0) Math.abs(firstVisibleChild.y).toInt() else distance
        // instantiate a custom smooth scroller and start scrolling
        val smoothScroller = DistanceScaledSmoothScroller(
            recyclerView.context,
            referenceDistance,
            scrollDuration
        )
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * Jumps close to a far away target first, then scrolls smoothly the rest of the way.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State?,
        position: Int
    ) {
        // With no attached child, nothing is scrolled.
        val view = recyclerView.getChildAt(0)
        val itemHeight = view?.height
        if (view != null && itemHeight != null) {
            val currentPosition = recyclerView.getChildAdapterPosition(view)
            val currentPositionDif = Math.abs(currentPosition - position)
            // correction points back toward the current position. From 100 to 20, the temporary
            // position is 25, five items short on the side the list comes from.
            val correction = if (currentPosition - position > 0) 1 else -1
            // Targets more than 50 items away are jumped to directly first, so the animated part
            // covers only five items.
            if (currentPositionDif > 50) {
                //Move to temporary position and then scroll in animator
                val temporaryPosition = position + 5 * correction
                // The halved value stays in scrollDuration for every later scroll as well.
                scrollDuration /= 2
                scrollToPosition(temporaryPosition)
                // The 50 ms delay lets the jump lay out before the smooth scroll starts from the
                // temporary position.
                recyclerView.postDelayed(
                    DelayedChildScroll(
                        temporaryPosition, itemHeight, view,
                        this@SmootherScrollingLinearLayoutManager, recyclerView, position
                    ), 50
                )
            } else {
                //Scroll in animator
                smoothScrollToChild(
                    currentPosition, position, itemHeight, view,
                    recyclerView
                )
            }
        }
    }

    // Used for posting change of target child after scroll to temporary position
    class DelayedChildScroll(
        private val currentPosition: Int,
        private val itemHeight: Int,
        private val view: View,
        private val manager: SmootherScrollingLinearLayoutManager,
        private val recyclerView: RecyclerView,
        private val position: Int
    ) :
        Runnable {
        override fun run() {
            manager.smoothScrollToChild(currentPosition, position, itemHeight, view, recyclerView)
        }
    }
}
