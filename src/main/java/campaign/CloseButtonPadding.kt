package campaign

import android.view.View
import com.ironsource.adqualitysdk.sdk.R
import kotlin.jvm.internal.Lambda

// Moves the close button down by the given top inset, keeping the view's other paddings.
internal class CloseButtonPadding(
    private val view: View,
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(padding: Int) {
        // A zero or negative inset leaves the button's padding untouched.
        if (padding <= 0) {
            return
        }

        // Start, end and bottom come from the outer view, not from the button itself.
        view.findViewById<View>(R.id.btnClose)
            .setPaddingRelative(
                view.paddingStart,
                padding,
                view.paddingEnd,
                view.paddingBottom)
    }
}
