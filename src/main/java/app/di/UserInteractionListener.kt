/*
 * A callback contract with one no-argument method for reporting a user interaction.
 */
package app.di

interface UserInteractionListener {
    fun onUserInteraction()
}
