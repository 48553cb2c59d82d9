/*
 * Fills slot containers, grouped into categories, with badge views that match a list of badge
 * states, and keeps their Lottie animations playing in turn. attachView must be called first: it
 * stores the containers and the style, and links dialog visibility to pausing or resuming the
 * AnimationSlotController. setBadges then reuses or replaces the single child of each container,
 * wires its click to onBadgeClickedListener, and registers its animation under the container's
 * flattened index. The two SlotInfo lookups report that same index. detachView empties the slots,
 * clears the controller and disposes the dialog subscription.
 */
package app.badges

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.badge.BadgeState
import badges.BadgePreferences
import com.jalralix.threetiles.badge.view.badge.BaseBadgeView
import com.jalralix.threetiles.badge.view.badge.IxreRioBadgeView
import com.jalralix.threetiles.badge.view.badge.DailyWheelBadgeView
import com.jalralix.threetiles.badge.view.badge.NorlaTixBadgeView
import com.jalralix.threetiles.badge.view.badge.LtoBadgeView
import com.jalralix.threetiles.badge.view.badge.TleEnterBadgeView
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.utils.view.setThrottledOnClickListener
import io.reactivex.rxjava3.kotlin.addTo
import promo.badge.BadgeParams
import javax.inject.Inject

class BadgeSlotManager @Inject constructor(private val dialogObserver: DialogObserver, private val badgesPrefs: BadgePreferences) {

    /**
     * The outer list holds the categories and each inner list holds that category's containers; a
     * badge view is always read as child 0.
     */
    private var slots: List<List<ViewGroup>> = listOf()
    private var badgeStyle: BadgeParams = BadgeParams.Big

    /**
     * Returns the first container whose badge is an LtoBadgeView with an offer on the top-right
     * promo spot, or null if there is none. The index comes from the flattened list, so with
     * categories of 3 and 2 containers, the second container of category 1 reports 4.
     */
    fun getCrossPromoSlotInfo(): SlotInfo? {
        return slots
            .flatten()
            .mapIndexedNotNull { index, viewGroup ->
                val badgeView = if (viewGroup.childCount == 0) null else viewGroup.getChildAt(0)
                if (badgeView is LtoBadgeView) {
                    val offer = badgeView.offer
                    if(offer != null && offer.spot == CampaignEvent.SPOT_TOP_RIGHT_PROMO.key){
                        SlotInfo(viewGroup, index)
                    } else null
                } else null
            }
            .firstOrNull()
    }

    /**
     * Works the same way for the first container that holds a TleEnterBadgeView, using the same
     * flattened index.
     */
    fun getTleSlotInfo(): SlotInfo? {
        return slots
            .flatten()
            .mapIndexedNotNull { index, viewGroup ->
                val badgeView = if (viewGroup.childCount == 0) null else viewGroup.getChildAt(0)
                if (badgeView is TleEnterBadgeView) {
                    SlotInfo(viewGroup, index)
                } else null
            }
            .firstOrNull()
    }

    private val animationController = AnimationSlotController()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Receives the state bound to a badge when its view is clicked.
     */
    var onBadgeClickedListener: ((state: BadgeState) -> Unit)? = null

    fun attachView(slots: List<List<ViewGroup>>, badgeStyle: BadgeParams) {
        this.slots = slots
        this.badgeStyle = badgeStyle

        // All animations pause while a dialog is on screen, and playback resumes at once, without
        // the first-item delay, when the dialog closes.
        dialogObserver.observeIsDialogOnScreen().subscribe {
            if (it) animationController.pause() else animationController.play(immediately = true)
        }.addTo(disposables)
    }

    /**
     * After this, setBadges with any non-empty list throws IndexOutOfBoundsException at
     * slots[categoryIndex] until attachView is called again.
     */
    fun detachView() {
        slots = emptyList()
        animationController.clear()
        disposables.clear()
    }

