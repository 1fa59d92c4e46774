package app.api;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds every entry of headerMap to each request, replacing a header of the same name. ApiClient
 * edits the map through putHeader and removeHeader.
 */
public class HeaderInterceptor implements Interceptor {

    public final Map<String, String> headerMap = new ConcurrentHashMap<>();

    private HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headerMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        public HeaderInterceptor build() {
            return new HeaderInterceptor();
        }
    }
}
