/*
 * Sealed base type for the outcomes the robbery-loose dialog closes with, such as CloseResult and
 * RewardedResult.
 */
package com.jalralix.threetiles.wheel.robbery.loose

sealed class RobberyLooseResult
