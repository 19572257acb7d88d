package com.pelnetix.http_request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP GET. The URL may carry characters that are not allowed in a URL as they stand (spaces,
 * non-ASCII letters); they are percent-encoded before the request goes out.
 */
public class HttpRequest {

    public interface Handler {
        void response(HttpResponse response);
    }

    public static final int TIMEOUT_MS = 5000;

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    /** Sends the request; blocking, so it is run off the UI thread by HttpRequestTask. */
    HttpResponse send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) encode(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            HttpResponse response = new HttpResponse();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.body = in == null ? "" : read(in);
            return response;
        } finally {
            connection.disconnect();
        }
    }

    /** Percent-encodes each byte a URL can't carry as it stands; escapes already in it (%XX) stay. */
    static URL encode(String url) throws IOException {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c <= ' ' || c >= 0x7F || "\"<>\\^`{|}".indexOf(c) >= 0) {
                out.append(String.format("%%%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return new URL(out.toString());
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
