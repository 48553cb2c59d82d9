/*
 * On each click, flips the owner's isExpanded and passes the new value to onExpandToggled. Both
 * kind branches do the same thing.
 */
package sections

import android.view.View

class ToggleClickListener(
  val owner: ExpandableView,
  val kind: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        owner.isExpanded = !owner.isExpanded
        owner.onExpandToggled.invoke(owner.isExpanded)
      }
      else -> {
        val v = owner
        v.isExpanded = !v.isExpanded
        v.onExpandToggled.invoke(v.isExpanded)
      }
    }
  }
}
