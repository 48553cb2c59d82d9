/*
 * Login state: logged in exactly when an account is present, plus whether any login ever happened.
 */
package com.jalralix.threetiles.login.core

data class LoginStatus(
        val account: LoginAccount?,
        val hasEverLoggedIn: Boolean
) {
    val isLoggedIn: Boolean
        get() = account != null
}
