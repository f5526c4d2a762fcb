/*
 * Holds the application and contact matcher together for messaging formatting code.
 */
package app.ui.messaging.format

import android.app.Application

import app.util.ContactMatcher

internal class MessagingDependencies(
    val application: Application,
    val contactUtils: ContactMatcher
)
