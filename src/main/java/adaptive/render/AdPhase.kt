/*
 * Builds a full-screen layer for one ad phase inside a host container and tears it down again.
 * show() first resets any earlier layer and creates a FrameLayout root with a binder background or
 * a plain colour. It then stacks an ads layout and a controls layout, fills each through
 * addElementView, and inserts the root into the container. Ads-layout elements that attach are
 * tracked in shownElements, and removeAdForm reapplies the background once that set empties.
 */
package adaptive.render

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import color.util.ViewHelper
import color.util.ViewUtils
import app.image.ImageRepository
import uy.AdElementsLayout
import xx.AdForm
import xy.AdPhaseParams

class AdPhase(private val assetsHolder: Any, context: Context, repository: ImageRepository, val adPhaseParams: AdPhaseParams) {

    companion object

    /**
     * Present only when the params carry a background spec, and built from the application context
     * rather than the passed one.
     */
    private val assetCache: BackgroundBinder? = adPhaseParams.background?.let {
        it.create(context.applicationContext, repository)
    }

    /**
     * Holds ads-layout elements whose attachTo succeeded; reset clears it and removeAdForm drains
     * it.
     */
    private val shownElements = HashSet<Any>()
    private var rootLayout: FrameLayout? = null
    /**
     * addElementView compares a container's id with this value to decide whether to track an
     * element; it is NO_ID after reset.
     */
    private var adsContainerId = View.NO_ID

    val view: ViewGroup?
        get() = rootLayout

    fun show(
        rootContainer: ViewGroup,
        container: ViewGroup,
        elements: List<RenderTarget>,
        controls: List<RenderTarget>
    ): Boolean {
        val context = container.context
        // Detaches any earlier root and clears tracking, so repeated calls never stack layers.
        reset()
        val rootLayout =
            FrameLayout(context)
        rootLayout.id = ViewUtils.generateViewId()
        this.rootLayout = rootLayout
        // The plain colour is set instead when there is no binder, or when its call yields null.
        assetCache?.run {
            applyBackground(assetsHolder, rootLayout)
        } ?: run {
            ViewHelper.setBackgroundColorSafely(rootLayout, adPhaseParams.backgroundColor)
        }
        // Используем два контейнера: один для элементов, второй для контролов.
        val adsLayout =
            AdElementsLayout(context)
        // Must be set before the loop below, since addElementView checks it.
        adsLayout.id = ViewUtils.generateViewId().also { adsContainerId = it }
        adsLayout.tag = "ads"
        for (adElement in elements) {
            addElementView(context, rootContainer, adsLayout, elements, adElement)
        }
        // Added before the controls layout, so controls draw above ads in the FrameLayout.
        this.rootLayout?.addView(adsLayout, ViewUtils.createMatchParentParams())
        val controlsLayout =
            AdElementsLayout(context)
        // This layout keeps no generated id, so it never matches adsContainerId and its elements
        // stay untracked.
        controlsLayout.tag = "controls"
        for (adElement in controls) {
            addElementView(context, rootContainer, controlsLayout, controls, adElement)
        }
        this.rootLayout?.addView(controlsLayout, ViewUtils.createMatchParentParams())
        // Index 0 puts the phase behind views already in the container.
        container.addView(this.rootLayout, 0, ViewUtils.createMatchParentParams())
        return true
    }

    /**
     * Cancels the binder animation, clears tracking, then empties and detaches the root so show
     * can run again.
     */
    fun reset() {
        assetCache?.cancelAnimation()
        shownElements.clear()
        adsContainerId = View.NO_ID
        rootLayout?.run {
            removeAllViews()
            ViewHelper.removeFromParent(this)
        }
        rootLayout = null
    }

    fun addElementView(context: Context, rootContainer: ViewGroup,
                       elementsContainer: AdElementsLayout, adElements: List<RenderTarget>, adElement: RenderTarget
    ) {
        // An element without a container is skipped entirely: no view is added and attachTo is not
        // called.
        val adContainer = adElement.createContainer() ?: return
        val controller = adElement.controller
        val layoutParams = controller.getElementLayoutParams()
        // A non-positive pixel size means fill the parent, e.g. width 0 becomes MATCH_PARENT (-1).
        val width = layoutParams.getWidthPx(context).run { if (this > 0) this else LayoutParams.MATCH_PARENT }
        val height = layoutParams.getHeightPx(context).run { if (this > 0) this else LayoutParams.MATCH_PARENT }
        val viewLayoutParams =
            AdElementsLayout.LayoutParams(width, height)
                .apply { configure(context, layoutParams, adElements) }
        elementsContainer.addView(adContainer, viewLayoutParams)
        // The view is already added; if attachTo throws, the error is logged, the view stays and
        // the element is not tracked.
        try {
            adElement.attachTo(rootContainer)
            if (elementsContainer.id == adsContainerId) {
                shownElements += adElement
            }
        } catch (e: Throwable) {
            logThrowable(e)
        }
    }

    fun removeAdForm(adForm: AdForm) {
        // Removing an absent entry changes nothing.
        shownElements.remove(adForm)
        // После закрытия всех объявлений заново применяем фон.
        if (shownElements.isEmpty()) {
            rootLayout?.let { layout ->
                assetCache?.run {
                    applyBackground(assetsHolder, layout, null, null, false, BackgroundBinder.AnimationConfig())
                }
            }
        }
    }
}
