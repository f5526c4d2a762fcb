package app.client.android.common.feature.pagesubscription

import app.messenger.android.core.base.evtaria.PageActionClickedHandler

/**
 * The row actions of the pages list go to the screen's PageActionClickedHandler.
 */
typealias OnActionClickPage = PageActionClickedHandler
