package app.network.interceptor;

import b3.b0;
import b3.l0;

import java.io.IOException;

public class TrafficStatsInterceptor implements b0 {

    @Override
    public l0 a(b0.a chain) throws IOException {
        // The tag is set before the chain proceeds, so sockets this request opens on this thread
        // carry it.
        android.net.TrafficStats.setThreadStatsTag(1000);
        l0 response = chain.a(chain.h());
        return response;
    }
}
