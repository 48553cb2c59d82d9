/*
 * Shows privacy-sheet parameters in a full-screen dialog. Its ContentView lists a title, a
 * subtitle and one row per action. Open-URL actions launch the link and copy actions put the
 * action's data on the clipboard. The companion's show keeps a weak reference to the last created
 * dialog. It reuses that dialog while it is showing with equal params, and dismisses it when the
 * params differ.
 */
package zenvatro

import adaptive.render.AdaptiveLog
import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import color.util.ClipboardUtils
import color.util.UrlUtils
import java.lang.ref.WeakReference
import model.PrivacySheetParams
import model.PrivacySheetParams.ActionType
import sheetview.ContentView
import tile.master.connect.matching.game.R

/**
 * A bottom dialog to show privacy sheet.
 */
internal class ZenvaTroDialog private constructor(
    context: Context,
    private val params: PrivacySheetParams,
) : Dialog(
    context,
    R.style.Bm_BottomSheetDialog
) {

    /**
     * Built on first access in onCreate.
     */
    private val contentLazy = lazy {
        ContentView(context)
    }

    init {
        // Runs in init so the feature is requested before onCreate sets the content view, as
        // Dialog requires.
        window?.requestFeature(
            Window.FEATURE_NO_TITLE
        )
    }

    private fun onActionClicked(action: PrivacySheetParams.Action) {
        val data = action.data
        when (action.type) {
            // Exceptions from opening the URL are caught and ignored, so a bad link does not crash
            // the dialog.
            ActionType.OPEN_URL -> runCatching {
                UrlUtils.openUrl(context, data)
            }
            ActionType.COPY -> runCatching {
                // If no clipboard manager is returned, nothing is copied. The clip label is empty
                // and only data is stored.
                ClipboardUtils.getClipboardManager(context)
                    ?.setPrimaryClip(
                        ClipData.newPlainText(
                            "", data
                        )
                    )
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = contentLazy.value
        // The close button dismisses the dialog.
        content.setOnCloseClickListener {
            dismiss()
        }
        setContentView(content)
        // If the dialog has no window, no layout or system-bar changes are made.
        window?.apply {
            addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
            val sdkInt = Build.VERSION.SDK_INT
            setLayout(
                MATCH_PARENT,
                MATCH_PARENT
            )
            // On API 30 and up, decor fitting is switched off. Older versions OR the
            // layout-stable, fullscreen and hide-navigation flags into the existing ones. Both
            // paths let the content extend behind the system bars.
            if (sdkInt >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(
                    false
                )
            } else {
                val decorView = decorView
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            }
        }
        // Reset runs before the title, subtitle and actions are filled in from params.
        content.reset()
        with(params) {
            content.setTitle(title)
            content.setSubtitle(subtitle)
            for (action in actions) {
                content.addAction(
                    text = action.title,
                    icon = action.icon?.let { BitmapDrawable(content.resources, it) }
                ) {
                    onActionClicked(action)
                }
            }
        }
    }


    companion object {
        /**
         * Weak, so a dismissed sheet can be garbage collected. Starts empty.
         */
        private var sheetRef = WeakReference<ZenvaTroDialog?>(null)

        /**
         * Show the sheet.
         *
         * It will replace the showing one if params is different, otherwise keep the old one.
         */
        @JvmStatic
        fun show(context: Context, zenvaTroParams: PrivacySheetParams): ZenvaTroDialog {
            val ref = sheetRef
            val old = ref.get()
            // A dismissed or collected sheet falls through and a new one is created.
            if (old!=null && old.isShowing) {
                // Params are compared with equals, so equal but distinct objects keep the current
                // sheet.
                if (old.params==zenvaTroParams) {
                    return old
                }
                old.dismiss()
            }
            val sheet = ZenvaTroDialog(context, zenvaTroParams)
            // The reference is updated before show, so a sheet whose show failed is still tracked
            // and returned; the failure is only logged.
            sheetRef = WeakReference(sheet)
            runCatching {
                sheet.show()
            }.onFailure {
                AdaptiveLog.logThrowable(it)
            }
            return sheet
        }
    }
}
