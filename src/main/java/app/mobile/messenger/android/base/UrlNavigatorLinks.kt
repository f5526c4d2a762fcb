package app.mobile.messenger.android.base

import app.base.UrlNavigator
import app.feed.model.Sender

/** Opens [url], a link tapped in content, inside the app where it can (see navigateFromUrl). */
fun UrlNavigator.openUrl(url: String) = navigateFromUrl(url)

/** A tapped sender opens its profile, page or workspace. */
fun UrlNavigator.openProfile(sender: Sender) = navigator.openSenderTarget(sender)
