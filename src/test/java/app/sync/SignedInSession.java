package app.sync;

import org.junit.rules.ExternalResource;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** Test support: a signed-in app for each test (optionally with its contacts synced), stopped after it. */
public final class SignedInSession extends ExternalResource {
    private final boolean syncContacts;
    public StubServer server;

    public SignedInSession(boolean syncContacts) {
        this.syncContacts = syncContacts;
    }

    @Override
    protected void before() throws Throwable {
        server = SignedInApp.start();
        if (syncContacts) ContactsSynced.now();
    }

    @Override
    protected void after() {
        SignedInApp.stop(server);
    }
}
