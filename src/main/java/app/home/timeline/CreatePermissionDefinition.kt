/*
 * Koin definition reading the create-item permission flag from the timeline arguments; false when
 * missing.
 */
package app.home.timeline

import org.koin.core.definition.Definition

val CreatePermissionDefinition: Definition<Boolean> = {
    get<TimelineArguments>().bundle?.getBoolean("createTimelineItemPermission") ?: false
}
