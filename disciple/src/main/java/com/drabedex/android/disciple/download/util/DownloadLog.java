/*
 * Logging entry points; log forwards a line to write under a fixed tag, and both write and
 * logTagged have empty bodies, so nothing is output.
 */
package com.drabedex.android.disciple.download.util;

public class DownloadLog {
    public static void logTagged(String tag, String line) {
    }

    public static void log(String line) {
        write("MultiThreadDownload", line);
    }

    public static void write(String tag, String line) {
    }
}
