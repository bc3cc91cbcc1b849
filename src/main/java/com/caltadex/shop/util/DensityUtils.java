package com.caltadex.shop.util;

import android.content.Context;

public class DensityUtils
{

    public static float adjustTextSize(Context context, float px)
    {
        // A size in pixels, given back in sp for TextView.setTextSize.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dpToPx(Context context, float dp)
    {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
