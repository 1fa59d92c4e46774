/*
 * One Retrofit PUT sending a prepared body to an address given per call.
 */
package app.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface PutService {
    @PUT
    Call<ResponseBody> putJson(@Url String url, @Body RequestBody body);
}
