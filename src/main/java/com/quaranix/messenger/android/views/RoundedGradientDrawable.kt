package com.quaranix.messenger.android.views

/** A drawable with a radius per corner; message bubbles use it as their background. */
typealias RoundedGradientDrawable = app.chat.attachments.MessageBubbleBackground
