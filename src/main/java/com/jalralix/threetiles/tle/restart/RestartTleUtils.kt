/*
 * Declares RestartTleUtils, an empty class with no members.
 */
package com.jalralix.threetiles.tle.restart

class RestartTleUtils {

}
