/*
 * Maps the numeric error codes 3, 5 and 10 to boolean flags; each flag is false when the error or
 * its code is null.
 */
package com.talvotix.sdk.network.model

val ErrorResponse.expiredTokenError: Boolean get() = error?.expiredToken == true

val ErrorResponse.revokedTokenError: Boolean get() = error?.code == 5

val ErrorResponse.appSupportError: Boolean get() = error?.code == 10

val Error.expiredToken: Boolean get() = code == 3
