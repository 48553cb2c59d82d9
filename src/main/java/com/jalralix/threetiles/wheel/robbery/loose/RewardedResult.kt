/*
 * Result the view model closes with once a rewarded video grants its reward.
 */
package com.jalralix.threetiles.wheel.robbery.loose

object RewardedResult : RobberyLooseResult()
