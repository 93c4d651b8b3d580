/*
 * Sends a form-encoded POST and delivers the outcome to an HttpResponseHandler. post flattens the
 * parameter map into a form, sends it to the address that resolve returns, and queues the call on
 * one shared client. OkHttp's background callback reads the body and then posts onSuccess or
 * onFailure to the main looper, so handlers may touch views directly.
 */
package com.example.jz.csky.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Form POST over one shared OkHttpClient; answers are delivered on the main thread. */
public class HttpClient {

    /**
     * One shared client lets all calls reuse a single connection pool and thread pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(Context ctx, String url, Map<String, ?> params, final HttpResponseHandler h) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped. Other values go
                // through String.valueOf, so 5 becomes "5".
                form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request = new Request.Builder().url(resolve(url)).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        h.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                // The body is read and closed here, off the main thread. Any HTTP status, error
                // codes included, ends in onSuccess with the body text.
                try (ResponseBody rb = response.body()) {
                    body = rb == null ? "" : rb.string();
                } catch (final IOException e) {
                    // Read errors take the same main-thread failure path as transport errors.
                    onFailure(call, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        h.onSuccess(body);
                    }
                });
            }
        });
    }

    /** Replaces scheme://host[:port] of url with the system property csky.server when it is set. */
    public static String resolve(String url) {
        String server = System.getProperty("csky.server");
        // With no override set, or with a null url, the url is returned unchanged.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = scheme + 3;
        while (path < url.length() && "/?#".indexOf(url.charAt(path)) < 0) {
            path++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(path);
    }
}
