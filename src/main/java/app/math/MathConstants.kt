/*
 * Holds ln 2 and roots of the ulp of 1.0 with their reciprocals, each computed once.
 */
package app.math

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

internal object MathConstants {

    @JvmField
    val ln2 = ln(2.0)

    /**
     * 1.0.ulp is 2^-52, so this is 2^-26 and the fourth root is 2^-13.
     */
    @JvmField
    val sqrtEpsilon = sqrt(1.0.ulp)

    @JvmField
    val fourthRootEpsilon = sqrt(sqrtEpsilon)

    @JvmField
    val invSqrtEpsilon = 1.0 / sqrtEpsilon

    @JvmField
    val invFourthRootEpsilon = 1.0 / fourthRootEpsilon

}
