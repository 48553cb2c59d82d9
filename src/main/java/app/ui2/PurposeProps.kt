/*
 * Holds the consent and legitimate-interest checked states for one TCF purpose.
 */
package app.ui2

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

internal data class PurposeProps(
    val checked: Boolean,
    val legitimateInterestChecked: Boolean,
    val purpose: TCFPurpose
)
