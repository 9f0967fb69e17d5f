/*
 * Turns raw HTTP response text into an HttpResponse in three stages over one stream: the status
 * line, then header lines with folded continuations joined by spaces, then the remaining bytes as
 * the body. One growable byte buffer is reused by all stages, and any exception yields the default
 * HttpResponse with status -1.
 */
package com.belnofen.video.net;

import com.belnofen.video.Strings;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ProtocolException;
import java.util.HashMap;

public class HttpResponseParser {
    /**
     * Returns a copy 1024 bytes longer, e.g. 1024 to 2048, so long lines keep fitting.
     */
    private static byte[] expandBuffer(byte[] buffer) {
        int length = buffer.length;
        byte[] temp = new byte[length + 1024];
        System.arraycopy(buffer, 0, temp, 0, length);
        return temp;
    }
    public static HttpResponse parse(String response) {
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(response.getBytes()));
            int i = 0, next;
            byte[] buffer = new byte[1024];
            HashMap<String, String> headers = new HashMap<>();
            // Reads up to the first CR or LF and consumes a following LF, leaving next on the
            // first header byte.
            while ((next = bufferedInputStream.read()) != -1) {
                if (next == '\r' || next == '\n') {
                    next = bufferedInputStream.read();
                    if (next == '\n') {
                        next = bufferedInputStream.read();
                    }
                    break;
                }
                if (i == buffer.length) {
                    buffer = expandBuffer(buffer);
                }
                buffer[i++] = (byte) next;
            }
            String statusLine = new String(buffer, 0, i);
            // With no space in the line, substring gets -1 and throws, ending in the catch.
            String protocol = statusLine.substring(0, statusLine.indexOf(' '));
            int statusOffset;
            // Stops on the first non-space after the protocol; for HTTP/1.1 200 OK statusOffset
            // moves from 8 to 9, the 2.
            for (statusOffset = statusLine.indexOf(' ');
                 statusOffset < statusLine.length() && statusLine.charAt(++statusOffset) == ' ';
            )
                ;
            // Exactly three characters form the code; the rest, trimmed, is the message.
            String statusCodeString = statusLine.substring(statusOffset, statusOffset + 3);
            int statusCode = Integer.parseInt(statusCodeString);
            String statusMessage = statusLine.substring(statusOffset + 3, statusLine.length());
            statusMessage = statusMessage.trim();
            if (next == -1) {
                throw new ProtocolException(com.belnofen.video.Strings.decrypt(""));
            }
            // next holds the first character of the next header line
            while (next != '\r' && next != '\n' && next > -1) {
                if (next == '\t') {
                    next = 32;
                }
                if (buffer.length == 0) {
                    buffer = expandBuffer(buffer);
                }
                i = 0;
                buffer[i++] = (byte) next;
                while (true) {
                    int ch = bufferedInputStream.read();
                    if (ch <= -1) {
                        next = -1;
                        break;
                    }
                    if (ch != '\t') {
                        if (ch == '\n' || ch == '\r') {
                            next = bufferedInputStream.read();
                            if (ch == '\r' && next == '\n') {
                                next = bufferedInputStream.read();
                                // Swallowing the blank line's CR leaves next on its LF, so the
                                // outer loop ends and the body starts after CRLF CRLF.
                                if ( next == '\r') {
                                    next = bufferedInputStream.read();
                                }
                            }
                            // A printable byte, CR or LF after the line end starts a new line; a
                            // space or tab folds.
                            if (next == '\r' || next == '\n' || next > ' ') {
                                break;
                            }
                            // folded continuation line is joined with a space
                            ch = 32;
                        }
                    } else {
                        ch = 32;
                    }
                    if (i == buffer.length) {
                        buffer = expandBuffer(buffer);
                    }
                    buffer[i++] = (byte) ch;
                }
                String headerLine = new String(buffer, 0, i);
                int headerSep = headerLine.indexOf(':');
                String attributeName = null;
                if (headerSep > 0) {
                    attributeName = headerLine.substring(0, headerSep);
                }
                // Skips the colon and following whitespace; with no colon this starts at 0, so the
                // whole line is the value.
                for (headerSep++; headerSep < headerLine.length() && headerLine.charAt(headerSep) <= ' '; headerSep++) {
                }
                String attributeValue = headerLine.substring(headerSep, headerLine.length());
                // A repeated name keeps the last value; lines without a name share the null key.
                headers.put(attributeName, attributeValue);
            }
            // 读取 Body
            ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
            while ((i = bufferedInputStream.read(buffer)) != -1) {
                bodyBuffer.write(buffer, 0, i);
            }
            System.out.println(Strings.decrypt("")+protocol);
            System.out.println(Strings.decrypt("")+statusCode);
            System.out.println(Strings.decrypt("")+statusMessage);
            System.out.println(Strings.decrypt("")+headers);
            System.out.println(Strings.decrypt("")+bodyBuffer);
            return new HttpResponse(statusCode, statusMessage, headers, bodyBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // A null input or malformed status line also ends here.
            return new HttpResponse();
        }
    }
}
