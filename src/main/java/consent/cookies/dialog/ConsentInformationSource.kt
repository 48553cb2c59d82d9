/*
 * Declares what a consent information provider supplies: a load that reports either results or
 * failure, display strings, and a dismissal hook.
 */
package consent.cookies.dialog

import qn.i0_2

interface ConsentInformationSource {

    fun loadInformation(
        callback: (List<i0_2>) -> Unit,
        errorCallback: () -> Unit
    )

    fun getTryAgain(): String
    fun getTitleDetailed(): String
    fun getLoading(): String
    fun getError(): String

    fun onDismiss()
}
