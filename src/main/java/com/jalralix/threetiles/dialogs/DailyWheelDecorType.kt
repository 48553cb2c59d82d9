/*
 * Stateless singleton decor variant; as a data object it prints its name.
 */
package com.jalralix.threetiles.dialogs

data object DailyWheelDecorType : DecorType()
