/*
 * Retrofit calls to an address given per call, returning the raw body: a GET, and POSTs carrying
 * either form fields or a prepared body.
 */
package app.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RequestService {
    @GET
    Call<ResponseBody> get(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params);

    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);
}
