/*
 * Checks that JSON payloads, parsed with the app's own Moshi setup, turn into the models the app
 * stores. It covers a contact's named and custom properties, JSON nulls in optional fields, a
 * message's notification arguments, the lookup and Parcel round trip of a Contact, the filtering
 * of preview capabilities, and push data read through FirebaseMessageParser. The parse helper lets
 * JSON be written with single quotes inside Java string literals.
 */
package com.quaranix.messenger.android.io.model.receive;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Parcel;
import app.di.definitions.MoshiProvider;
import app.notification.FirebaseMessageParser;
import com.google.firebase.messaging.RemoteMessage;
import app.feed.model.Contact;
import com.squareup.moshi.Moshi;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.parameter.DefinitionParameters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How synced contacts, capabilities and push payloads are read into what the app keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseMappingTest {

    /**
     * The app's Moshi provider is called directly, with a fresh Koin instance's root scope and no
     * definition parameters, so no app modules need to start. JUnit creates a new instance, and so
     * a new Moshi, for each test.
     */
    private final Moshi moshi = MoshiProvider.INSTANCE.invoke(
            KoinApplication.Companion.init().getKoin().getScopeRegistry().getRootScope(),
            new DefinitionParameters(Collections.emptyList()));

    private <T> T parse(Class<T> type, String json) throws Exception {
        // Every single quote becomes a double quote, so JSON written here can't hold an apostrophe
        // inside a value.
        return moshi.adapter(type).fromJson(json.replace('\'', '"'));
    }

    @Test
    public void contactPropertiesFillTheirFieldsAndTheRestBecomesCustom() throws Exception {
        // jobTitle and mobile match dedicated Contact fields, while shoeSize matches none. The
        // asserts below show that such a property ends up in the custom map, and that the avatar
        // comes from imageUrls.
        Contact c = parse(ContactResponse.class, "{'id':'u1','displayName':'Ann Lee','typeName':'user',"
                + "'properties':{'jobTitle':'Chef','mobile':'+49 1','shoeSize':'44'},"
                + "'imageUrls':{'avatar':'/a.png','cover':'/c.png'},'updatedId':7}").toContact();
        assertEquals("Chef", c.getJobTitle());
        assertEquals("+49 1", c.getMobile());
        assertEquals(Collections.singletonMap("shoeSize", "44"), c.getCustomProperties());
        assertEquals("/a.png", c.getAvatar());
        assertEquals(7L, c.getUpdatedId());
        // The JSON has no "active" key, and the contact still converts, with active false.
        assertFalse(c.getActive());
    }

    @Test
    public void jsonNullsInOptionalFieldsReadAsMissing() throws Exception {
        // An explicit JSON null for "active" and "updatedId" is read as if the key were absent.
        // Per the assertions, updatedId reads as Long.MIN_VALUE and active as false.
        ContactResponse r = parse(ContactResponse.class, "{'id':'u2','active':null,'updatedId':null}");
        assertEquals(Long.MIN_VALUE, r.getUpdatedId());
        assertFalse(r.toContact().getActive());
        // A JSON null for "external" reads as a Java null rather than failing the parse.
        TokenResponse t = parse(TokenResponse.class, "{'access_token':'a','refresh_token':'r','token_type':'bearer',"
                + "'expires_in':60,'scope':'s','tenant':'t','external':null,'moderator_mode':null}");
        assertNull(t.getExternal());
    }

    @Test
    public void aChatMessageWithANullTextOrNotificationArgumentIsRead() throws Exception {
        // The message text is JSON null, and of the two notification arguments s1 and s2, only s1
        // has a value.
        app.feed.model.Message m = parse(MessageResponse.class, "{'id':'m1','channelId':'c1','created':1,'updatedId':3,"
                + "'data':{'message':null,'notification':{'messageKey':'MODULE.MESSAGING.NOTIFICATION.MEMBER_JOIN',"
                + "'messageArgs':{'s1':'Ann Lee','s2':null}},'deleted':false}}").toMessage();
        assertNull(m.getMessage());
        assertEquals("Ann Lee", m.getNotificationArg1());
        assertNull(m.getNotificationArg2());
    }

    @Test
    public void contactFieldLookupFallsBackToCustomPropertiesAndSurvivesAParcel() throws Exception {
        // The custom map also holds a jobTitle key, so the lookup below shows that the dedicated
        // field wins over the custom one.
        Map<String, String> custom = new LinkedHashMap<>();
        custom.put("shoeSize", "44");
        custom.put("jobTitle", "shadowed");
        // The constructor is positional. The eleventh argument, "Chef", is the job title, as the
        // first assertion shows.
        Contact c = new Contact("u1", 3L, "Ann", "Lee", "Ann Lee", true, false, "a@x.de", null, null, "Chef",
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, "AL", "#ff0000", null, null, false, "ann-lee", 2L, custom, null);
        assertEquals("Chef", c.fieldValueOf("jobTitle"));
        assertEquals("44", c.fieldValueOf("shoeSize"));
        // The contact's id is set, yet the lookup by "id" returns null.
        assertNull(c.fieldValueOf("id"));

        Parcel p = Parcel.obtain();
        c.writeToParcel(p, 0);
        // The read position must go back to the start, or createFromParcel would read from where
        // the write ended.
        p.setDataPosition(0);
        // This compares the copy with Contact's equals, so any field that the Parcel loses fails
        // the test.
        assertEquals(c, Contact.CREATOR.createFromParcel(p));
        p.recycle();
    }

    @Test
    public void previewCapabilitiesKeepOnlyNonBlankDetails() throws Exception {
        // Within "image", one entry has no details and one has only a space. Both are dropped and
        // only "jpg" is kept.
        CapabilitiesResponse r = parse(CapabilitiesResponse.class,
                "{'preview':[{'image':[{'details':'jpg'},{},{'details':' '}]},{'video':[{'details':'mp4'}]}]}");
        // Map.equals ignores entry order, so the insertion order here does not matter to the
        // assertion.
        Map<String, List<String>> expected = new LinkedHashMap<>();
        expected.put("image", Collections.singletonList("jpg"));
        expected.put("video", Arrays.asList("mp4"));
        assertEquals(expected, r.toPreviewCapabilityMap());
    }

    @Test
    public void pushDataValuesAreReadAsJson() {
        // RemoteMessage data values are strings. The parser reads each one as JSON, so "3" becomes
        // an Integer and the target string becomes an object with params.
        FirebasePayload p = new FirebaseMessageParser(moshi.adapter(FirebasePayload.class)).parse(
                new RemoteMessage.Builder("app@fcm").addData("eventType", "Channel").addData("badgeCount", "3")
                        .addData("target", "{\"name\":\"channel\",\"params\":{\"id\":\"c1\"}}").build());
        // Enum constants are singletons, so checking identity is enough.
        assertSame(EventType.Channel, p.getEventType());
        assertEquals(Integer.valueOf(3), p.getBadgeCount());
        assertEquals("c1", p.getTarget().getParams().get("id"));
    }
}
