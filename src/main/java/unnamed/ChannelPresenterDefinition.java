package unnamed;

import app.channel.ui.AttachmentUploadAdapter;
import app.channel.ui.CommentsView;
import app.sync.FileUploader;
import app.sync.PreviewManager;
import app.contact.image.ContactImageLoader;
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import d3.d.c.m.b_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds an AttachmentUploadAdapter per channel kind. Id 0 uses GroupChannelActivity and id 1 uses
 * SingleChannelActivity. Any other id throws NullPointerException.
 */
public final class ChannelPresenterDefinition extends Lambda implements Function2 {
    public final int id;
    public static final ChannelPresenterDefinition groupChannelFactory = new ChannelPresenterDefinition(0);
    public static final ChannelPresenterDefinition singleChannelFactory = new ChannelPresenterDefinition(1);

    @Override
    public final Object invoke(Object receiver, Object params) {
        int i = this.id;
        AttachmentUploadAdapter attachmentUploadAdapter;
        if (i == 0) {
            b_2 scope = (b_2) receiver;
            d3.d.c.j.a parametersHolder = (d3.d.c.j.a) params;
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // The activity class is requested twice, once cast to CommentsView and once to t2.s.w.
            // The object returned for it must be of both types, or a cast throws
            // ClassCastException. Argument order follows the constructor.
            attachmentUploadAdapter = new AttachmentUploadAdapter((ContactImageLoader) scope.c(Reflection.getOrCreateKotlinClass(ContactImageLoader.class), null, null),
                    (CommentsView) scope.c(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null),
                    (PreviewManager) scope.c(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null),
                    (FileUploader) scope.c(Reflection.getOrCreateKotlinClass(FileUploader.class), null, null),
                    (t2.s.w) scope.c(Reflection.getOrCreateKotlinClass(GroupChannelActivity.class), null, null));
            return attachmentUploadAdapter;
        } else if (i == 1) {
            b_2 scope2 = (b_2) receiver;
            d3.d.c.j.a parametersHolder2 = (d3.d.c.j.a) params;
            Intrinsics.checkNotNullParameter(scope2, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder2, "it");
            // Same as id 0, with SingleChannelActivity in both activity positions.
            attachmentUploadAdapter = new AttachmentUploadAdapter((ContactImageLoader) scope2.c(Reflection.getOrCreateKotlinClass(ContactImageLoader.class), null, null),
                    (CommentsView) scope2.c(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null),
                    (PreviewManager) scope2.c(Reflection.getOrCreateKotlinClass(PreviewManager.class), null, null),
                    (FileUploader) scope2.c(Reflection.getOrCreateKotlinClass(FileUploader.class), null, null),
                    (t2.s.w) scope2.c(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null));
            return attachmentUploadAdapter;
        } else {
            throw null;
        }
    }

    public ChannelPresenterDefinition(int i) {
        super(2);
        this.id = i;
    }
}
