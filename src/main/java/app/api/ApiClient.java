/*
 * Wraps Retrofit and OkHttp behind static methods that send GET, POST, PUT and upload requests and
 * turn each reply into ResultHandler callbacks. A static block builds one shared OkHttpClient with
 * logging, pass-through and header interceptors and 20-second timeouts, then three Retrofit
 * instances on it for the API, OTA and weather base URLs; postPayment alone builds its own client.
 * Most request methods call checkNetwork, create a service interface on one Retrofit, call
 * onBeforeRequest and enqueue. Replies go to handleResponse and transport failures to
 * handler.onFailure(Throwable), and both paths end in onFinish.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Static entry points for HTTP calls. Each reports through a ResultHandler: onBeforeRequest just
 * before enqueueing, then onSuccess or onFailure, then onFinish. Retrofit delivers these on the
 * Android main thread (mainThread). A no-connection failure skips onBeforeRequest.
 */
public class ApiClient {

    /**
     * Each base URL can be overridden by a JVM system property with this key; without the property
     * the default shown is used.
     */
    private static final String API_BASE_URL = System.getProperty("quarotix.api.url", "https://backend.example");
    private static final String OTA_BASE_URL = System.getProperty("quarotix.ota.url", "https://updates.example");
    private static final String WEATHER_BASE_URL = System.getProperty("quarotix.weather.url", "https://forecast.example");
    /**
     * Applied separately to connect, read and write on both the shared client and the one
     * postPayment builds, so each phase may wait up to 20 seconds before a SocketTimeoutException.
     */
    private static final int TIMEOUT_SECONDS = 20;

    /**
     * Built once in the static block; apiRetrofit serves most methods, otaRetrofit only postOta
     * and weatherRetrofit only getWeather.
     */
    private static Retrofit apiRetrofit;
    private static Retrofit weatherRetrofit;
    private static Retrofit otaRetrofit;
    /**
     * Shared by all three Retrofit instances, so every call made through them passes the same
     * interceptor chain, including the one header map.
     */
    public static OkHttpClient httpClient;
    /**
     * gson parses success and error bodies in handleResponse; bodyGson is used only to serialize
     * request maps in toJsonBody.
     */
    private static Gson gson = new Gson();
    private static Gson bodyGson = new GsonBuilder().disableHtmlEscaping().create();
    /** Where Retrofit delivers callbacks: the main thread, as on a device, on any host. */
    private static final Executor mainThread = new Handler(Looper.getMainLooper())::post;

