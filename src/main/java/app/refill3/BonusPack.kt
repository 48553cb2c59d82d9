/*
 * Holds one bonus refill's views: the flying pieces, an optional counter with its container, and a
 * rays image.
 */
package app.refill3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.refill.RefillAction

class BonusPack(
  goodType: RefillAction,
  val pieces: List<ImageView>,
  val counter: TextView?,
  val counterContainer: View?,
  val raysView: ImageView
) : GoodPack(goodType)
