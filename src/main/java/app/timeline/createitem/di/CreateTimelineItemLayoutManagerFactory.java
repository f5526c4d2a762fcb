/*
 * Koin calls invoke with a scope and its definition parameters; the two shared instances fix the
 * branch, and every call builds a fresh LinearLayoutManager on a context looked up in that scope.
 */
package app.timeline.createitem.di;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a non-reversed LinearLayoutManager; branch 0 is horizontal on a
 * CreateTimelineItemActivity context, branch 1 is vertical on an Activity context.
 */
public final class CreateTimelineItemLayoutManagerFactory extends Lambda implements Function2 {
    /**
     * Attachment strips scroll sideways: branch 0 looks the context up as
     * CreateTimelineItemActivity.
     */
    public static final CreateTimelineItemLayoutManagerFactory attachments = new CreateTimelineItemLayoutManagerFactory(0);
    /**
     * Link previews stack vertically: branch 1 looks the context up under the plain Activity type.
     */
    public static final CreateTimelineItemLayoutManagerFactory linkPreviews = new CreateTimelineItemLayoutManagerFactory(1);
    /**
     * Fixed at construction and read on each invoke to choose the layout.
     */
    public final int branch;

    public CreateTimelineItemLayoutManagerFactory(int branch) {
        // Arity 2 matches the scope and parameters that invoke receives.
        super(2);
        this.branch = branch;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parametersHolder) {
        int i = this.branch;
        if (i != 0) {
            if (i == 1) {
                Scope linkPreviewsScope = (Scope) scope;
                DefinitionParameters linkPreviewsParams = (DefinitionParameters) parametersHolder;
                // Both checks throw before any lookup when a null argument is passed.
                Intrinsics.checkNotNullParameter(linkPreviewsScope, "$receiver");
                Intrinsics.checkNotNullParameter(linkPreviewsParams, "it");
                // The lookup throws if no Activity is resolvable; any Activity is a Context, so
                // the cast holds.
                Context context = (Context) linkPreviewsScope.get(Reflection.getOrCreateKotlinClass(Activity.class), null, null);
                // Orientation 1 is LinearLayoutManager.VERTICAL.
                return new LinearLayoutManager(context, 1, false);
            }
            // Any branch other than 0 or 1 throws NullPointerException.
            throw null;
        }
        Scope attachmentsScope = (Scope) scope;
        DefinitionParameters attachmentsParams = (DefinitionParameters) parametersHolder;
        Intrinsics.checkNotNullParameter(attachmentsScope, "$receiver");
        Intrinsics.checkNotNullParameter(attachmentsParams, "it");
        // Same as the vertical case but keyed by the concrete activity class.
        Context context = (Context) attachmentsScope.get(Reflection.getOrCreateKotlinClass(CreateTimelineItemActivity.class), null, null);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        return new LinearLayoutManager(context, 0, false);
    }
}