    /**
     * The logging callback drops empty lines and any line containing "password" before formatting
     * the rest; this one instance is set to BODY in the static block and set again by each
     * postPayment call.
     */
    private static HttpLoggingInterceptor logger
            = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String msg) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if(msg.contains("password")){
                return;
            }
            String logMsg=">>>>>>>>HTTP" +
                    "[" + msg + "]";

            if(msg.contains("SocketTimeoutException")){
            }
        }
    });

    /**
     * The shared client's header interceptor; putHeader and removeHeader edit its headerMap
     * directly, so edits reach calls made through httpClient after the change.
     */
    private static HeaderInterceptor headers = new HeaderInterceptor.Builder().build();

    static {
        // OkHttp runs application interceptors in the order they are added: the logger first, then
        // the pass-through, then the header interceptor.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(logger.setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new PassThroughInterceptor())
                .addInterceptor(headers)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // All three instances share httpClient and the mainThread executor, so callbacks from any
        // of them run on the main looper.
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL).client(httpClient).callbackExecutor(mainThread)
                .build();
        otaRetrofit = new Retrofit.Builder()
                .baseUrl(OTA_BASE_URL).client(httpClient).callbackExecutor(mainThread)
                .build();

        weatherRetrofit = new Retrofit.Builder()
                .baseUrl(WEATHER_BASE_URL).client(httpClient).callbackExecutor(mainThread)
                .build();
    }

    /**
     * Stores the pair in the shared interceptor's headerMap, which every call through httpClient
     * passes.
     */
    public static void putHeader(String key, String value) {
        headers.headerMap.put(key, value);
    }

    /**
     * Counterpart of putHeader on the same shared map.
     */
    public static void removeHeader(String key) {
        headers.headerMap.remove(key);
    }

    /**
     * Turns one value into a multipart part: a String becomes a text/plain UTF-8 part under the
     * key as given, a File becomes a part whose key also carries the file name, and a value of any
     * other type, including null, adds nothing.
     */
    private static void addPart(Map<String, RequestBody> paramPartMap, String key, Object value) {
        if (value instanceof String) {
            RequestBody part = RequestBody.create(
                    MediaType.parse("text/plain;charset=UTF-8"), (String) value);
            paramPartMap.put(key, part);
        } else if (value instanceof File) {
            MediaType mediaType =
                    MediaType.parse(
                            "multipart/form-data;charset=UTF-8");
            File file = (File) value;
            // For key "file" and a file named a.jpg the stored key is file"; filename="a.jpg, so
            // the quoted name in the part header closes around it as name="file";
            // filename="a.jpg".
            RequestBody part = RequestBody.create(mediaType, file);
            // The part key carries the file name into the Content-Disposition header
            paramPartMap.put(key + "\"; filename=\"" + file.getName(), part);
        }
    }

    /**
     * Returns true after reporting ERROR_CODE_NO_INTERNET through onFailure and calling onFinish.
     * Callers must then return at once, so onBeforeRequest and the network call never happen.
     */
    private static <T> boolean checkNetwork(final ResultHandler<T> handler) {
        if (handler.isNetDisconnected()) {
            handler.onFailure(ResultHandler.ERROR_CODE_NO_INTERNET, "");
            handler.onFinish();
            return true;
        }
        return false;
    }

    /**
     * Maps a Retrofit reply to one handler outcome followed by onFinish. A 2xx body that is absent
     * or empty yields the string "success" cast to T. A body starting with "[" is passed on as the
     * raw String, and so is any body when clazz is null. Otherwise Gson parses the body into
     * clazz. Anything thrown here, such as a failed body read or a Gson parse error, lands in the
     * catch and becomes onFailure(Throwable).
     */
    private static <T> void handleResponse(final Class<T> clazz, Response<ResponseBody> response, final ResultHandler<T> handler) {
        ResponseBody body;
        try {
            body = response.body();
            if (response.isSuccessful()) {
                if (response.code() >= 400) {
                    handler.onFailure(response.code(), response.message());
                    handler.onFinish();
                } else {
                    if (body == null) {
                        handler.onSuccess((T) "success");
                    } else {
                        // string() reads and closes the body, so it can be read only once; this
                        // one String drives every branch below.
                        String s = body.string();
                        if (TextUtils.isEmpty(s)) {
                            handler.onSuccess((T) "success");
                        } else if (s.startsWith("[")) {
                            handler.onSuccess((T) s);
                        } else if (clazz == null) {
                            handler.onSuccess((T) s);
                        } else {
                            // Gson returns null for a body that is the JSON literal null, which is
                            // reported as a NullPointerException; ResultHandler turns that into
                            // ERROR_CODE_OTHER with "no data response".
                            T t = gson.fromJson(s, clazz);

                            String content = "GSON T:" + t;
                            if (t != null) {
                                handler.onSuccess(t);
                            } else {
                                handler.onFailure(new NullPointerException());
                            }
                        }
                    }
                    handler.onFinish();
                }
            } else {
                // For a non-2xx reply, the code field of the error body parsed as ErrorResponse
                // goes to onFailure, not the HTTP status, together with the HTTP reason phrase. A
                // missing, empty or non-JSON error body throws here and is reported through the
                // catch instead.
                handler.onFailure(gson.fromJson(response.errorBody().string(), ErrorResponse.class).getCode(), response.message());
                handler.onFinish();
            }
        } catch (Exception e) {
            // Exceptions thrown by the handler's own onSuccess also land here, so that handler
            // then receives onFailure and onFinish as well.
            e.printStackTrace();
            String content = "" + e.getMessage();
            handler.onFailure(e);
            handler.onFinish();
        }
    }

    /**
     * Sends one file as the "file" part built by addPart, through UploadService on apiRetrofit.
     */
    public static <T> void uploadFile(String url, File file, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        UploadService apiService = apiRetrofit.create(UploadService.class);
        // 16 is only an initial capacity; the map ends up holding the single file part.
        Map<String, RequestBody> params = new HashMap<String, RequestBody>(16);
        addPart(params, "file", file);
        Call<ResponseBody> call = apiService.uploadParts(url, params);

        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Builds the multipart body directly, with a "file" form-data part named after the file. This
     * method calls neither checkNetwork nor onBeforeRequest, so the handler sees only the outcome
     * and onFinish.
     */
    public static <T> void uploadMultipart(String url,File file, final Class<T> clazz, final ResultHandler<T> handler) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        apiRetrofit.create(UploadService.class).uploadMultipart(url, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String content = "" + response.isSuccessful();
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    public static RequestBody toJsonBody(Map map) {
        // Serialize without Gson's HTML escaping so characters such as '=' stay literal
        String data = bodyGson.toJson(map);
        // The charset in the media type also tells OkHttp to encode the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
    }

    /**
     * GET through RequestService on apiRetrofit; the reply is decoded by handleResponse like every
     * other method.
     */
    public static <T> void getRequest(String url, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        RequestService api = apiRetrofit.create(RequestService.class);
        Call<ResponseBody> call = api.get(url);

        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Passes params to RequestService.postForm as they are; how each entry is encoded is set by
     * that interface.
     */
    public static <T> void postForm(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        RequestService api = apiRetrofit.create(RequestService.class);
        Call<ResponseBody> call = api.postForm(url, params);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * The JSON body is built before the call, so a serialization error is thrown to the caller
     * before onBeforeRequest runs.
     */
    public static <T> void postJson(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        RequestBody body = toJsonBody(params);
        RequestService api = apiRetrofit.create(RequestService.class);
        Call<ResponseBody> call = api.postJson(url, body);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Same flow as postForm, but through DataService.postParams on apiRetrofit.
     */
    public static <T> void postParams(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        DataService api = apiRetrofit.create(DataService.class);
        Call<ResponseBody> call = api.postParams(url, params);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * GET through DataService on apiRetrofit.
     */
    public static <T> void getData(String url, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        DataService api = apiRetrofit.create(DataService.class);
        Call<ResponseBody> call = api.getData(url);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * The only method built on weatherRetrofit.
     */
    public static <T> void getWeather(String url, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        DataService api = weatherRetrofit.create(DataService.class);
        Call<ResponseBody> call = api.getWeather(url);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Differs from postJson in its offline path: it reports ERROR_CODE_OTHER straight to onError
     * instead of ERROR_CODE_NO_INTERNET through onFailure. It also posts through DataService
     * rather than RequestService.
     */
    public static <T> void postJsonRaw(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (handler.isNetDisconnected()) {
            handler.onError(ResultHandler.ERROR_CODE_OTHER, "");
            handler.onFinish();
            return;
        }
        DataService api = apiRetrofit.create(DataService.class);
        Call<ResponseBody> call = api.postJson(url, toJsonBody(params));
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * PUT with a JSON body through PutService on apiRetrofit.
     */
    public static <T> void putJson(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        RequestBody body = toJsonBody(params);
        PutService api = apiRetrofit.create(PutService.class);
        Call<ResponseBody> call = api.putJson(url, body);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * GET through PayService on apiRetrofit, not on the billing client that postPayment builds.
     */
    public static <T> void getFromPay(String url, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        PayService api = apiRetrofit.create(PayService.class);
        Call<ResponseBody> call = api.get(url);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * PUT of params through PayService.putForm on apiRetrofit.
     */
    public static <T> void putForm(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        PayService api = apiRetrofit.create(PayService.class);
        Call<ResponseBody> call = api.putForm(url, params);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * JSON POST through PayService on apiRetrofit; of the pay methods, only postPayment targets
     * the billing base URL.
     */
    public static <T> void postJsonPay(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        RequestBody body = toJsonBody(params);
        PayService api = apiRetrofit.create(PayService.class);
        Call<ResponseBody> call = api.postJson(url, body);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * On every call, builds a new header interceptor with a Content-Type entry, an OkHttpClient
     * and a Retrofit pointed at the billing base URL, then follows the usual enqueue flow. Entries
     * added through putHeader sit in the shared headers instance, which this client does not
     * include.
     */
    public static <T> void postPayment(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        HeaderInterceptor.Builder builder = new HeaderInterceptor.Builder();
        HeaderInterceptor headers = builder.build();
        headers.headerMap.put("Content-Type", "application/json");
        // Reuses the shared logger object and sets its level again, so the shared client's logging
        // changes with it; both stay at BODY.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logger.setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new PassThroughInterceptor())
                .addInterceptor(headers)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // Neither this Retrofit nor its client is cached, so each call pays for building them and
        // gets its own OkHttp connection pool.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://billing.example").client(httpClient).callbackExecutor(mainThread)
                .build();
        PayService api = retrofit.create(PayService.class);
        Call<ResponseBody> call = api.postJson(url, toJsonBody(params));
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * The only method built on otaRetrofit; the other Ota-named methods use apiRetrofit.
     */
    public static <T> void postOta(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        PayService api = otaRetrofit.create(PayService.class);
        Call<ResponseBody> call = api.postJson(url, toJsonBody(params));
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Sends the bytes as a body typed multipart/form-data alongside params through
     * PayService.uploadBytes; that interface decides how the parts are framed.
     */
    public static <T> void uploadBytes(String url, Map<String, Object> params, final Class<T> clazz, byte[] bytes, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        PayService api = apiRetrofit.create(PayService.class);
        Call<ResponseBody> call = api.uploadBytes(url, params, RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Uses OtaService, but the instance is built on apiRetrofit rather than otaRetrofit.
     */
    public static <T> void getOta(String url, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        OtaService api = apiRetrofit.create(OtaService.class);
        Call<ResponseBody> call = api.get(url);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Form POST through OtaService on apiRetrofit.
     */
    public static <T> void postOtaForm(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        OtaService api = apiRetrofit.create(OtaService.class);
        Call<ResponseBody> call = api.postForm(url, params);
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * JSON POST through OtaService on apiRetrofit.
     */
    public static <T> void postOtaJson(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        OtaService api = apiRetrofit.create(OtaService.class);
        Call<ResponseBody> call = api.postJson(url, toJsonBody(params));
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    public static <T> void putOtaJson(String url, Map<String, Object> params, final Class<T> clazz, final ResultHandler<T> handler) {
        if (checkNetwork(handler)) {
            return;
        }
        // On apiRetrofit, like postOtaJson.
        OtaService api = apiRetrofit.create(OtaService.class);
        Call<ResponseBody> call = api.putJson(url, toJsonBody(params));
        handler.onBeforeRequest();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleResponse(clazz, response, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFailure(t);
                handler.onFinish();
            }
        });
    }

    /**
     * Hands each request on unchanged; it sits between the logger and the header interceptor in
     * both kinds of client.
     */
    public static class PassThroughInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }
}
