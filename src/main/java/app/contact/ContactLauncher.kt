/*
 * Opens the system dialer or an email composer for a given number or address, each wrapped in a
 * chooser titled with chooserText and started from the held activity.
 */
package app.contact

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ContactLauncher(private val activity: Activity) {

    fun dialPhone(phoneNumber: String, chooserText: String) {
        // The value is appended verbatim after the scheme, so "555 0100" becomes "tel:555 0100".
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(StringBuilder().append("tel:").append(phoneNumber).toString()))
        activity.startActivity(Intent.createChooser(intent, chooserText))
    }

    fun composeEmail(email: String, chooserText: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(StringBuilder().append("mailto:").append(email).toString()))

        activity.startActivity(Intent.createChooser(intent, chooserText))
    }
}
