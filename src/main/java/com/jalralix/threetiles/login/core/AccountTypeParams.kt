/*
 * Turns each AccountType into a fixed lowercase string, and the exhaustive when makes every new
 * type add its own case.
 */
package com.jalralix.threetiles.login.core

fun AccountType.getAsGandalfParam(): String {
    return when (this) {
        AccountType.PlayGamesServices -> "play_services"
        AccountType.Google -> "google"
        AccountType.Facebook -> "facebook"
    }
}
