/*
 * Forwards each received list of i0_2 values unchanged to the wrapped callback.
 */
package consent.cookies.dialog

import qn.i0_2

class ConsentInfoCallback(
    private val callback: (List<i0_2>) -> Unit
) : (List<i0_2>) -> Unit {

    override fun invoke(result: List<i0_2>) {
        callback.invoke(result)
    }
}
