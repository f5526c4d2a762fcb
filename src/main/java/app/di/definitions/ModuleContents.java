package app.di.definitions;

import java.util.ArrayList;
import java.util.HashSet;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

/** A Koin module's definitions and scopes, which Koin 2.2.3 keeps internal to Kotlin callers. */
public final class ModuleContents {
    private ModuleContents() {
    }

    public static HashSet<BeanDefinition<?>> definitions(Module module) {
        return module.getDefinitions();
    }

    public static ArrayList<Qualifier> scopes(Module module) {
        return module.getScopes();
    }
}
