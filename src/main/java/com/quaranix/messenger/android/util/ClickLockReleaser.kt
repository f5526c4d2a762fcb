/*
 * Keeps a click lock held until its lifecycle owner reaches one of the listed events, then unlocks
 * it and stops observing. It registers itself on construction, and each annotated callback sends
 * its event to handleEvent. On destroy it detaches whatever releaseOn holds.
 */
package com.quaranix.messenger.android.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.util.ClickLock

class ClickLockReleaser(private val clickLock: ClickLock, private val lifecycleOwner: LifecycleOwner, private val releaseOn: List<Lifecycle.Event>): LifecycleObserver {

    private var currentState = lifecycleOwner.lifecycle.currentState

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun handleEvent(event: Lifecycle.Event) {
        // An event counts only when the state differs from the one last seen, and currentState is
        // updated below, so a second callback in the same state is ignored.
        if (lifecycleOwner.lifecycle.currentState != currentState) {
            if (releaseOn.contains(event)) {
                clickLock.unlock()
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        }
        currentState = lifecycleOwner.lifecycle.currentState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY) fun onAny() = handleEvent(Lifecycle.Event.ON_ANY)
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE) fun onCreate() = handleEvent(Lifecycle.Event.ON_CREATE)
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) fun onPause() = handleEvent(Lifecycle.Event.ON_PAUSE)
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) fun onResume() = handleEvent(Lifecycle.Event.ON_RESUME)
    @OnLifecycleEvent(Lifecycle.Event.ON_START) fun onStart() = handleEvent(Lifecycle.Event.ON_START)
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP) fun onStop() = handleEvent(Lifecycle.Event.ON_STOP)
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) fun removeObserver() {
        handleEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
