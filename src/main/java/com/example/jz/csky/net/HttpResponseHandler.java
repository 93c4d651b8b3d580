package com.example.jz.csky.net;

import java.io.IOException;

import okhttp3.Request;

/** Callback of {@link HttpClient#post}; both methods run on the main thread. */
public class HttpResponseHandler {

    public void onSuccess(String response) {
    }

    public void onFailure(Request request, IOException e) {
    }
}
