package fade

import android.view.View

// Holds the view whose alpha an animator update sets.
class ViewFader(val fadingView: View)
