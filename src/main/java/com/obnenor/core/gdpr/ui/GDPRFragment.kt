/*
 * Shows a consent screen whose texts, colors, background, link target and optional Lottie
 * animation come from a Bundle that Builder fills and hands over as the fragment's arguments.
 * onCreate copies each argument into a field and falls back to the field's initial resource when a
 * key is absent, so the arguments must be set before the fragment is created. onViewCreated then
 * binds those fields to the inflated layout. In that step Mode chooses between a deny button that
 * finishes the host activity and a more button that opens WebViewActivity with the stored URL.
 * Pressing accept writes true under "granted" in the preferences reached through GdprConsent.
 */
package com.obnenor.core.gdpr.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.gdpr.GdprConsent
import sg.bigo.ads.R

class GDPRFragment: Fragment() {

    class BundleHolder {
        @JvmField
        val bundle = Bundle()
    }

    /**
     * Each setter stores one value under the key that onCreate reads and returns the Builder for
     * chaining, and build attaches the collected Bundle as the new fragment's arguments.
     */
    class Builder {
        private val holder = BundleHolder()

        fun setBackground(resId: Int) = apply { holder.bundle.putInt("background", resId) }

        fun setTitle(@StringRes resId: Int) = apply { holder.bundle.putInt("title", resId) }

        fun setBody(@StringRes resId: Int) = apply { holder.bundle.putInt("content", resId) }

        fun setMoreUrl(url: String) = apply { holder.bundle.putString("more_url", url) }

        fun setMoreButtonText(@StringRes resId: Int) = apply { holder.bundle.putInt("more_btn", resId) }

        fun setMoreButtonTextColor(@ColorRes resId: Int) = apply { holder.bundle.putInt("more_btn_color", resId) }

        fun setAcceptButtonText(@StringRes resId: Int) = apply { holder.bundle.putInt("accept_btn", resId) }

        fun setAcceptButtonTextColor(@ColorRes resId: Int) = apply { holder.bundle.putInt("accept_btn_color", resId) }

        fun setLottieAssetsPath(path: String) = apply { holder.bundle.putString("lottie_path", path) }

        /**
         * Only the ordinal is stored, so AcceptAndDeny is saved as 1 and reordering Mode's
         * constants changes what a stored value selects.
         */
        fun setMode(mode: Mode) = apply { holder.bundle.putInt("mode", mode.ordinal) }

        fun build() = GDPRFragment().apply { arguments = holder.bundle }
    }

    /**
     * AcceptAndMore shows the plain body and an optional more button, while AcceptAndDeny shows a
     * linked body and a deny button.
     */
    enum class Mode {
        AcceptAndMore,
        AcceptAndDeny
    }

