/*
 * Bundles a dialog's root view, its message text and its tail gravity.
 */
package com.jalralix.threetiles.view

import android.view.View
import android.widget.TextView

class DialogViewHolder(val root: View, val message: TextView, val tail: BubbleGravity)
