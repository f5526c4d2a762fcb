/*
 * Wraps the share-receiver declarations into one Koin module for registration.
 */
package app.sharereceiver

import org.koin.dsl.module

val ShareReceiverModule =  module(moduleDeclaration = ShareReceiverModuleDefinitions)
