// Stand-in for com.inmobi.media.Kl, an internal class of the InMobi ads SDK (R8-renamed, not served):
// only the two static parse calls that the merged lambda dispatcher app/dispatch5/LocalNotificationTask names.
package com.inmobi.media;

import java.util.ArrayList;

import kotlin.jvm.internal.a1_2;
import kotlin.jvm.internal.v0;

import org.xmlpull.v1.XmlPullParser;

public final class Kl {
    public static void a(XmlPullParser parser, Kl kl, v0 first, v0 second, ArrayList<?> list) {
    }

    public static void a(XmlPullParser parser, Kl kl, ArrayList<?> list, a1_2 holder, ArrayList<?> other) {
    }
}
