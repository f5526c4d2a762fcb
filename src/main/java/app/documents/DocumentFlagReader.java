/*
 * Koin definitions for two Boolean flags read from the arguments Bundle of the scope's
 * DocumentsAppFragment. INSTANCE reads "documentAppRoot" and INSTANCE$1 reads
 * "documentAppShowAuthor". The two flags use different defaults when the fragment has no
 * arguments.
 */
package app.documents;

import android.os.Bundle;

import app.documents.DocumentsAppFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DocumentFlagReader extends Lambda<Boolean> implements Function2<Scope, DefinitionParameters, Boolean> {
    public static final DocumentFlagReader INSTANCE = new DocumentFlagReader(0);
    public static final DocumentFlagReader INSTANCE$1 = new DocumentFlagReader(1);
    public final int mode;

    public DocumentFlagReader(int i) {
        super(2);
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Boolean invoke(Scope scope, DefinitionParameters parameters) {
        Bundle showAuthorArgs;
        Bundle startAtRootArgs;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                startAtRootArgs = ((DocumentsAppFragment) scope.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
                // When the fragment has no arguments at all, it does not start at the root.
                if (startAtRootArgs == null) {
                    return false;
                }
                return Boolean.valueOf(startAtRootArgs.getBoolean("documentAppRoot"));
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                showAuthorArgs = ((DocumentsAppFragment) scope.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
                if (showAuthorArgs == null) {
                    // With null arguments the author is shown. Bundle.getBoolean still returns
                    // false for a missing key, so null arguments give true but a Bundle without
                    // "documentAppShowAuthor" gives false.
                    return true;
                }
                return Boolean.valueOf(showAuthorArgs.getBoolean("documentAppShowAuthor"));
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
