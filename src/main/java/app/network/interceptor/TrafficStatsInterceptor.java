/*
 * Tags the calling thread's network traffic with a fixed stats tag, then passes each request
 * unchanged down the OkHttp chain.
 */
package app.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class TrafficStatsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        android.net.TrafficStats.setThreadStatsTag(1000);
        Response response = chain.proceed(chain.request());
        return response;
    }
}
