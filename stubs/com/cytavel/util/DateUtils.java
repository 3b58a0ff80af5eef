package com.cytavel.util;

/** Stand-in for the host's date helper. */
public class DateUtils {

    /** A duration in minutes (as the ride page shows rentTime), e.g. "1 h 5 min" or "35 min". */
    public static String formatDuration(long duration) {
        long hours = duration / 60;
        long minutes = duration % 60;
        return hours > 0 ? hours + " h " + minutes + " min" : minutes + " min";
    }
}
