// Stand-in for kotlin.jvm.internal.a1, an R8-renamed class shipped inside an ads SDK binary (not served):
// a type the merged lambda dispatchers (app/dispatch5/LocalNotificationTask) cast to.
package kotlin.jvm.internal;

public final class a1_2 {
}
