package com.jalralix.threetiles.dialogs

import kotlin.reflect.KClass

/**
 * Template dialog whose result is of type [R] and whose host callbacks are of type [L].
 */
abstract class TwoButtonDialogFragment<VM : BaseDialogViewModel<*>, R, L : BaseDialogFragment.DialogCallback>(
    clazz: KClass<VM>
) : BaseTemplateDialogFragment<VM>(clazz) {

    abstract override val callback: L?
}
