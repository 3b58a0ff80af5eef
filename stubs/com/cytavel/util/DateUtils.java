package com.cytavel.util;

/** Stand-in for the host's date helper. */
public class DateUtils {

    /** A duration in minutes (as the ride page shows rentTime), e.g. "1小时5分钟" or "35分钟". */
    public static String formatDuration(long duration) {
        long hours = duration / 60;
        long minutes = duration % 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }
}