    /**
     * These initial values are the defaults, and onCreate replaces one only when its argument key
     * is present.
     */
    private var backgroundResId: Int = R.color.white
    private var titleResID: Int = com.obnenor.advertizer.R.string.gdpr_dialog_welcome
    @StringRes private var contentResId: Int = com.obnenor.advertizer.R.string.gdpr_dialog_body
    @ColorRes private var policyLinkColorResId = com.obnenor.advertizer.R.color.oliveButton
    @StringRes private var moreBtnTextResId: Int = com.obnenor.advertizer.R.string.gdpr_dialog_more
    @ColorRes private var moreBtnColorResId: Int = com.obnenor.advertizer.R.color.oliveButton
    @StringRes private var acceptBtnTextResId: Int = com.obnenor.advertizer.R.string.gdpr_dialog_accept
    @ColorRes private var acceptBtnColorResId: Int = com.obnenor.advertizer.R.color.oliveButton
    @StringRes private var denyBtnTextResId: Int = com.obnenor.advertizer.R.string.gdpr_dialog_deny
    @ColorRes private var denyBtnColorResId: Int = com.obnenor.advertizer.R.color.gray
    /**
     * When null, the more button is hidden in AcceptAndMore and the body gets no links in
     * AcceptAndDeny.
     */
    private var moreUrl: String? = null
    private var lottiePath: String? = null
    private var mode: Mode = Mode.AcceptAndMore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            backgroundResId = it.getInt("background", backgroundResId)
            titleResID = it.getInt("title", titleResID)
            contentResId = it.getInt("content", contentResId)
            // This key is read with no default, so a missing key sets moreUrl to null.
            moreUrl = it.getString("more_url")
            moreBtnTextResId = it.getInt("more_btn", moreBtnTextResId)
            moreBtnColorResId = it.getInt("more_btn_color", moreBtnColorResId)
            acceptBtnTextResId = it.getInt("accept_btn", acceptBtnTextResId)
            acceptBtnColorResId = it.getInt("accept_btn_color", acceptBtnColorResId)
            lottiePath = it.getString("lottie_path", null)
            // A missing key reads 0, which is AcceptAndMore, and an out-of-range ordinal such as 5
            // makes getOrNull return null, so the current mode is kept.
            mode = Mode.values().getOrNull(it.getInt("mode", 0)) ?: mode
            // No Builder setter writes these three keys, so unless the arguments carry them the
            // fields keep their initial resources.
            denyBtnTextResId = it.getInt("deny_btn", denyBtnTextResId)
            denyBtnColorResId = it.getInt("deny_btn_color", denyBtnColorResId)
            // The "policy_name" key supplies the link color that setBodyWithLink applies.
            policyLinkColorResId = it.getInt("policy_name", policyLinkColorResId)
        }
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return inflater.inflate(com.obnenor.advertizer.R.layout.fragment_gdpr, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All views looked up here must exist in fragment_gdpr, except lottieAnimation, whose
        // absence is tolerated below.
        requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.obnenor.advertizer.R.id.mainBg)
            .setBackgroundResource(backgroundResId)
        requireView().findViewById<TextView>(com.obnenor.advertizer.R.id.txtTitle).setText(getString(titleResID))

        // Both branches reuse btnMoreOrDeny: AcceptAndDeny always shows it, and AcceptAndMore
        // shows it only when moreUrl is set.
        when (mode) {
            Mode.AcceptAndDeny -> {
                setBodyWithLink(requireView().findViewById(com.obnenor.advertizer.R.id.txtBody))
                requireView().findViewById<Button>(com.obnenor.advertizer.R.id.btnMoreOrDeny).apply {
                    visibility = View.VISIBLE
                    text = getString(denyBtnTextResId)
                    setTextColor(ContextCompat.getColor(context, denyBtnColorResId))
                    setOnClickListener {
                        // Deny closes the whole host activity, not just this fragment, and stores
                        // nothing.
                        activity?.finish()
                    }
                }

            }
            Mode.AcceptAndMore -> {
                requireView().findViewById<TextView>(com.obnenor.advertizer.R.id.txtBody).setText(getString(contentResId))
                requireView().findViewById<Button>(com.obnenor.advertizer.R.id.btnMoreOrDeny).apply {
                    text = getString(moreBtnTextResId)
                    setTextColor(ContextCompat.getColor(context, moreBtnColorResId))
                    if (moreUrl != null) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            // The URL is passed to WebViewActivity as the "url" extra.
                            val intent = Intent(context, WebViewActivity::class.java)
                            intent.putExtra("url", moreUrl)
                            startActivity(intent)
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }

        requireView().findViewById<Button>(com.obnenor.advertizer.R.id.btnAccept).apply {
            text = getString(acceptBtnTextResId)
            setTextColor(ContextCompat.getColor(context, acceptBtnColorResId))
            setOnClickListener {
                // Each click builds a fresh GdprConsent from the button's context, and consent is
                // recorded by setting the boolean "granted" to true.
                val store = GdprConsent(context).store.preferences
                store.getBoolean("granted", false).asObservable().distinctUntilChanged()

                store.getBoolean("granted", false).set(true)
            }
        }

        // Without a lottie path the animation view is left untouched.
        lottiePath?.let {
            requireView().findViewById<LottieAnimationView>(com.obnenor.advertizer.R.id.lottieAnimation)?.let { lottieView ->
                lottieView.setAnimation(it)
                lottieView.playAnimation()
                // INFINITE keeps the animation looping after playAnimation starts it.
                lottieView.repeatCount = LottieDrawable.INFINITE
            }
        }
    }

    /**
     * getText keeps the markup of the string resource, which getString would drop, and each
     * StyleSpan in it becomes a URLSpan to moreUrl. For example, a body with one bold phrase ends
     * up with that phrase as a link and no bold. Without moreUrl the styled text is shown
     * unchanged.
     */
    private fun setBodyWithLink(view : TextView) {
        // A result that is not already a SpannableString is copied into one, so spans can be added
        // and removed.
        var text: SpannableString = getText(contentResId).let {
            (it as? SpannableString) ?: SpannableString(it)
        }
        moreUrl?.let { url ->
            // Every bold/italic span of the body becomes a link to the policy page
            text.getSpans(0, text.length, StyleSpan::class.java).forEach {
                text.setSpan(
                    URLSpan(url),
                    text.getSpanStart(it),
                    text.getSpanEnd(it),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Removing the style span drops the bold or italic look, leaving only the link
                // styling.
                text.removeSpan(it)
            }
            // LinkMovementMethod is needed for taps on a URLSpan to open its link.
            requireView().findViewById<TextView>(com.obnenor.advertizer.R.id.txtBody).movementMethod =
                LinkMovementMethod.getInstance()
            requireView().findViewById<TextView>(com.obnenor.advertizer.R.id.txtBody).setLinkTextColor(
                ResourcesCompat.getColor(
                    view.resources,
                    policyLinkColorResId,
                    null
                )
            )
        }
        requireView().findViewById<TextView>(com.obnenor.advertizer.R.id.txtBody).apply {
            setText(text)
        }
    }

    companion object
}
