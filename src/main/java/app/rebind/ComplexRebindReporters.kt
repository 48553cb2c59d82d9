/*
 * Six hooks receive a ComplexRebindReporter and do nothing with it. The three report functions
 * pass the reporter on to the matching first, second or third RebindTasks call.
 */
package app.rebind

import app.reuse.RebindTasks
import com.yandex.div.core.view2.reuse.ComplexRebindReporter
import com.yandex.div.core.view2.reuse.RebindTask

internal fun onRebindStarted(reporter: ComplexRebindReporter) {
}

internal fun onRebindFinished(reporter: ComplexRebindReporter) {
}

internal fun onRebindCanceled(reporter: ComplexRebindReporter) {
}

internal fun onBindingSkipped(reporter: ComplexRebindReporter) {
}

internal fun onBindingFailed(reporter: ComplexRebindReporter) {
}

/**
 * The exception is accepted but neither logged nor rethrown.
 */
internal fun onUnsupportedElement(reporter: ComplexRebindReporter, e: RebindTask.UnsupportedElementException) {
}

internal fun reportFirstRebind(reporter: ComplexRebindReporter) {
    RebindTasks.firstRebind(reporter)
}

internal fun reportSecondRebind(reporter: ComplexRebindReporter) {
    RebindTasks.secondRebind(reporter)
}

internal fun reportThirdRebind(reporter: ComplexRebindReporter) {
    RebindTasks.thirdRebind(reporter)
}
