/*
 * Shows marketing campaigns as dialogs over an Activity: alert creatives appear at once, and image
 * creatives appear only after their portrait bitmap has loaded. Each present* entry point picks
 * the campaign's first product or its destination, wraps the handler for it in a closure, and
 * passes everything to presentCreative, which dispatches on the creative type. The fields
 * campaign, callback and dialog describe the dialog currently on screen; the show methods set them
 * and dismissDialog clears all three. For images, the load callback and an optional timeout
 * runnable share two flags, so only the first of them to fire acts.
 */
package campaign

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import com.talvotix.sdk.model.BonusCampaign
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.CampaignRewardedProduct
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.PromoDestination
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import com.talvotix.sdk.model.SubscriptionCampaign
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.NotificationAlertCreative
import com.talvotix.sdk.model.internal.SystemAlertCreative
import com.talvotix.sdk.utils.Logger2
import kotlin.jvm.internal.Ref
import kotlin.math.min
import tile.master.connect.matching.game.R
import app.campaign.getScreenWidth
import app.campaign.setupInsets
import app.campaign.showFullScreen

/**
 * popupCreativeStyle is a style resource read only for popup (non-fullscreen) image creatives;
 * isCreativesCancelable is OR'd with each campaign's own flag; animator, when present, runs the
 * popup enter and exit animations.
 */
