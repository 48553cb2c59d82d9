/*
 * Declares an empty class that has no members.
 */
package com.jalralix.threetiles.ads.rewards.loading

class RvLoadingDialogUtils {

}
