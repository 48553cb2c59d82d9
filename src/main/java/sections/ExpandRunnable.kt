package sections

class ExpandRunnable(
  val owner: ExpandableView,
  val kind: Int,
) : Runnable {
  /**
   * kind 0 runs the pending update; any other value reports position and height.
   */
  override fun run() {
    when (kind) {
      0 -> ExpandableView.runPendingUpdate(owner)
      else -> {
        // Reports the view's on-screen top and its height.
        val v = owner
        val coords = IntArray(2)
        v.getLocationOnScreen(coords)
        // coords[1] is the on-screen y coordinate.
        v.onExpandedListener.invoke(coords[1], v.height)
      }
    }
  }
}
