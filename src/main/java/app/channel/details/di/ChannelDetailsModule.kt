/*
 * Exposes the channel details Koin module, built by applying ChannelDetailsModuleDefinitions to a
 * new module.
 */
package app.channel.details.di

import org.koin.core.module.Module
import org.koin.dsl.module

internal val module: Module = module(moduleDeclaration = ChannelDetailsModuleDefinitions)
