package com.pelnetix.http_request;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Sends an HttpRequest off the UI thread and hands its response to the handler on the UI thread.
 * When no response comes (no connection, time-out), the handler is not called.
 */
public class HttpRequestTask extends AsyncTask<Void, Void, HttpResponse> {

    private final HttpRequest request;
    private final HttpRequest.Handler handler;

    public HttpRequestTask(HttpRequest request, HttpRequest.Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    protected HttpResponse doInBackground(Void... params) {
        try {
            return request.send();
        } catch (IOException e) {
            Log.w("HttpRequestTask", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(HttpResponse response) {
        if (response != null) {
            handler.response(response);
        }
    }
}
