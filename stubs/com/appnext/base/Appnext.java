// Stand-in for the ad SDK: there is no ad server here, so starting the SDK only records the context.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static Context context;

    public static void init(Context context) {
        Appnext.context = context;
    }
}
