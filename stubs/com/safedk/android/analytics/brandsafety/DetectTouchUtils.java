// Stand-in for SafeDK's DetectTouchUtils (SafeDK is not served): touch reports go nowhere.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
