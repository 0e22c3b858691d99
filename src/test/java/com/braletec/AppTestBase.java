package com.braletec;

import static org.junit.Assert.fail;

import com.braletec.account.LoginHelper;
import com.braletec.http.XUtilsParams;
import com.braletec.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, started on the port of the host
 * that the build gave XUtilsParams.HOST (-Dbackend.host=http://127.0.0.1:PORT).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        URI host = URI.create(XUtilsParams.HOST);
        if (!"127.0.0.1".equals(host.getHost())) {
            fail("build with -Dbackend.host=http://127.0.0.1:PORT to test against the stand-in");
        }
        backend = new BackendServer().start(host.getPort());
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Lets the main looper run until the condition holds: xUtils answers from its own threads. */
    protected void waitFor(BooleanSupplier condition) {
        LoginHelper.waitFor(condition);
    }
}
