/*
 * Shows a non-cancelable AlertDialog whose only content is a white, spinning indeterminate
 * ProgressBar. show and dismiss post their work to the UI thread through the context, and the
 * instance registers itself as an observer of the optional lifecycle owner. On destroy, or on stop
 * while the hosting activity is finishing, cleanUp dismisses the dialog and drops every reference,
 * after which show and dismiss do nothing.
 */
package com.quaranix.messenger.android.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.runOnUiThread
import java.lang.ref.WeakReference

/**
 * Non-cancelable loading spinner dialog that is released when its lifecycle owner is destroyed.
 */
class CoyoLoadingDialog(context: Context, lifecycleOwner: WeakReference<LifecycleOwner>?)
    : LifecycleObserver {

    /**
     * Held weakly so this observer does not keep the owner alive; cleanUp can unregister only
     * while the owner is still reachable.
     */
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = lifecycleOwner
    private var context: Context? = context
    private var spinner: View? = ProgressBar(context).apply {
        isIndeterminate = true
        // mutate gives this drawable its own state, so the white tint does not change other users
        // of the same resource drawable.
        indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.spinner)?.apply {
            mutate()
            setTint(Color.WHITE)
        }
    }
    private var dialog: AlertDialog? = AlertDialog.Builder(context, R.style.CoyoDialog).apply {
            setCancelable(false)
            setOnCancelListener(null)
            setView(spinner)
        }.create()

    init {
        lifecycleOwnerRef?.get()?.lifecycle?.addObserver(this)
    }

    fun dismiss() {
        context?.let {
            it.runOnUiThread {
                dialog?.dismiss()
                spinner?.clearAnimation()
            }
        }
    }

    /** Hides the dialog; it can be shown again with [show]. */
    fun hide() = dismiss()

    /**
     * Dismisses the [AlertDialog] and releases all references when the owning lifecycle is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        dialog?.dismiss()
        dialog = null
        lifecycleOwnerRef?.get()?.lifecycle?.removeObserver(this)
        lifecycleOwnerRef = null
        spinner = null
        context = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disable() {
        // tie the dialog to the activity, dispose of it when it's finished.
        val activityRef = (context as? Activity) ?: return
        // A stop that is not part of finishing keeps the dialog so it can be reused.
        if (activityRef.isFinishing) {
            cleanUp()
        }
    }

    fun show() {
        context?.let {
            it.runOnUiThread {
                dialog?.show()
                spinner?.let {
                    // One full turn around the view's centre every 1000 ms, repeated forever; each
                    // show starts a new animation and dismiss clears it.
                    val animation = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                        duration = 1000
                        repeatCount = Animation.INFINITE
                    }
                    it.startAnimation(animation)
                }
            }
        }
    }
}
