/*
 * Root type of the chain dialog events that DrariVoObserver broadcasts.
 */
package app.drarivo

sealed class ChainDialogEvent
