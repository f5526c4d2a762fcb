/*
 * Holds a mutable count starting at 0 and a lateinit value that throws if it is read before being
 * set.
 */
package app.chat.attachments

class ValueHolder {
	var count: Int = 0
	lateinit var value: Any
}
