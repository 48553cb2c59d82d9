/*
 * Declares an empty class with no state or behavior.
 */
package com.jalralix.threetiles.tle.intro

class TleIntroStub
