/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.jalralix.threetiles.wheel.robbery.loose

class RobberyLooseConstants {
}
