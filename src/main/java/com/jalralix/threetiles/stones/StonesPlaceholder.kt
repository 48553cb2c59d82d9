/*
 * Declares an empty class in the stones package that holds no state or behaviour.
 */
package com.jalralix.threetiles.stones

class StonesPlaceholder
