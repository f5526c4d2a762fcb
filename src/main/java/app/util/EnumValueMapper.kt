/*
 * Looks up enum constants by their associated value and back, throwing on unknown values; the
 * reverse map is built on first use.
 */
package app.util

open class EnumValueMapper<T : Enum<T>, V>(private val valueToEnum: Map<V, T>) :
    EnumValueMapping<T, V> {
    override fun from(value: V): T =
        valueToEnum[value] ?: throw IllegalArgumentException("unknown associated enum value $value")

    private val enumToValue = lazy { valueToEnum.entries.associate { it.value to it.key } }

    fun to(value: T): V {
        return enumToValue.value[value]!!
    }
}
