/*
 * Retrofit calls that take their full address on each call through @Url and return the raw
 * response body unparsed.
 */
package app.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DataService {
    @GET
    Call<ResponseBody> getData(@Url String url);

    @GET
    Call<ResponseBody> getWeather(@Url String url);

    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);

    /**
     * The map goes into the URL's query string, not the request body.
     */
    @POST
    Call<ResponseBody> postParams(@Url String url, @QueryMap Map<String, Object> params);
}
