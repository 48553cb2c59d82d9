/*
 * Declares an empty class with no members, state or behavior.
 */
package com.jalralix.threetiles.joker_streak.tutor

class JokersStreakTutorPlaceholder
