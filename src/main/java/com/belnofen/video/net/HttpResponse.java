/*
 * Holds a parsed status code, status message, header map and body; the no-argument constructor
 * leaves status -1 and empty text, which is what the parser returns when parsing fails.
 */
package com.belnofen.video.net;

import com.belnofen.video.Strings;

import java.util.HashMap;

public class HttpResponse {
    /**
     * A value of -1 marks a response that was never parsed successfully.
     */
    private int statusCode = -1;
    private String statusMessage = "";
    private HashMap<String, String> headers = new HashMap<>();
    private String body = "";

    public HttpResponse() {

    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return Strings.decrypt("") + statusCode + Strings.decrypt("") + statusMessage + "'" + Strings.decrypt("") + headers
                + Strings.decrypt("") + body + "'}";
    }

    public HttpResponse(int statusCode, String statusMessage, HashMap<String, String> headers, String body) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.headers = headers;
        this.body = body;
    }
}
