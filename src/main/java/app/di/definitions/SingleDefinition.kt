package app.di.definitions

import org.koin.core.definition.Definition

/** The definitions of this package registered with single {}: Koin's Definition. */
typealias SingleDefinition<T> = Definition<T>
