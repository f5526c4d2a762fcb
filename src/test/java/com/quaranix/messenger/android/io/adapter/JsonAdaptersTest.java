/*
 * Builds the app's Moshi from MoshiProvider and checks its custom adapters. These cover route and
 * event parsing in socket frames, the fallback for unknown attachment storage, the default and the
 * failure for target types, the round-trip of notification keys, and widgets with unrecognized
 * keys. SocketRouteAdapter and TargetTypeEnumAdapter are also called directly, without Moshi.
 */
package com.quaranix.messenger.android.io.adapter;

import static org.junit.Assert.*;

import app.di.definitions.MoshiProvider;
import com.quaranix.messenger.android.io.model.NotificationType;
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse;
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse.SocketEvent;
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse.SocketRoute;
import com.quaranix.messenger.android.io.model.receive.WidgetResponse;
import com.quaranix.messenger.android.io.model.receive.WidgetTypeRegistry;
import com.squareup.moshi.Moshi;
import java.util.Collections;
import org.junit.Test;
import org.koin.core.KoinApplication;
import org.koin.core.parameter.DefinitionParameters;

/** The custom rules of the app's Moshi (MoshiProvider) that socket frames, attachments and widgets rest on. */
public class JsonAdaptersTest {

    /**
     * The provider is invoked with a fresh Koin root scope and empty parameters, so it has no
     * other registered definition to draw on.
     */
    private final Moshi moshi = MoshiProvider.INSTANCE.invoke(
            KoinApplication.Companion.init().getKoin().getScopeRegistry().getRootScope(),
            new DefinitionParameters(Collections.emptyList()));

    @Test
    public void socketFrameKeepsItsRouteAndDropsAnUnknownEvent() throws Exception {
        WebSocketBaseResponse frame = moshi.adapter(WebSocketBaseResponse.class)
                .fromJson("{\"uid\":\"u1\",\"route\":\"item.a.b.preview.status\",\"event\":\"bogus\"}");
        // A route that ends in preview.status becomes a PreviewStatus holding the full route
        // string. The unrecognized event "bogus" decodes to null instead of failing the whole
        // frame.
        assertEquals(new SocketRoute.PreviewStatus("item.a.b.preview.status"), frame.getRoute());
        assertNull(frame.getEvent());

        frame = moshi.adapter(WebSocketBaseResponse.class)
                .fromJson("{\"uid\":\"u2\",\"route\":\"messaging\",\"event\":\"channelLeave\"}");
        // Fixed routes and events decode to shared instances, so identity is compared.
        assertSame(SocketRoute.MessagingRoute.INSTANCE, frame.getRoute());
        assertSame(SocketEvent.CHANNEL_LEAVE, frame.getEvent());
    }

    @Test
    public void routeNamesMapToTheirRoutes() {
        SocketRouteAdapter a = new SocketRouteAdapter();
        assertSame(SocketRoute.TimelineItemCreatedRoute.INSTANCE, a.fromJson("timeline.item.created"));
        assertSame(SocketRoute.TimelineItemRoute.INSTANCE, a.fromJson("timeline.item"));
        assertSame(SocketRoute.CommentRoute.INSTANCE, a.fromJson("comment"));
        // The timeline-like route keeps its full topic string. The comment and file like routes
        // map to singletons, whatever id follows them.
        assertEquals(new SocketRoute.TimelineLike("/topic/like.timeline-item.7"), a.fromJson("/topic/like.timeline-item.7"));
        assertSame(SocketRoute.LikeCommentRoute.INSTANCE, a.fromJson("like.comment.9"));
        assertSame(SocketRoute.LikeFileRoute.INSTANCE, a.fromJson("like.file.3"));
        assertSame(SocketRoute.NotificationRoute.INSTANCE, a.fromJson("/user/notification.raised"));
        // A name the adapter does not recognize gives null.
        assertNull(a.fromJson("presence"));
    }

    @Test
    public void unknownStorageReadsAsUnknown() throws Exception {
        assertSame(AttachmentStorage.LOCAL_FILE_LIBRARY, moshi.adapter(AttachmentStorage.class).fromJson("\"LOCAL_FILE_LIBRARY\""));
        // "S3" is not one of the listed storages and falls back to UNKNOWN.
        assertSame(AttachmentStorage.UNKNOWN, moshi.adapter(AttachmentStorage.class).fromJson("\"S3\""));
    }

    @Test
    public void missingTargetTypeIsABlogArticleAndAnUnknownOneFails() {
        TargetTypeEnumAdapter a = new TargetTypeEnumAdapter();
        // A missing target type defaults to BLOG_ARTICLE.
        assertSame(TargetTypeEnum.BLOG_ARTICLE, a.fromJson(null));
        assertSame(TargetTypeEnum.WIKI_ARTICLE, a.fromJson("wiki-article"));
        try {
            a.fromJson("poll");
            // fail throws AssertionError, which the catch below does not catch, so the test passes
            // only if "poll" throws IllegalArgumentException.
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void notificationTypeKeepsAnUnknownKey() throws Exception {
        assertSame(NotificationType.MemberJoin.INSTANCE,
                moshi.adapter(NotificationType.class).fromJson("\"MODULE.MESSAGING.NOTIFICATION.MEMBER_JOIN\""));
        String pin = "\"MODULE.MESSAGING.NOTIFICATION.PIN\"";
        // Encoding the decoded PIN key must give back exactly the same JSON string.
        assertEquals(pin, moshi.adapter(NotificationType.class).toJson(moshi.adapter(NotificationType.class).fromJson(pin)));
    }

    @Test
    public void widgetWithAnUnknownKeyBecomesTheUnsupportedWidget() throws Exception {
        WidgetResponse widget = moshi.adapter(WidgetResponse.class)
                .fromJson("{\"id\":\"w1\",\"key\":\"poll\",\"slot\":\"s\",\"priority\":1,\"settings\":{}}");
        // A widget with key "poll" decodes to the same object as WidgetTypeRegistry.INSTANCE.
        assertSame(WidgetTypeRegistry.INSTANCE, widget);
    }
}
