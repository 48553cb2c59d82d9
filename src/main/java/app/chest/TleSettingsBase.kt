/*
 * Abstract settings base that requires only levelsCount from LevelsCountProvider.
 */
package app.chest

abstract class TleSettingsBase : LevelsCountProvider
