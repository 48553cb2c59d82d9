// Stand-in for SafeDK's Logger (SafeDK is not served): its log lines go nowhere.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
