package com.cytavel.common.util;

import android.content.Context;

/** Stand-in for the host's density helper. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
