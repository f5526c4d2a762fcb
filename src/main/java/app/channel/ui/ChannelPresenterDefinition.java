/*
 * Builds an AttachmentUploadAdapter as a two-argument Koin definition function, from five objects
 * resolved out of the receiving Scope. invoke casts the receiver to Scope and the second argument
 * to DefinitionParameters and null-checks both. It then resolves, in constructor order, the image
 * loader, the activity, the preview manager, the file uploader and the activity again. The id
 * fixes which activity class is requested. The parameters are checked but never read, and every
 * call constructs a new adapter.
 */
package app.channel.ui;

import app.channel.ui.AttachmentUploadAdapter;
import app.channel.ui.CommentsView;
import app.sync.FileUploader;
import app.sync.PreviewManager;
import app.contact.image.ContactImageLoader;
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds an AttachmentUploadAdapter per channel kind. Id 0 uses GroupChannelActivity and id 1 uses
 * SingleChannelActivity. Any other id throws NullPointerException.
 */
public final class ChannelPresenterDefinition extends Lambda implements Function2 {
    /**
     * Picks the branch in invoke; set once by the constructor and never changed.
     */
    public final int id;
    /**
     * Shared instances for the two valid ids; an instance built with any other id only fails when
     * invoked.
     */
    public static final ChannelPresenterDefinition groupChannelFactory = new ChannelPresenterDefinition(0);
    public static final ChannelPresenterDefinition singleChannelFactory = new ChannelPresenterDefinition(1);

    @Override
    public final Object invoke(Object receiver, Object params) {
        // Read once per call, so the branch cannot change partway through building the adapter.
        int i = this.id;
        AttachmentUploadAdapter attachmentUploadAdapter;
        if (i == 0) {
            Scope scope = (Scope) receiver;
            // A second argument that is not DefinitionParameters throws ClassCastException here,
            // before anything is resolved.
            org.koin.core.parameter.DefinitionParameters parametersHolder = (org.koin.core.parameter.DefinitionParameters) params;
            // A null receiver throws here with the name "$receiver", so no dependency lookup
            // starts.
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The activity class is requested twice, once cast to CommentsView and once to androidx.lifecycle.LifecycleOwner.
            // The object returned for it must be of both types, or a cast throws
            // ClassCastException. Argument order follows the constructor.
            attachmentUploadAdapter = new AttachmentUploadAdapter((ContactImageLoader) scope.get(Reflection.getOrCreateKotlinClass(ContactImageLoader.class), null, null),
                    (CommentsView) scope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null),
                    (PreviewManager) scope.get(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null),
                    (FileUploader) scope.get(Reflection.getOrCreateKotlinClass(FileUploader.class), null, null),
                    (androidx.lifecycle.LifecycleOwner) scope.get(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null));
            // The adapter is returned as a plain Object; the caller sees only the Function2
            // signature.
            return attachmentUploadAdapter;
        } else if (i == 1) {
            Scope scope2 = (Scope) receiver;
            org.koin.core.parameter.DefinitionParameters parametersHolder2 = (org.koin.core.parameter.DefinitionParameters) params;
            // Same null checks as id 0, applied before any lookup.
            Intrinsics.checkNotNullParameter(scope2, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder2, "it");
            // Same as id 0, with SingleChannelActivity in both activity positions.
            attachmentUploadAdapter = new AttachmentUploadAdapter((ContactImageLoader) scope2.get(Reflection.getOrCreateKotlinClass(ContactImageLoader.class), null, null),
                    (CommentsView) scope2.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null),
                    (PreviewManager) scope2.get(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null),
                    (FileUploader) scope2.get(Reflection.getOrCreateKotlinClass(FileUploader.class), null, null),
                    (androidx.lifecycle.LifecycleOwner) scope2.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null));
            return attachmentUploadAdapter;
        } else {
            throw null;
        }
    }

    /**
     * The constructor does no range check on the id; a bad id surfaces only in invoke.
     */
    public ChannelPresenterDefinition(int i) {
        // Arity 2 matches the two arguments that invoke takes.
        super(2);
        this.id = i;
    }
}
