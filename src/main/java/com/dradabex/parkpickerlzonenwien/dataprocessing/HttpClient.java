/*
 * Downloads one catalog or checksum file as text over HTTP. getDataFromUrl is the entry point:
 * getUrlConnection maps the FileType to one of the UrlDefinitions addresses and opens a connection
 * object, then readUrlData pulls the whole response body into a String. The only per-instance
 * state is the logger. readUrlData is synchronized, so reads through one HttpClient instance run
 * one at a time.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

import android.util.Log;

import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    private Logger logger = new Logger(this.getClass().getSimpleName());

    /**
     * Returns an unconnected HttpURLConnection; the network request itself happens when
     * readUrlData calls getInputStream. The cast holds because every URL mapped in this switch
     * uses http.
     */
    private HttpURLConnection getUrlConnection(FileType fileType) throws IOException {
        URL urlTarget;
        switch (fileType) {
            case ANRAINERPARKPLAETZE:
                urlTarget = new URL(UrlDefinitions.ANRAINERPARKPLAETZE_URL);
                break;
            case GELTUNGSBEREICHE:
                urlTarget = new URL(UrlDefinitions.GELTUNGSBEREICHE_URL);
                break;
            case BERECHTIGUNGSZONEN:
                urlTarget = new URL(UrlDefinitions.BERECHTIGUNGSZONEN_URL);
                break;
            case MD5_ANRAINERPARKPLAETZE:
                urlTarget = new URL(UrlDefinitions.MD5_ANRAINERPARKPLAETZE_URL);
                break;
            case MD5_GELTUNGSBEREICHE:
                urlTarget = new URL(UrlDefinitions.MD5_GELTUNGSBEREICHE_URL);
                break;
            case MD5_BERECHTIGUNGSZONEN:
                urlTarget = new URL(UrlDefinitions.MD5_BERECHTIGUNGSZONEN_URL);
                break;
            default:
                // Any FileType value without a case above lands here. A null fileType never gets
                // this far through getDataFromUrl, which already calls toString on it.
                throw new UnsupportedOperationException(String.format("HttpClient.getUrlConnection: " +
                        "Filetype %s not supported.", fileType));
        }

        return (HttpURLConnection) urlTarget.openConnection();
    }

    private synchronized String readUrlData(HttpURLConnection httpURLConnection) throws IOException {
        logger.log("readUrlData()", LogController.isLoggingEnabled(), Log.DEBUG);
        Reader reader = null;
        try {
            // Bounds each blocking read at 10000 ms. A longer stall throws
            // java.net.SocketTimeoutException, which reaches the caller as an IOException.
            httpURLConnection.setReadTimeout(10000);
            reader = new InputStreamReader(httpURLConnection.getInputStream());

            // Create temporary buffer to hold Stream data and temp Stream container
            StringBuffer buffer = new StringBuffer(16384);
            char[] stream = new char[16384];

            // read returns -1 only at end of stream, so the loop copies chunks of up to 16384
            // chars until the body is drained. For example, a 40000-char body needs at least three
            // reads.
            for (int readStream; (readStream = reader.read(stream)) >= 0;)
                buffer.append(stream, 0, readStream);

            // Return the HTTP Stream as String
            String httpData = buffer.toString();
            logger.log("finished readUrlData()", LogController.isLoggingEnabled(), Log.DEBUG);
            return httpData;
        } finally {
            // reader is still null if getInputStream threw, so there is nothing to close then.
            // Otherwise closing the reader also closes the response stream.
            if (reader != null)
                reader.close();
        }
    }

    public String getDataFromUrl(FileType fileType) throws IOException {
        logger.log("getDataFromUrl(" + fileType.toString() + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        HttpURLConnection httpURLConnection = this.getUrlConnection(fileType);
        return this.readUrlData(httpURLConnection);
    }
}
