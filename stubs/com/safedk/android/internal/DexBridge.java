// Stand-in for SafeDK's DexBridge (SafeDK is not served): the app start hook does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
