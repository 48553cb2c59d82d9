/*
 * Builds and shows an AlertDialog around a given banner view, either as a floating card or full
 * screen. create builds and shows the dialog. It then stretches the view and each ancestor to
 * match parent, and makes the window full size, transparent and undimmed. Layout work that needs
 * the shown dialog runs in the show listener through configureDialogLayout. Full screen hides the
 * system bars and pads the view for display cutouts; otherwise the view's height is capped.
 */
package app.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

import tile.master.connect.matching.game.R

internal object BannerDialogs {

    fun create(
        context: Context,
        rootView: View,
        isCancelable: Boolean,
        useExtraScroll: Boolean = false,
        isFullScreen: Boolean = false,
        onDismissCallback: () -> Unit
    ): AlertDialog {
        // The style is chosen by isFullScreen, so the same view can be shown with either theme.
        val dialog = AlertDialog.Builder(
            context,
            if (isFullScreen) R.style.UsercentricsFullscreenBanner else R.style.UsercentricsBanner
        ).apply {
            setCancelable(isCancelable)
            setOnDismissListener { onDismissCallback() }
            setView(rootView)
        }.create().apply {
            // The listener is registered before show so that it fires for this show.
            setOnShowListener { configureDialogLayout(isFullScreen, this, rootView, Gravity.CENTER_VERTICAL) }
            show()
            // This runs after show, when the view sits in the dialog's hierarchy and has parents
            // to walk.
            fillParentChain(rootView)
        }

        // Window size, transparent background and zero dim are set after show and apply to the
        // window already on screen.
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
            // The system-bar background flag is added only for a non-full-screen dialog that asked
            // for extra scroll.
            if (!isFullScreen && useExtraScroll) addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        return dialog
    }

    /**
     * Walks from the view up to the top. Each view whose parent is a FrameLayout or LinearLayout
     * gets fresh MATCH_PARENT params in both directions, which drops any earlier gravity or
     * margins. Views under any other parent type keep their params.
     */
    private fun fillParentChain(view: View?) {
        if (view == null) return
        when (view.parent) {
            is FrameLayout -> view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            is LinearLayout -> view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // At the top the parent is not a View, so the safe cast gives null and the recursion
        // stops.
        fillParentChain(view.parent as? View)
    }

    private fun configureDialogLayout(
        isFullScreen: Boolean,
        dialog: AlertDialog,
        dialogView: View,
        gravityImageIfExist: Int
    ) {
        if (isFullScreen) {
            dialog.window?.apply {
                // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the normal screen bounds,
                // under the system bars.
                setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                // From API 28 the window may draw into a cutout along the short edges.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attributes = attributes.apply {
                        layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }
                }

                // API 30 and later hide the bars through the insets controller and let a swipe
                // show them briefly. Older versions use the deprecated visibility flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insetsController?.apply {
                        hide(WindowInsets.Type.systemBars())
                        systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } else {
                    @Suppress("DEPRECATION")
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }

            // Replaces the params set by fillParentChain with FrameLayout params that also carry
            // the given gravity.
            dialogView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = gravityImageIfExist
            }

            // On API 28 and later the view is padded by the cutout safe insets each time insets
            // are dispatched. The insets are returned unconsumed. Older versions simply clear the
            // padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialogView.setOnApplyWindowInsetsListener { v, insets ->
                    applyCutoutInsets(v, insets)
                    insets
                }
            } else {
                dialogView.updatePadding(left = 0, top = 0, right = 0, bottom = 0)
            }

            // This triggers an insets pass now, so the listener above pads the view without
            // waiting for the next change.
            dialogView.requestApplyInsets()
        } else {
            // The cap is the screen height divided by 1.25. For example, with 2000 px the cap is
            // 1600, so a view 1800 tall is set to 1600 and given the gravity, while a view 1500
            // tall is left unchanged.
            val maxHeight = (dialog.context.resources.displayMetrics.heightPixels / 1.25).toInt()
            if (dialogView.height > maxHeight) {
                dialogView.updateLayoutParams<FrameLayout.LayoutParams> {
                    height = maxHeight
                    gravity = gravityImageIfExist
                }
            }
        }
    }

    /**
     * When there is no cutout, the existing padding is left as it is.
     */
    private fun applyCutoutInsets(v: View, insets: WindowInsets) {
        val cutout = insets.displayCutout ?: return
        v.updatePadding(
            left = cutout.safeInsetLeft,
            top = cutout.safeInsetTop,
            right = cutout.safeInsetRight,
            bottom = cutout.safeInsetBottom
        )
    }
}
