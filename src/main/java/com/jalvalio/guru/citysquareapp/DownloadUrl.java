/*
 * Opens an HttpURLConnection to the given address, reads the body line by line into one string,
 * and disconnects once reading ends or fails.
 */
package com.jalvalio.guru.citysquareapp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with a plain GET and returns the response body as text.
 */
public class DownloadUrl {

    public String readUrl(String myUrl) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(myUrl).openConnection();
        // getInputStream throws IOException on connection failures and on HTTP error statuses; it
        // reaches the caller after the finally disconnects.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
            StringBuilder data = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a trailing newline, even the last.
                data.append(line).append("\n");
            }
            return data.toString();
        } finally {
            urlConnection.disconnect();
        }
    }
}
