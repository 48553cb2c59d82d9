/*
 * Declares an empty class with no members, state or behavior.
 */
package com.jalralix.threetiles.sync.dialog

class SyncDialogPlaceholder
