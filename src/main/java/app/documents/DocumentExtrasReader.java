/*
 * Reads the documents screen's string settings for Koin definitions, either from the
 * DocumentsAppFragment arguments or from the DocumentsAppActivity intent, each resolved from the
 * scope. The invoke method branches on index, null-checks the scope and parameters holder, and
 * looks up the host. It then reads one key and falls back to the empty string. The two Boolean
 * readers are the existing DocumentFlagReader instances, re-exposed here.
 */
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
    /**
     * Indexes 0 to 2 need a DocumentsAppFragment bound in the calling scope, and indexes 3 to 5
     * need a DocumentsAppActivity. Otherwise the scope lookup inside invoke throws.
     */
    public static final DocumentExtrasReader bundleRootFolderId = new DocumentExtrasReader(0);
    public static final DocumentExtrasReader bundleSenderId = new DocumentExtrasReader(1);
    public static final DocumentExtrasReader bundleFolderName = new DocumentExtrasReader(2);
    public static final DocumentExtrasReader intentRootFolderId = new DocumentExtrasReader(3);
    public static final DocumentExtrasReader intentSenderId = new DocumentExtrasReader(4);
    public static final DocumentExtrasReader intentFolderName = new DocumentExtrasReader(5);
    /** The Boolean readers of the same fragment arguments, "documentAppRoot" and "documentAppShowAuthor". */
    public static final DocumentFlagReader bundleShouldStartAtRoot = DocumentFlagReader.INSTANCE;
    /**
     * These are the same objects as the DocumentFlagReader constants, not new readers.
     */
    public static final DocumentFlagReader bundleShouldShowAuthor = DocumentFlagReader.INSTANCE$1;
    public final int index;

    /**
     * Arity 2 matches Function2: the scope and the parameters holder.
     */
    public DocumentExtrasReader(int index) {
        super(2);
        this.index = index;
    }

    @Override
    public final String invoke(Scope definitionScope, DefinitionParameters definitionParams) {
        // The nested tests check 0 through 5 in turn. Index 5 reaches the innermost branch, and
        // index 0 falls through to the last block of the method.
        int i = this.index;
        // The result is the empty string, never null, whenever the key, the bundle or the intent
        // is missing.
        String extraValue = "";
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                // throw null raises a NullPointerException for any index outside 0
                                // to 5, for example 6 or -1.
                                throw null;
                            }
                            Scope scope = (Scope) definitionScope;
                            DefinitionParameters parametersHolder = (DefinitionParameters) definitionParams;
                            Intrinsics.checkNotNullParameter(scope, "$receiver");
                            Intrinsics.checkNotNullParameter(parametersHolder, "it");
                            // Only this intent branch guards against getIntent returning null. The
                            // other two intent branches call getStringExtra on it directly.
                            Intent intent = ((DocumentsAppActivity) scope.get(Reflection.getOrCreateKotlinClass(DocumentsAppActivity.class), null, null)).getIntent();
                            if (intent != null) {
                                // The keys must match the ones the launching code writes. A
                                // mismatch gives an empty folder name, not an error.
                                String folderNameExtra = intent.getStringExtra("documentAppFolderName");
                                // getStringExtra gives null for a missing key or for a value that
                                // is not a String, and both leave extraValue as the empty string.
                                if (folderNameExtra != null) {
                                    extraValue = folderNameExtra;
                                }
                            }
                            return extraValue;
                        }
                        // Index 4 reads senderId from the activity intent.
                        Scope intentSenderIdScope = (Scope) definitionScope;
                        DefinitionParameters intentSenderIdParams = (DefinitionParameters) definitionParams;
                        Intrinsics.checkNotNullParameter(intentSenderIdScope, "$receiver");
                        Intrinsics.checkNotNullParameter(intentSenderIdParams, "it");
                        // Here the intent is used without a null check. Reading senderId therefore
                        // assumes the activity has an intent.
                        String senderIdExtra = ((DocumentsAppActivity) intentSenderIdScope.get(Reflection.getOrCreateKotlinClass(DocumentsAppActivity.class), null, null)).getIntent().getStringExtra("senderId");
                        // For example, an intent whose senderId extra is "abc" yields "abc", and
                        // one without that extra yields "".
                        if (senderIdExtra != null) {
                            extraValue = senderIdExtra;
                        }
                        return extraValue;
                    }
                    // Index 3 reads rootFolderId from the activity intent, with the same unguarded
                    // getIntent call as index 4.
                    Scope intentRootFolderIdScope = (Scope) definitionScope;
                    DefinitionParameters intentRootFolderIdParams = (DefinitionParameters) definitionParams;
                    Intrinsics.checkNotNullParameter(intentRootFolderIdScope, "$receiver");
                    Intrinsics.checkNotNullParameter(intentRootFolderIdParams, "it");
                    String rootFolderIdExtra = ((DocumentsAppActivity) intentRootFolderIdScope.get(Reflection.getOrCreateKotlinClass(DocumentsAppActivity.class), null, null)).getIntent().getStringExtra("rootFolderId");
                    if (rootFolderIdExtra != null) {
                        extraValue = rootFolderIdExtra;
                    }
                    return extraValue;
                }
                // Index 2 is the first of the fragment-argument branches and reads
                // documentAppFolderName.
                Scope bundleFolderNameScope = (Scope) definitionScope;
                DefinitionParameters bundleFolderNameParams = (DefinitionParameters) definitionParams;
                Intrinsics.checkNotNullParameter(bundleFolderNameScope, "$receiver");
                Intrinsics.checkNotNullParameter(bundleFolderNameParams, "it");
                // A fragment created without arguments has a null bundle. That case falls through
                // to the empty string.
                Bundle folderNameFragmentArgs = ((DocumentsAppFragment) bundleFolderNameScope.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
                if (folderNameFragmentArgs != null) {
                    String folderNameArg = folderNameFragmentArgs.getString("documentAppFolderName");
                    if (folderNameArg != null) {
                        extraValue = folderNameArg;
                    }
                }
                return extraValue;
            }
            // Index 1 reads senderId from the fragment arguments, with the same null-bundle
            // fallback as index 2.
            Scope bundleSenderIdScope = (Scope) definitionScope;
            DefinitionParameters bundleSenderIdParams = (DefinitionParameters) definitionParams;
            Intrinsics.checkNotNullParameter(bundleSenderIdScope, "$receiver");
            Intrinsics.checkNotNullParameter(bundleSenderIdParams, "it");
            Bundle senderIdFragmentArgs = ((DocumentsAppFragment) bundleSenderIdScope.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
            if (senderIdFragmentArgs != null) {
                String senderIdArg = senderIdFragmentArgs.getString("senderId");
                if (senderIdArg != null) {
                    extraValue = senderIdArg;
                }
            }
            return extraValue;
        }
        // Index 0 reads rootFolderId from the fragment arguments.
        Scope bundleRootFolderIdScope = (Scope) definitionScope;
        DefinitionParameters bundleRootFolderIdParams = (DefinitionParameters) definitionParams;
        Intrinsics.checkNotNullParameter(bundleRootFolderIdScope, "$receiver");
        Intrinsics.checkNotNullParameter(bundleRootFolderIdParams, "it");
        Bundle rootFolderIdFragmentArgs = ((DocumentsAppFragment) bundleRootFolderIdScope.get(Reflection.getOrCreateKotlinClass(DocumentsAppFragment.class), null, null)).getArguments();
        if (rootFolderIdFragmentArgs != null) {
            // Bundle.getString returns null for a missing key. A caller therefore gets "" both
            // when the key is absent and when it was stored as an empty string, and cannot tell
            // the two apart.
            String rootFolderIdArg = rootFolderIdFragmentArgs.getString("rootFolderId");
            if (rootFolderIdArg != null) {
                extraValue = rootFolderIdArg;
            }
        }
        return extraValue;
    }
}
