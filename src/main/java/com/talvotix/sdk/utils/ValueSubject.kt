package com.talvotix.sdk.utils

import l20.b0_2
import y40.b_2

// Help class for simulate reactive value
internal class ValueSubject<T : Any> {

    private val subject = b_2.create<T>()

    fun setValue(value: T) = subject.onNext(value)

    /**
     * Only setValue feeds the subject; observers receive it through hide().
     */
    fun observe(): b0_2<T> = subject.hide()

}
