package testsupport;

import org.junit.After;
import org.junit.Before;
import stubserver.StubServer;

/** Test support: each test starts signed in (SignedInApp) against its own server stand-in. */
public abstract class SignedInTestCase {
    protected StubServer server;

    @Before
    public void signIn() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void stopServer() {
        SignedInApp.stop(server);
    }
}
