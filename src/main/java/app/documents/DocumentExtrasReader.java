package app.documents;

import android.content.Intent;
import android.os.Bundle;

import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity;

import app.documents.DocumentsAppFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Six readers for the documents screen. Indexes 0 to 2 read rootFolderId, senderId and
 * documentAppFolderName from the fragment arguments. Indexes 3 to 5 read the same keys from the
 * activity intent.
 */
public final class DocumentExtrasReader extends Lambda<String> implements Function2<Scope, DefinitionParameters, String> {
    public static final DocumentExtrasReader bundleRootFolderId = new DocumentExtrasReader(0);
    public static final DocumentExtrasReader bundleSenderId = new DocumentExtrasReader(1);
    public static final DocumentExtrasReader bundleFolderName = new DocumentExtrasReader(2);
    public static final DocumentExtrasReader intentRootFolderId = new DocumentExtrasReader(3);
    public static final DocumentExtrasReader intentSenderId = new DocumentExtrasReader(4);
    public static final DocumentExtrasReader intentFolderName = new DocumentExtrasReader(5);
    /** The Boolean readers of the same fragment arguments, "documentAppRoot" and "documentAppShowAuthor". */
    public static final AuthorVisibilityDefinition bundleShouldStartAtRoot = AuthorVisibilityDefinition.INSTANCE;
    public static final AuthorVisibilityDefinition bundleShouldShowAuthor = AuthorVisibilityDefinition.INSTANCE$1;
    public final int index;

    public DocumentExtrasReader(int i) {
        super(2);
        this.index = i;
    }

    @Override
    public final String invoke(Scope obj, DefinitionParameters obj2) {
        int i = this.index;
        // The result is the empty string, never null, whenever the key, the bundle or the intent
        // is missing.
        String str = "";
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                throw null;
                            }
                            Scope scope = (Scope) obj;
                            DefinitionParameters parametersHolder = (DefinitionParameters) obj2;
                            Intrinsics.checkNotNullParameter(scope, "$receiver");
                            Intrinsics.checkNotNullParameter(parametersHolder, "it");
                            Intent intent = ((DocumentsAppActivity) scope.get(Reflection.getOrCreateKotlinClass(DocumentsAppActivity.class), null, null)).getIntent();
                            if (intent != null) {
                                // The keys must match the ones the launching code writes. A
                                // mismatch gives an empty folder name, not an error.
                                String stringExtra = intent.getStringExtra("documentAppFolderName");
                                if (stringExtra != null) {
                                    str = stringExtra;
                                }
                            }
                            return str;
                        }
                        Scope scope2 = (Scope) obj;
                        DefinitionParameters parametersHolder2 = (DefinitionParameters) obj2;
                        Intrinsics.checkNotNullParameter(scope2, "$receiver");
                        Intrinsics.checkNotNullParameter(parametersHolder2, "it");
                        // Here the intent is used without a null check. Reading senderId therefore
                        // assumes the activity has an intent.
                        String stringExtra2 = ((DocumentsAppActivity) scope2.get(Reflection.getOrCreateKotlinClass(DocumentsAppActivity.class), null, null)).getIntent().getStringExtra("senderId");
                        if (stringExtra2 != null) {
                            str = stringExtra2;
                        }
                        return str;
                    }
                    Scope scope3 = (Scope) obj;
                    DefinitionParameters parametersHolder3 = (DefinitionParameters) obj2;
                    Intrinsics.checkNotNullParameter(scope3, "$receiver");
                    Intrinsics.checkNotNullParameter(parametersHolder3, "it");
                    String stringExtra3 = ((DocumentsAppActivity) scope3.get(Reflection.getOrCreateKotlinClass(DocumentsAppActivity.class), null, null)).getIntent().getStringExtra("rootFolderId");
                    if (stringExtra3 != null) {
                        str = stringExtra3;
                    }
                    return str;
                }
                Scope scope4 = (Scope) obj;
                DefinitionParameters parametersHolder4 = (DefinitionParameters) obj2;
                Intrinsics.checkNotNullParameter(scope4, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder4, "it");
                // A fragment created without arguments has a null bundle. That case falls through
                // to the empty string.
                Bundle bundle2 = ((DocumentsAppFragment) scope4.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
                if (bundle2 != null) {
                    String string = bundle2.getString("documentAppFolderName");
                    if (string != null) {
                        str = string;
                    }
                }
                return str;
            }
            Scope scope5 = (Scope) obj;
            DefinitionParameters parametersHolder5 = (DefinitionParameters) obj2;
            Intrinsics.checkNotNullParameter(scope5, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder5, "it");
            Bundle bundle3 = ((DocumentsAppFragment) scope5.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
            if (bundle3 != null) {
                String string2 = bundle3.getString("senderId");
                if (string2 != null) {
                    str = string2;
                }
            }
            return str;
        }
        Scope scope6 = (Scope) obj;
        DefinitionParameters parametersHolder6 = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope6, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder6, "it");
        Bundle bundle4 = ((DocumentsAppFragment) scope6.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
        if (bundle4 != null) {
            String string3 = bundle4.getString("rootFolderId");
            if (string3 != null) {
                str = string3;
            }
        }
        return str;
    }
}
