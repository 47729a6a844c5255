/*
 * Formats a download's progress as two megabyte amounts, each with two decimals, for example
 * "1.50M/10.00M".
 */
package com.drabedex.android.disciple.download.util;

import java.text.DecimalFormat;

public class FileSizeFormat {
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static String formatProgress(long current, long total) {
        // Float divisor, so division keeps fractions: 1572864 bytes / 1048576 = 1.5, formatted as
        // "1.50".
        float m = 1024 * 1024;
        return decimalFormat.format(current / m) + "M"
                + "/"
                + decimalFormat.format(total / m) + "M";
    }
}
