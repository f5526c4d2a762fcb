package app.chat.attachments

import app.animation.AnimationListenerAdapter

/**
 * The same do-nothing animation listener as [AnimationListenerAdapter].
 */
typealias AnimationListenerBase = AnimationListenerAdapter
