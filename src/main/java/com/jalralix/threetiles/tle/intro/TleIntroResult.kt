/*
 * Serves as the sealed parent type of results the intro view model closes with.
 */
package com.jalralix.threetiles.tle.intro

sealed class TleIntroResult
