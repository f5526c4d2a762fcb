/*
 * Renames mapping's keys through the given map, keeping unmatched keys; values stay; null mapping
 * gives null.
 */
package app.translation

class KeyRemapFunction(private val mapping: Map<String, String>?) : androidx.arch.core.util.Function<Any, Map<String, Any?>?> {
    override fun apply(map: Any): Map<String, Any?>? {
        return mapping?.mapKeys { it -> (map as Map<String, Any?>)[it.key] as String? ?: it.key }
    }
}