class CampaignPresenter(
    val popupCreativeStyle: Int? = null,
    val isCreativesCancelable: Boolean = false,
    val animator: DialogAnimator? = null,
) {
    /**
     * Holds the dialog on screen. It is assigned just before showing, so closePresentedDialog can
     * reach it, and it is cleared by dismissDialog.
     */
    var dialog: FullscreenDialog? = null
    var callback: CampaignListener? = null
    /**
     * Set only once a dialog is actually being built, not when an image load starts, so it stays
     * null while a bitmap is still loading.
     */
    var campaign: Campaign? = null

    internal fun isCampaignPresented(): Boolean = campaign != null

    @MainThread
    fun presentRateReviewCampaign(
        activity: Activity,
        campaign: RateReviewCampaign,
        callback: CampaignListener,
        timeout: Int? = null
    ) {
        // Rate-review campaigns carry no product, so onClose is null and a click only dismisses
        // the dialog.
        presentCreative(
            activity,
            campaign,
            campaign.creative,
            timeout,
            callback = callback,
            onClose = null,
        )
    }

    /**
     * Every dismissal goes through here: the close button, the alert buttons, a click on the
     * creative, a cancel, and closePresentedDialog.
     */
    fun dismissDialog(dialog: DialogInterface) {
        try {
            dialog.dismiss()
            // The stored listener is notified, not one tied to the dialog argument. onDialogClose
            // is skipped if dismiss() throws.
            this.callback?.onDialogClose()
        } catch (e: Exception) {
            Logger2.instance.logError("Error while closing dialog.", e)
        }
        // State is cleared even when dismissal failed, so the presenter never keeps reporting a
        // campaign as presented after this call.
        this.campaign = null
        this.callback = null
        this.dialog = null
    }

    /**
     * onClose is not run on close. It is forwarded as the click action of the creative, which runs
     * after the user taps the image or the alert's yes button.
     */
    fun presentCreative(
        activity: Activity,
        campaign: Campaign,
        creative: Creative,
        timeout: Int?,
        callback: CampaignListener,
        onClose: (() -> Unit)?
    ) {
        // An earlier presentation is dismissed first, which also fires its listener's
        // onDialogClose before the new campaign starts.
        if (this.campaign != null) closePresentedDialog()
        when (creative) {
            is SystemAlertCreative -> showAlertDialog(
                activity = activity,
                campaign = campaign,
                alertInfo = creative.alertInfo,
                callback = callback,
                closeCallback = { onClose?.invoke() }
            )

            is NotificationAlertCreative -> showAlertDialog(
                activity = activity,
                campaign = campaign,
                alertInfo = creative.alertInfo,
                callback = callback,
                closeCallback = null
            )

            is ImageCreative -> {
                // With a null portrait nothing happens: no load, no impression, no failure
                // callback and no log.
                val portrait = creative.portrait
                if (portrait != null) {
                    val showButtonTimeout: Int = creative.showButtonTimeout
                    // canPresent starts true. The load success and the timeout each swap it to
                    // false, and only the one that sees true proceeds, so at most one of them
                    // acts.
                    val canPresent = Ref.BooleanRef().apply { element = true }
                    val cancelled = Ref.BooleanRef()
                    activity.loadImageResource(
                        portrait,
                        ImageLoadedCallback(
                            canPresent = canPresent,
                            cancelled = cancelled,
                            presenter = this,
                            campaign = campaign,
                            callback = callback,
                            activity = activity,
                            creative = creative,
                            showButtonTimeout = showButtonTimeout,
                            onClose = { onClose?.invoke() }
                        )
                    )
                    // timeout is in seconds: 5 becomes 5000 ms. Without a timeout, a slow load can
                    // still show the dialog at any later point.
                    if (timeout != null) {
                        // The Handler binds to the calling thread's looper, which is the main
                        // thread when the @MainThread entry points are used.
                        val handler = Handler()
                        handler.postDelayed(
                            DelegatedRunnable(
                                canPresent = canPresent,
                                cancelled = cancelled,
                                callback = callback,
                                campaign = campaign
                            ),
                            timeout * 1000L,
                        )
                    }
                }
            }

            else -> {
                // Unsupported creatives are only logged; the listener gets neither an impression
                // nor a failure.
                val message =
                    "Can't present campaign (${campaign.name}). Unsupported creative type: $creative"
                val error = IllegalArgumentException(message)
                Logger2.instance.logError(message, error)
            }
        }
    }

    fun showAlertDialog(
        activity: Activity,
        campaign: Campaign,
        alertInfo: AlertInfo,
        callback: CampaignListener,
        closeCallback: (() -> Unit)?
    ) {
        // Presenter state and the impression event are recorded before the dialog is built, so the
        // impression is reported even if later setup throws.
        this.campaign = campaign
        this.callback = callback
        callback.onCampaignImpression(campaign.type)

        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        val _dialog = FullscreenDialog(activity, 0)
        _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so the back key cannot close the alert; only its two buttons can.
        _dialog.setCancelable(false)
        _dialog.setContentView(R.layout.dialog_system_alert)

        val window = _dialog.window
        val dialogMaxWidth =
            activity.resources.getDimensionPixelSize(R.dimen.system_alert_max_width)
        val horizontalMargin =
            activity.resources.getDimensionPixelSize(R.dimen.system_alert_horizontal_margin)
        // The width is capped by the max dimension and by the screen minus both margins. For
        // example, with max 400, screen 1080 and margin 32 it is min(400, 1016) = 400; on a 360 px
        // screen it is min(400, 296) = 296.
        val alertWidth =
            min(dialogMaxWidth, activity.getScreenWidth() - horizontalMargin * 2)
        if (window != null) {
            window.setLayout(alertWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val alertTitleView = _dialog.findViewById<TextView>(R.id.title)
        // The title view's visibility is changed only when a title exists; otherwise the layout's
        // own visibility stays.
        alertInfo.title?.let {
            alertTitleView.visibility = View.VISIBLE
            alertTitleView.text = it
        }

        _dialog.findViewById<TextView>(R.id.message).text = alertInfo.message

        val yesButton = _dialog.findViewById<Button>(R.id.btnYes)
        // Same pattern as the title: a missing action text leaves the button as the layout defines
        // it, but the click listener below is attached either way.
        alertInfo.actionBtn?.let {
            yesButton.visibility = View.VISIBLE
            yesButton.text = it
        }
        yesButton.setOnClickListener(
            CampaignClickListener(
                campaign,
                this,
                _dialog,
                callback,
                closeCallback
            )
        )

        val noButton = _dialog.findViewById<Button>(R.id.btnNo)
        // The close text is assigned unconditionally, including when closeBtn is null.
        noButton.text = alertInfo.closeBtn
        noButton.setOnClickListener(
            AlertCloseListener(
                this,
                _dialog,
                callback,
                campaign
            )
        )

        dialog = _dialog
        _dialog.showFullScreen()
    }

    @MainThread
    fun presentNotificationCampaign(
        activity: Activity,
        campaign: NotificationCampaign,
        callback: CampaignListener,
        timeout: Int? = null
    ) {
        presentCreative(
            activity,
            campaign,
            campaign.creative,
            timeout,
            callback = callback,
            onClose = null
        )
    }

    @MainThread
    fun presentInAppCampaign(
        activity: Activity,
        campaign: InAppCampaign,
        timeout: Int? = null,
        callback: CampaignListener,
        productClickListener: (CampaignInAppProduct) -> Unit
    ) {
        // Only the first product is used and any others are ignored. An empty list is logged and
        // the listener is never told.
        val product = campaign.products.firstOrNull()
        if (product == null) {
            val message = "Can't present inApp campaign (${campaign.name}). Product info is missed."
            val error = IllegalArgumentException(message)
            Logger2.instance.logError(message, error)
        } else {
            presentCreative(
                activity,
                campaign,
                campaign.creative,
                timeout,
                callback = callback,
                onClose = { productClickListener(product) },
            )
        }
    }

    @MainThread
    fun presentRewardedCampaign(
        activity: Activity,
        campaign: RewardedVideoCampaign,
        timeout: Int? = null,
        callback: CampaignListener,
        productClickListener: (CampaignRewardedProduct) -> Unit
    ) {
        val product = campaign.products.firstOrNull()
        if (product == null) {
            val message =
                "Can't present reward campaign (${campaign.name}). Product info is missed."
            val error = IllegalArgumentException(message)
            Logger2.instance.logError(message, error)
        } else {
            // Same flow as the in-app case, with a rewarded product passed to the handler on
            // click.
            presentCreative(
                activity,
                campaign,
                campaign.creative,
                timeout,
                callback = callback,
                onClose = { productClickListener(product) }
            )
        }
    }

    @MainThread
    fun presentSubscriptionCampaign(
        activity: Activity,
        campaign: SubscriptionCampaign,
        timeout: Int? = null,
        callback: CampaignListener,
        productClickListener: (CampaignProduct) -> Unit
    ) {
        val product = campaign.products.firstOrNull()
        if (product == null) {
            val message =
                "Can't present subscription campaign (${campaign.name}). Product info is missed."
            val error = IllegalArgumentException(message)
            Logger2.instance.logError(message, error)
        } else {
            // Same flow as the in-app case, with the first subscription product passed to the
            // handler on click.
            presentCreative(
                activity,
                campaign,
                campaign.creative,
                timeout,
                callback = callback,
                onClose = { productClickListener(product) }
            )
        }
    }

    @MainThread
    fun presentPromoCampaign(
        activity: Activity,
        campaign: PromoCampaign,
        timeout: Int? = null,
        callback: CampaignListener,
        redirection: (PromoDestination) -> Unit
    ) {
        // No product check is needed here. The lambda reads campaign.destination when the click
        // happens, not when the campaign is presented.
        presentCreative(
            activity,
            campaign,
            campaign.creative,
            timeout,
            callback = callback,
            onClose = { redirection(campaign.destination) }
        )
    }

    @MainThread
    fun presentBonusCampaign(
        activity: Activity,
        campaign: BonusCampaign,
        timeout: Int? = null,
        callback: CampaignListener,
        productClickListener: (CampaignProduct) -> Unit
    ) {
        val product = campaign.products.firstOrNull()
        if (product == null) {
            val message =
                "Can't present bonus campaign (${campaign.name}). Product info is missed."
            val error = IllegalArgumentException(message)
            Logger2.instance.logError(message, error)
        } else {
            // Same first-product flow as the subscription case.
            presentCreative(
                activity,
                campaign,
                campaign.creative,
                timeout,
                callback = callback,
                onClose = { productClickListener(product) }
            )
        }
    }

    @MainThread
    fun presentMixedCampaign(
        activity: Activity,
        campaign: MixedCampaign,
        timeout: Int? = null,
        callback: CampaignListener,
        productClickListener: (CampaignProduct) -> Unit
    ) {
        val product = campaign.products.firstOrNull()
        if (product == null) {
            val message =
                "Can't present mixed campaign (${campaign.name}). Product info is missed."
            val error = IllegalArgumentException(message)
            Logger2.instance.logError(message, error)
        } else {
            // Same first-product flow as the subscription case.
            presentCreative(
                activity,
                campaign,
                campaign.creative,
                timeout,
                callback = callback,
                onClose = { productClickListener(product) }
            )
        }
    }

    @MainThread
    fun closePresentedDialog() {
        // Does nothing when no dialog is tracked, including while an image is still loading.
        dialog?.let { dismissDialog(it) }
    }

    /**
     * Handles the alert's close button. Only the alert uses this class; the image close button has
     * its own lambda.
     */
    private class AlertCloseListener(
        private val presenter: CampaignPresenter,
        private val dialog: FullscreenDialog,
        private val callback: CampaignListener,
        private val campaign: Campaign
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The close event is reported before dismissal, so the listener sees onCampaignClose
            // and then onDialogClose.
            callback.onCampaignClose(campaign.type)
            presenter.dismissDialog(dialog)
        }
    }

    private class CampaignClickListener(
        private val campaign: Campaign,
        private val presenter: CampaignPresenter,
        private val dialog: FullscreenDialog,
        private val callback: CampaignListener,
        private val closeCallback: (() -> Unit)?
    ) : View.OnClickListener {
        /**
         * Shared by the alert yes button and the image tap, so both report a click the same way.
         */
        override fun onClick(v: View?) {
            callback.onCampaignClick(campaign.type)
            // Dismissal runs before closeCallback, so the presenter is already cleared when the
            // product or redirection handler runs and that handler may present another campaign.
            presenter.dismissDialog(dialog)
            closeCallback?.invoke()
        }
    }

    private class DelegatedRunnable(
        private val canPresent: Ref.BooleanRef,
        private val cancelled: Ref.BooleanRef,
        private val callback: CampaignListener,
        private val campaign: Campaign,
    ) : Runnable {
        override fun run() {
            // This is a test-and-set under a lock on the shared flag: it returns the old value and
            // leaves false behind. If the image already loaded, it reads false and does nothing;
            // if the timeout wins, it reports failure and the later load is ignored.
            if (synchronized(canPresent) { canPresent.element.also { canPresent.element = false } }) {
                // Marks the presentation as cancelled; ImageLoadedCallback checks this flag again
                // before scheduling the dialog.
                cancelled.element = true
                callback.onCampaignImpressionFail(campaign.type, "Can't present campaign (${campaign.name}). Timeout was reached.")
            }
        }
    }

    private class ImageLoadedCallback(
        private val canPresent: Ref.BooleanRef,
        private val cancelled: Ref.BooleanRef,
        private val presenter: CampaignPresenter,
        private val campaign: Campaign,
        private val callback: CampaignListener,
        private val activity: Activity,
        private val creative: ImageCreative,
        private val showButtonTimeout: Int,
        private val onClose: () -> Unit
    ) : ImageResourceCallback {
        /**
         * Uses the same locked swap as the timeout, so a bitmap that arrives after the deadline is
         * discarded without showing anything.
         */
        override fun onSuccess(bitmap: Bitmap) {
            if (synchronized(canPresent) { canPresent.element.also { canPresent.element = false } }) {
                if (!cancelled.element) {
                    // runOnUiThread runs the block immediately when already on the UI thread and
                    // posts it otherwise, so all dialog work happens on the UI thread.
                    activity.runOnUiThread {
                        // A different dialog may have been shown while the bitmap loaded; it is
                        // dismissed before this campaign takes over the presenter state.
                        if (presenter.isCampaignPresented()) presenter.closePresentedDialog()
                        presenter.campaign = campaign
                        presenter.callback = callback
                        callback.onCampaignImpression(campaign.type)
                        presenter.showImageCreative(
                            activity,
                            campaign,
                            creative,
                            bitmap,
                            showButtonTimeout,
                            callback,
                            onClose
                        )
                    }
                }
            }
        }

        override fun onError(e: Exception?) {
            // Reads and clears the flag without the lock. Failure is reported only if neither
            // success nor the timeout has claimed the presentation.
            if (canPresent.element) {
                canPresent.element = false
                // A null exception or an exception without a message falls back to a generic text
                // naming the campaign.
                val message = e?.message
                    ?: "Unspecified error while loading campaign (${campaign.name}) resource."
                Logger2.instance.logError(message, e)
                callback.onCampaignImpressionFail(campaign.type, message)
            }
        }
    }

    /**
     * Builds the image dialog from a bitmap that is already loaded. ImageLoadedCallback sets
     * presenter state before calling this.
     */
    internal fun showImageCreative(
        presentCampaignActivity: Activity,
        campaign: Campaign,
        imageCreative: ImageCreative,
        bitmap: Bitmap,
        showButtonTimeout: Int,
        callback: CampaignListener,
        closeCallback: () -> Unit
    ) {
        val imageDialog: FullscreenDialog
        // Both branches use the same fullscreen theme. The popup branch differs by its transparent
        // window, its own layout, a tinted dim view, the optional style and the enter animation.
        if (imageCreative.isFullscreen) {
            imageDialog = FullscreenDialog(
                presentCampaignActivity,
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
            )
            imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            imageDialog.setContentView(R.layout.dialog_fullscreen_image)
        } else {
            val background = imageCreative.background
            imageDialog = FullscreenDialog(
                presentCampaignActivity,
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
            )
            imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            imageDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            imageDialog.setContentView(R.layout.dialog_popup_image)
            val dimView = imageDialog.findViewById<View>(R.id.dimView)
            val contentView = imageDialog.findViewById<View>(R.id.contentView)
            if (background != null) {
                // Without a background the dim view keeps the color from its layout.
                dimView.setBackgroundColor(background.colorWithAlpha)
            }
            // The style is applied only in the popup branch; fullscreen creatives ignore it.
            popupCreativeStyle?.let { style ->
                val attributes = imageDialog.context.obtainStyledAttributes(
                    style,
                    com.talvotix.sdk.R.styleable.PopupCreativeStyle
                )
                try {
                    // index 0: close button icon
                    attributes.getDrawable(0)?.let { closeIcon ->
                        imageDialog.findViewById<ImageView>(R.id.btnClose)?.setImageDrawable(closeIcon)
                    }
                    // index 2: card frame background
                    attributes.getDrawable(2)?.let { frame ->
                        val frameView = imageDialog.findViewById<ImageView>(R.id.cardFrameView)
                        frameView.background = frame
                        frameView.visibility = View.VISIBLE
                    }
                    // index 3: content width
                    val contentWidth = attributes.getDimensionPixelSize(3, 0)
                    // The default of 0 marks an unset width, which keeps the layout's own width.
                    if (contentWidth > 0) {
                        imageDialog.findViewById<View>(R.id.contentView).layoutParams.width = contentWidth
                    }
                    // index 1: card margin
                    val cardMargin = attributes.getDimensionPixelSize(1, 0)
                    // Margins are applied only when cardView's parent uses margin layout params;
                    // other parents leave the margin unapplied.
                    val params =
                        imageDialog.findViewById<View>(R.id.cardView).layoutParams as? ViewGroup.MarginLayoutParams
                    if (params != null) {
                        params.marginStart = cardMargin
                        params.marginEnd = cardMargin
                        params.topMargin = cardMargin
                        params.bottomMargin = cardMargin
                    }
                } catch (e: Exception) {
                    // Attributes applied before the failure stay applied; the rest are skipped.
                    Logger2.instance.logError("Error while apply popup style attributes.", e)
                } finally {
                    // A TypedArray must be recycled after use; finally does this on both success
                    // and failure.
                    attributes.recycle()
                }
            }
            // The enter animation waits for the first layout so the content has its real size. The
            // listener removes itself, so the animation runs once.
            contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    contentView.removeOnLayoutChangeListener(this)
                    animator?.startEnterAnimation(contentView, dimView)
                }
            })
        }

        // Tapping the image counts as a click and runs the product or destination handler after
        // dismissal.
        val imageView = imageDialog.findViewById<ImageView>(R.id.imageView)
        imageView.setImageBitmap(bitmap)
        imageView.setOnClickListener(
            CampaignClickListener(campaign, this, imageDialog, callback, closeCallback)
        )
        val closeButton = imageDialog.findViewById<View>(R.id.btnClose)
        // These are looked up again as nullable views because the fullscreen branch never fetched
        // them. If either is missing, closing skips the animation.
        val contentView: View? = imageDialog.findViewById(R.id.contentView)
        val dimView: View? = imageDialog.findViewById(R.id.dimView)
        // The close event is reported at once, and dismissal waits for the exit animation's
        // completion when one runs.
        closeButton.setOnClickListener {
            callback.onCampaignClose(campaign.type)
            val closeAnimator = animator
            if (closeAnimator != null && contentView != null && dimView != null) {
                closeAnimator.startExitAnimation(contentView, dimView) { dismissDialog(imageDialog) }
            } else {
                dismissDialog(imageDialog)
            }
        }
        // The dialog starts non-cancelable. Any later cancel goes through dismissDialog so
        // presenter state is cleared.
        imageDialog.setCancelable(false)
        imageDialog.setCanceledOnTouchOutside(false)
        imageDialog.setOnCancelListener { dismissDialog(imageDialog) }
        // For example, a showButtonTimeout of 3 makes the close button visible after 3000 ms, and
        // cancelability is granted at that same moment. Before then, visibility is whatever the
        // layout defines.
        if (showButtonTimeout == 0) {
            closeButton.visibility = View.VISIBLE
            imageDialog.setCancelable(isCreativesCancelable || campaign.isCancelable)
        } else {
            // the close button appears only after the creative's timeout
            closeButton.postDelayed({
                closeButton.visibility = View.VISIBLE
                imageDialog.setCancelable(isCreativesCancelable || campaign.isCancelable)
            }, showButtonTimeout * 1000L)
        }
        // The dialog is stored before it is shown, so closePresentedDialog and the next
        // presentation can dismiss it.
        dialog = imageDialog
        imageDialog.showFullScreen()
        // After showing, only the top padding is replaced with the inset value, keeping content
        // clear of the status area while the other paddings stay.
        dialog?.findViewById<View>(R.id.content)?.let { content ->
            content.setupInsets { insets ->
                content.setPadding(content.paddingLeft, insets, content.paddingRight, content.paddingBottom)
            }
        }
    }
}
