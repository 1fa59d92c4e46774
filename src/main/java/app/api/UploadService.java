/*
 * Retrofit multipart uploads to an address given per call: either one part per map entry, named by
 * its key, or a multipart body built beforehand.
 */
package app.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface UploadService {
    @Multipart
    @POST
    Call<ResponseBody> uploadParts(@Url String url, @PartMap Map<String, RequestBody> params);

    @POST
    Call<ResponseBody> uploadMultipart(@Url String url, @Body MultipartBody body);
}
