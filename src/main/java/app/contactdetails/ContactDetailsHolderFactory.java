/*
 * Koin definition that builds a ContactDetailsHolder from the requesting scope's Android context
 * and a ContactDetailsViewModel obtained through getViewModel. Both shared instances are created
 * once when the class loads. invoke chooses its branch from index alone; the definition parameters
 * are only null-checked, never read.
 */
package app.contactdetails;

import app.contactdetails.ContactDetailsHolder;
import app.contactdetails.ContactDetailsViewModel;
import app.contactdetails.ContactDetailsViewModelStoreProvider;
import app.contactdetails.ViewModelStoreProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.androidx.viewmodel.scope.ScopeExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a ContactDetailsHolder whose view model comes from the scope. The branches differ only in
 * the store provider. Index 1 uses ViewModelStoreProvider and index 0 uses
 * ContactDetailsViewModelStoreProvider.
 */
public final class ContactDetailsHolderFactory extends Lambda implements Function2 {
    public static final ContactDetailsHolderFactory defaultInstance = new ContactDetailsHolderFactory(0);
    public static final ContactDetailsHolderFactory alternateInstance = new ContactDetailsHolderFactory(1);
    /**
     * This is fixed at construction; invoke throws NullPointerException (throw null) for any value
     * other than 0 or 1.
     */
    public final int index;

    public ContactDetailsHolderFactory(int index) {
        // Arity 2 matches Function2: the scope and the definition parameters.
        super(2);
        this.index = index;
    }

    @Override
    public final Object invoke(Object definitionScope, Object definitionParams) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Scope scope = (Scope) definitionScope;
            DefinitionParameters parametersHolder = (DefinitionParameters) definitionParams;
            // The casts and the checks throw before any lookup if Koin passes a wrong type or
            // null.
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The looked-up value is cast to ContactDetailsViewModel. That type must match the
            // class passed as the lookup key.
            return new ContactDetailsHolder(ModuleExtKt.androidContext(scope),
                    (ContactDetailsViewModel) ScopeExtKt.getViewModel(scope, null, null, new ViewModelStoreProvider(scope),
                    Reflection.getOrCreateKotlinClass(ContactDetailsViewModel.class), null));
        }
        // This branch is reached only with index 0.
        Scope defaultScope = (Scope) definitionScope;
        DefinitionParameters defaultParams = (DefinitionParameters) definitionParams;
        Intrinsics.checkNotNullParameter(defaultScope, "$receiver");
        Intrinsics.checkNotNullParameter(defaultParams, "it");
        // A new ContactDetailsHolder is created on every invoke.
        return new ContactDetailsHolder(ModuleExtKt.androidContext(defaultScope),
                (ContactDetailsViewModel) ScopeExtKt.getViewModel(defaultScope, null, null, new ContactDetailsViewModelStoreProvider(defaultScope),
                Reflection.getOrCreateKotlinClass(ContactDetailsViewModel.class), null));
    }
}
