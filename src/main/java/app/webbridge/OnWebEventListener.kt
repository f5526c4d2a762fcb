/*
 * Single-method listener through which BridgeEvent values are delivered.
 */
package app.webbridge

interface OnWebEventListener {
    fun onWebEvent(event: BridgeEvent)
}
