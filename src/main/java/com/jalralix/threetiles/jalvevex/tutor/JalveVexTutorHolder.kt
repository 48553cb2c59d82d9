/*
 * Declares JalveVexTutorHolder as an empty class with no state or behavior.
 */
package com.jalralix.threetiles.jalvevex.tutor

class JalveVexTutorHolder {

}
