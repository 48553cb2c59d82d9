/*
 * Resolves entry-point interfaces from an activity, fragment, view or application by passing the
 * holder and the requested class to ComponentLookup.get. The reified overloads supply
 * T::class.java, so Kotlin callers name only the type, while the @JvmStatic forms serve Java
 * callers.
 */
package app.entrypoint

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.Contexts
import app.component.ComponentLookup

object EntryPointProvider {

    @JvmStatic
    fun <T> fromActivity(activity: Activity, entryPoint: Class<T>): T =
        ComponentLookup.get(activity, entryPoint)

    /**
     * The application is resolved through Hilt's Contexts.getApplication from applicationContext,
     * so any Context, including an activity or service, reaches the same application component.
     */
    @JvmStatic
    fun <T> fromApplication(context: Context, entryPoint: Class<T>): T =
        ComponentLookup.get(Contexts.getApplication(context.applicationContext), entryPoint)

    @JvmStatic
    fun <T> fromFragment(fragment: Fragment, entryPoint: Class<T>): T =
        ComponentLookup.get(fragment, entryPoint)

    @JvmStatic
    fun <T> fromView(view: View, entryPoint: Class<T>): T =
        ComponentLookup.get(view, entryPoint)

    inline fun <reified T> fromActivity(activity: Activity): T =
        fromActivity(activity, T::class.java)

    inline fun <reified T> fromApplication(context: Context): T =
        fromApplication(context, T::class.java)

    inline fun <reified T> fromFragment(fragment: Fragment): T =
        fromFragment(fragment, T::class.java)

    inline fun <reified T> fromView(view: View): T =
        fromView(view, T::class.java)
}
