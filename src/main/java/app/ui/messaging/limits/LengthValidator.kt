/*
 * Accepts text of 1 to 255 characters inclusive; empty input fails.
 */
package app.ui.messaging.limits

class LengthValidator {
    fun isLengthValid(input: CharSequence): Boolean {
        val length = input.length
        return length in 1..255
    }
}
