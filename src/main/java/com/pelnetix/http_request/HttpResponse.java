package com.pelnetix.http_request;

/** The answer to an HttpRequest: its body as text. */
public class HttpResponse {
    public String body;
}
