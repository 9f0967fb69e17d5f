// Stands in for the cast SDK's web server response side that takes Set-Cookie header values.
package com.hpplay.web.server.core.header;

public interface CookieWriter {
    void addCookieHeader(String header);
}