    fun setBadges(badges: List<List<BadgeState>>) {
        // Counts the containers in earlier categories, turning a category-local index into the
        // flattened key used by the animation controller.
        var globalPos = 0
        badges.forEachIndexed { categoryIndex, badgeStates ->
            val slot = slots[categoryIndex]
            // States beyond a category's container count are ignored, and containers beyond its
            // state count are emptied below.
            slot.forEachIndexed { index, viewGroup ->
                val state = badgeStates.getOrNull(index)
                // With categories of 3 and 2 containers, index 0 of category 1 gets key 3.
                val slotIndex = index + globalPos
                if (state == null) {
                    // Takes the emptied slot out of the animation rotation and drops its
                    // listeners.
                    animationController.unregisterView(slotIndex)
                    viewGroup.visibility = GONE
                    viewGroup.removeAllViews()
                } else {
                    val isTleEnterBadge = state is BadgeState.TleEnterBadge
                    viewGroup.visibility = VISIBLE
                    // The TLE entry badge shows its marker while a level is available to play;
                    // every other badge shows it until badgesPrefs records it as clicked.
                    val badgeNotificationInfo = when (state) {
                        is BadgeState.TleEnterBadge -> {
                            BadgeNotificationInfo(
                                showBadge = state.tleInfo.hasLevelToPlay
                            )
                        }
                        else -> {
                            BadgeNotificationInfo(
                                showBadge = !badgesPrefs.isClicked(state)
                            )
                        }
                    }

                    // Each branch keeps the existing child when it is already the right view type,
                    // and otherwise replaces it with a new view in the current badgeStyle.
                    when (state) {
                        is BadgeState.LtoBadge -> {
                            var badgeView: BaseBadgeView<out BadgeState>? = null

                            // A child of another type fails the safe cast and is removed below, so
                            // the container never holds two badges.
                            if (viewGroup.childCount != 0) {
                                badgeView = viewGroup.getChildAt(0) as? LtoBadgeView
                            }
                            if (badgeView == null) {
                                if (viewGroup.childCount != 0) viewGroup.removeAllViews()
                                badgeView = LtoBadgeView(viewGroup.context, badgeStyle)
                                viewGroup.addView(badgeView, MATCH_PARENT, MATCH_PARENT)
                            }

                            // The listener is replaced on every setBadges call, so a click reports
                            // the latest state; isTleEnterBadge is false in this branch, so the
                            // marker hides on click.
                            badgeView.setThrottledOnClickListener {
                                if (!isTleEnterBadge) {
                                    badgeView?.hideNotification()
                                }
                                onBadgeClickedListener?.invoke(state)
                            }

                            // registerView replaces any earlier view under this key and clears the
                            // listeners on both views before it hooks in the new ones.
                            animationController.registerView(slotIndex, badgeView.lottie)

                            // The cast is unchecked: an out-projected type cannot accept a state
                            // argument, and the view built above matches this state's type.
                            badgeView.setupNotification(badgeNotificationInfo)
                            (badgeView as BaseBadgeView<BadgeState>).showBadge(state)
                        }

                        is BadgeState.TleEnterBadge -> {
                            var badgeView: BaseBadgeView<out BadgeState>? = null

                            if (viewGroup.childCount != 0) {
                                badgeView = viewGroup.getChildAt(0) as? TleEnterBadgeView
                            }
                            if (badgeView == null) {
                                if (viewGroup.childCount != 0) viewGroup.removeAllViews()
                                badgeView = TleEnterBadgeView(viewGroup.context, badgeStyle)
                                viewGroup.addView(badgeView, MATCH_PARENT, MATCH_PARENT)
                            }

                            // isTleEnterBadge is true in this branch, so a click leaves the marker
                            // in place, and the marker follows hasLevelToPlay instead.
                            badgeView.setThrottledOnClickListener {
                                if (!isTleEnterBadge) {
                                    badgeView?.hideNotification()
                                }
                                onBadgeClickedListener?.invoke(state)
                            }

                            animationController.registerView(slotIndex, badgeView.lottie)

                            badgeView.setupNotification(badgeNotificationInfo)
                            (badgeView as BaseBadgeView<BadgeState>).showBadge(state)
                        }

                        is BadgeState.IxreRioBadge -> {
                            var badgeView: BaseBadgeView<out BadgeState>? = null

                            if (viewGroup.childCount != 0) {
                                badgeView = viewGroup.getChildAt(0) as? IxreRioBadgeView
                            }
                            if (badgeView == null) {
                                if (viewGroup.childCount != 0) viewGroup.removeAllViews()
                                badgeView = IxreRioBadgeView(viewGroup.context, badgeStyle)
                                viewGroup.addView(badgeView, MATCH_PARENT, MATCH_PARENT)
                            }

                            badgeView.setThrottledOnClickListener {
                                if (!isTleEnterBadge) {
                                    badgeView?.hideNotification()
                                }
                                onBadgeClickedListener?.invoke(state)
                            }

                            animationController.registerView(slotIndex, badgeView.lottie)

                            badgeView.setupNotification(badgeNotificationInfo)
                            (badgeView as BaseBadgeView<BadgeState>).showBadge(state)
                        }

                        is BadgeState.DailyWheelBadge -> {
                            var badgeView: BaseBadgeView<out BadgeState>? = null

                            if (viewGroup.childCount != 0) {
                                badgeView = viewGroup.getChildAt(0) as? DailyWheelBadgeView
                            }
                            if (badgeView == null) {
                                if (viewGroup.childCount != 0) viewGroup.removeAllViews()
                                badgeView = DailyWheelBadgeView(viewGroup.context, badgeStyle)
                                viewGroup.addView(badgeView, MATCH_PARENT, MATCH_PARENT)
                            }

                            badgeView.setThrottledOnClickListener {
                                if (!isTleEnterBadge) {
                                    badgeView?.hideNotification()
                                }
                                onBadgeClickedListener?.invoke(state)
                            }

                            animationController.registerView(slotIndex, badgeView.lottie)

                            badgeView.setupNotification(badgeNotificationInfo)
                            (badgeView as BaseBadgeView<BadgeState>).showBadge(state)
                        }

                        is BadgeState.NorlaTixBadge -> {
                            var badgeView: BaseBadgeView<out BadgeState>? = null

                            if (viewGroup.childCount != 0) {
                                badgeView = viewGroup.getChildAt(0) as? NorlaTixBadgeView
                            }
                            if (badgeView == null) {
                                if (viewGroup.childCount != 0) viewGroup.removeAllViews()
                                badgeView = NorlaTixBadgeView(viewGroup.context, badgeStyle)
                                viewGroup.addView(badgeView, MATCH_PARENT, MATCH_PARENT)
                            }

                            badgeView.setThrottledOnClickListener {
                                if (!isTleEnterBadge) {
                                    badgeView?.hideNotification()
                                }
                                onBadgeClickedListener?.invoke(state)
                            }

                            animationController.registerView(slotIndex, badgeView.lottie)

                            badgeView.setupNotification(badgeNotificationInfo)
                            (badgeView as BaseBadgeView<BadgeState>).showBadge(state)
                        }
                    }
                }
            }
            // Advances by the whole category size, even when that category had fewer states than
            // containers.
            globalPos += slot.size

        }

        // With no dialog showing, playback restarts from the current slot after the controller's
        // start delay; otherwise the dialog subscription resumes it when the dialog closes.
        if (!dialogObserver.isDialogOnScreen()) {
            animationController.play()
        }
    }
}
