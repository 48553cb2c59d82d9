package com.jalralix.threetiles.login.core

/**
 * The sign-in providers a player can log in with.
 */
enum class AccountType {
    Google,
    Facebook,
    PlayGamesServices,
}
