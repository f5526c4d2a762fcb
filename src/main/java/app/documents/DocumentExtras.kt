package app.documents

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

/**
 * Reads a launch extra of the documents screens through one of the DocumentExtrasReader readers
 * (fragment arguments or activity intent); fails when the reader gives null.
 */
fun <T> Scope.getNonNullExtra(reader: (Scope, DefinitionParameters) -> T?): T =
    checkNotNull(reader(this, emptyParametersHolder())) { "Missing extra for $reader" }

/** Reads a launch extra that may be absent; the reader supplies its own fallback. */
fun <T> Scope.getNullableExtra(reader: (Scope, DefinitionParameters) -> T): T =
    reader(this, emptyParametersHolder())

/** [getNonNullExtra] for the readers of the activity intent. */
fun <T> Scope.getNonNullIntentExtra(reader: (Scope, DefinitionParameters) -> T?): T = getNonNullExtra(reader)

/** [getNullableExtra] for the readers of the activity intent. */
fun <T> Scope.getNullableIntentExtra(reader: (Scope, DefinitionParameters) -> T): T = getNullableExtra(reader)
