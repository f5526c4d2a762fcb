package app.core.data.common.subscription.model.mapping

import app.util.EnumValueMapper

/**
 * An [EnumValueMapper] over a map from values to constants.
 */
class MapEnumValueMapper<T : Enum<T>, V>(valueToEnum: Map<V, T>) : EnumValueMapper<T, V>(valueToEnum)
