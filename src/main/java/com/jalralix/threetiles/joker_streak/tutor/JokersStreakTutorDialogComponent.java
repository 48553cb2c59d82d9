/*
 * Declares the single method that injects a JokersStreakTutorDialog's fields.
 */
package com.jalralix.threetiles.joker_streak.tutor;

public interface JokersStreakTutorDialogComponent {
    void injectJokersStreakTutorDialog(JokersStreakTutorDialog jokersStreakTutorDialog);
}
