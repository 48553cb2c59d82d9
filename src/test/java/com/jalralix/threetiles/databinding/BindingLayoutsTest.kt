package com.jalralix.threetiles.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Each binding class that is in the build inflates its layout under the app theme: bind() throws
 * unless the layout holds every view it looks up, of the type it casts to. A layout that holds a
 * Hilt view needs an injecting activity, which this test doesn't boot: those are left to the screens' tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    @Test
    fun bindingClassesInflateTheirLayouts() {
        val names = File("src/main/java/com/jalralix/threetiles/databinding").list()!!
            .filter { it.endsWith("Binding.java") }
            .map { "com.jalralix.threetiles.databinding." + it.removeSuffix(".java") }
        val classes = names.mapNotNull { runCatching { Class.forName(it) }.getOrNull() }
        assumeTrue("no binding class is in the build", classes.isNotEmpty())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val failures = classes.mapNotNull { cls ->
            runCatching {
                val withParent = cls.methods.firstOrNull {
                    it.name == "inflate" && it.parameterTypes.size == 2
                }
                val binding = if (withParent != null) {
                    withParent.invoke(null, inflater, FrameLayout(activity))
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType).invoke(null, inflater, FrameLayout(activity), false)
                }
                checkNotNull(cls.getMethod("getRoot").invoke(binding))
            }.exceptionOrNull()?.takeUnless { e ->
                generateSequence(e) { it.cause }.any { c -> c.stackTrace.any { it.className.startsWith("dagger.hilt") } }
            }?.let { e ->
                "${cls.simpleName}: ${(e.cause ?: e).let { it.cause ?: it }}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
