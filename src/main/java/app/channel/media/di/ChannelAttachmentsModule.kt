/*
 * Exposes the channel attachments Koin module, built by applying
 * ChannelAttachmentsModuleDefinitions to a new module.
 */
package app.channel.media.di

import org.koin.core.module.Module
import org.koin.dsl.module

internal val module: Module = module(moduleDeclaration = ChannelAttachmentsModuleDefinitions)
