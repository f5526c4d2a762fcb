/*
 * Supplies an ActiveChannel built with its no-argument constructor.
 */
package app.di.definitions

import app.util.ActiveChannel

val activeChannelDefinition: SingleDefinition<ActiveChannel> = { ActiveChannel() }
