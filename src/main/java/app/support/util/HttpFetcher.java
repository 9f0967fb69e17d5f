/*
 * Performs one blocking HTTP request and returns the response body as a string. It returns null
 * when the URL is malformed, the status is not 200, or an I/O error occurs. The reader, stream and
 * connection are released in finally whatever the outcome.
 */
package app.support.util;

import com.belnofen.video.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFetcher {
    
    public static String fetchContent(String urlString) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        InputStream inputStream = null;
        String content = null;
        
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(Strings.decrypt(""));
            // Five-second limits on connecting and on each read keep a dead mirror from stalling
            // the sequential scan for long.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, Strings.decrypt("")));
                StringBuffer buffer = new StringBuffer();
                String line;
                // readLine drops line terminators, so a multi-line body is joined without
                // separators, and callers comparing bodies see it in that form.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                content = buffer.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close is guarded separately, so one failing close does not skip the remaining
            // ones.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        
        return content;
    }
}
