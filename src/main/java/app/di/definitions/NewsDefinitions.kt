package app.di.definitions

import org.koin.core.definition.BeanDefinition

/**
 * Adds one definition to a module's definitions.
 */
fun addDefinition(definitions: HashSet<BeanDefinition<*>>, definition: BeanDefinition<*>) {
    definitions.add(definition)
}
