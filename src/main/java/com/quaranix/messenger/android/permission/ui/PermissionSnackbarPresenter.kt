/*
 * Keeps at most one indefinite snackbar on screen. show replaces whatever bar is current, and
 * dismiss hides it and clears the reference.
 */
package com.quaranix.messenger.android.permission.ui

import android.view.View
import app.modules.snackbar.SnackbarConfig
import com.google.android.material.snackbar.Snackbar

/**
 * Shows one indefinite snackbar at a time and dismisses it on request.
 */
class PermissionSnackbarPresenter {
    private var snackbar: Snackbar? = null

    fun show(anchor: View, text: String, config: SnackbarConfig, action: () -> Unit) {
        // The earlier bar is dismissed first so repeated calls never stack bars, because an
        // indefinite bar stays until something dismisses it.
        snackbar?.dismiss()
        snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_INDEFINITE).apply {
            setAnchorView(anchor)
            setBackgroundTint(anchor.context.getColor(config.backgroundColor))
            setAction(config.actionText) { action() }
            show()
        }
    }

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }
}
