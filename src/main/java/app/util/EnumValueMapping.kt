package app.util

/**
 * Looks an enum constant up by its associated value. A companion implements it either with a
 * [lookup] mapper or by delegating to [enumValueMapping].
 */
interface EnumValueMapping<T : Enum<T>, V> {
    @Suppress("UNCHECKED_CAST")
    val lookup: EnumValueMapper<T, V>
        get() = this as EnumValueMapper<T, V>

    fun from(value: V): T = lookup.from(value)

    fun lookup(value: V): T = from(value)
}

fun <T : Enum<T>, V> enumValueMapping(valueToEnum: Map<V, T>): EnumValueMapping<T, V> = EnumValueMapper(valueToEnum)

fun <T : Enum<T>, V> Map<V, T>.toIvwEnumValueMapper(): EnumValueMapper<T, V> = EnumValueMapper(this)
