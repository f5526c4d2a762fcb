/*
 * InternalModule that takes a Context but keeps no reference to it.
 */
package app.startup

import android.content.Context

class ContextAwareModule(context: Context) : InternalModule
