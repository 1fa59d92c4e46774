package com.dornerex.lib_http.service;

import okhttp3.OkHttpClient;

/** Replacement for the watch SDK's HttpService (not served): the shared OkHttp client of the downloads. */
public class HttpService {
    static final OkHttpClient CLIENT = new OkHttpClient();

    /** Cancels every running download. */
    public static void cancelAll() {
        CLIENT.dispatcher().cancelAll();
    }
}
