/*
 * Checks how the app's Moshi turns JSON messages from the web sign-in page into AuthEvent values.
 * It covers login success and failure, a transition that keeps its params, fallbacks to the back
 * and reset events, and provider URL lists.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.di.definitions.MoshiProvider;
import app.login.webview.AuthEvent;
import com.squareup.moshi.JsonAdapter;
import java.util.Collections;
import org.junit.Test;
import org.koin.core.KoinApplication;
import org.koin.core.parameter.DefinitionParameters;

/** How the app's Moshi reads the messages the web sign-in page and web bridge post. */
public class WebLoginEventsTest {

    /**
     * The app's Moshi definition is invoked directly, with a bare Koin root scope and empty
     * parameters, instead of through a running Koin.
     */
    private final JsonAdapter<AuthEvent> adapter = MoshiProvider.INSTANCE.invoke(
            KoinApplication.Companion.init().getKoin().getScopeRegistry().getRootScope(),
            new DefinitionParameters(Collections.emptyList())).adapter(AuthEvent.class);

    private AuthEvent read(String json) throws Exception {
        // Single quotes are turned into double quotes so the JSON can be written inline; an
        // apostrophe inside a value would be turned as well.
        return adapter.fromJson(json.replace('\'', '"'));
    }

    @Test
    public void successfulSignInKeepsTheSsoFlagAndAFailureDropsIt() throws Exception {
        assertEquals(new AuthEvent.AuthLoginEvent(true, true, false),
                read("{'name':'authService:login:success','data':{'sso':true}}"));
        // A failure reads as all false even though its data carries sso and global as true.
        assertEquals(new AuthEvent.AuthLoginEvent(false, false, false),
                read("{'name':'authService:login:failed','data':{'sso':true,'global':true}}"));
    }

    @Test
    public void transitionKeepsItsParamsAndOtherNamesGoBackOrReset() throws Exception {
        AuthEvent.TransitionEvent t = (AuthEvent.TransitionEvent) read(
                "{'name':'transition','data':{'name':'main.profile.show','params':{'userId':'u1'}}}");
        assertEquals("main.profile.show", t.getName());
        assertEquals("u1", t.getParams().get("userId"));
        // onContextLoaded maps to the BackEvent singleton, and an unknown name such as someday:new
        // maps to ResetEvent; both are checked by identity.
        assertSame(AuthEvent.BackEvent.INSTANCE, read("{'name':'onContextLoaded'}"));
        assertSame(AuthEvent.ResetEvent.INSTANCE, read("{'name':'someday:new'}"));
    }

    @Test
    public void providerLoginUrlsCollapseIntoASet() throws Exception {
        // Two providers with the same loginUrl collapse into a one-element set.
        assertEquals(new AuthEvent.AuthProviderEvent(Collections.singleton("https://idp/a")),
                read("{'name':'authService:provider','data':{'provider':"
                        + "[{'loginUrl':'https://idp/a'},{'loginUrl':'https://idp/a'}]}}"));
    }
}
