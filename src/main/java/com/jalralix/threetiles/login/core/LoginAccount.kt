/*
 * Records which account type a user id belongs to, and equality compares both fields.
 */
package com.jalralix.threetiles.login.core

data class LoginAccount(
        val accountType: AccountType,
        val userId: String,
)
