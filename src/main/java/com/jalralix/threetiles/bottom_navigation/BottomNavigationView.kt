/*
 * A custom bottom navigation bar built from a list of ItemConfig. `init` creates an icon, title,
 * optional badge and optional divider view for each config, and the
 * `BottomNavigationLayoutManager` measures, lays out and hit-tests them. A touch on an item, a
 * state restore or a direct call goes through `selectItem`, which either starts an animator from
 * `BottomNavigationAnimations` and applies the final look when it ends, or applies it at once.
 * `selectedId` is shared by measuring, layout, touch handling and saved state, and
 * `onItemSelected` reports each change.
 */
package com.jalralix.threetiles.bottom_navigation

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import app.widget.RoundedCornerView

import com.jalralix.threetiles.utils.animation.cancelWithoutNotification

import tile.master.connect.matching.game.R

class BottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Same order as the configs; index 0 and the last index decide which outer corners of the
     * selector are drawn full.
     */
    private var items = listOf<NavItem>()

    /**
     * -1 means nothing is selected; `init` keeps any other value already set instead of using its
     * default.
     */
    var selectedId = -1
    /**
     * One helper serves measuring, layout, click detection and the selection animation, so they
     * all share the same geometry.
     */
    internal val layoutHelper = BottomNavigationLayoutManager(this)

    private val backgroundView = View(context).apply {
        setBackgroundResource(R.drawable.navbar)
    }

    /**
     * Its corners and color are set by `applySelection` for whichever item is selected.
     */
    val selectorView = RoundedCornerView(context).apply {
        radius = resources.getDimension(R.dimen.bottom_navigation_selector_radius)
    }

    /**
     * Called with the new id first and the previous id second.
     */
    var onItemSelected: (Int, Int) -> Unit = { _, _ -> }
    /**
     * Non-null while a selection animation is running, and touches are ignored until
     * `applySelection` clears it.
     */
    private var selectionAnimator: Animator? = null

    /**
     * `badge` exists only for the collection tab and `rightDivider` is null for the last item;
     * `backgroundColor` is an already resolved color int that is used for the selector.
     */
    class NavItem(
        val id: Int,
        val icon: ImageView,
        val title: TextView,
        val badge: TextView?,
        val rightDivider: View?,
        val backgroundColor: Int
    )

    data class ItemConfig(
        val id: Int,
        @DrawableRes
        val iconResId: Int,
        @StringRes
        val titleResId: Int,
        val colorResId: Int,
        val isCollectionTab: Boolean
    )

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Shows only the selected title and gives the selector that item's color. The selector's
         * corners are full only at the bar's ends, e.g. with 3 items, selecting index 2 gives
         * isLeftFull false and isRightFull true. An id matching no item hides every title and
         * leaves the selector as it was. The final `requestLayout` lets the layout helper place
         * the views for the new `selectedId`.
         */
        private fun applySelection(view: BottomNavigationView, @IdRes id: Int) {
            view.selectorView.run {
                view.items.forEachIndexed { index, navItem ->
                    val itemSelected = navItem.id == id
                    navItem.title.visibility = if (itemSelected) View.VISIBLE else View.INVISIBLE

                    if (itemSelected) {
                        showFullCorners(
                            isLeftFull = index == 0,
                            isRightFull = index == view.items.lastIndex
                        )
                        color = navItem.backgroundColor
                    }
                }
            }
            view.selectionAnimator = null
            view.requestLayout()
        }
    }

    /**
     * Returns null when no item has this id.
     */
    fun getItemIcon(itemId: Int) =
        items.firstOrNull { it.id == itemId }
            ?.icon

    /**
     * Each call adds `backgroundView` and `selectorView` again, and `ViewGroup.addView` rejects a
     * view that already has a parent.
     */
    fun init(
        configs: List<ItemConfig>,
        @IdRes defaultSelectedId: Int
    ) {
        if (selectedId == -1) {
            selectedId = defaultSelectedId
        }

        val autoSizeMinTextSize =
            resources.getDimensionPixelSize(R.dimen.bottom_navigation_title_min_text_size)
        val autoSizeMaxTextSize =
            resources.getDimensionPixelSize(R.dimen.bottom_navigation_title_max_text_size)
        val badgePaddingHorizontal =
            resources.getDimensionPixelSize(R.dimen.bottom_navigation_badge_padding_horizontal)
        val badgeTextSize = resources.getDimension(R.dimen.bottom_navigation_badge_text_size)
        val dividerColor = ContextCompat.getColor(context, R.color.pearl)
        val badgeTextColor = ContextCompat.getColor(context, R.color.old_lace)
        val titleTextColor = ContextCompat.getColor(context, R.color.dark_jungle_green)

        items = configs.mapIndexed { index, conf ->
            val icon = ImageView(context).apply {
                setImageResource(conf.iconResId)
            }
            val title = TextView(context).apply {
                setText(conf.titleResId)
                typeface = ResourcesCompat.getFont(context, R.font.gilroy_extra_bold)
                setTextColor(titleTextColor)
                gravity = Gravity.CENTER
                setLines(1)

                // Starting at the maximum size means uniform autosize only shrinks a title that
                // does not fit, in 1 px steps down to the minimum.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSizeMaxTextSize.toFloat())
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this, autoSizeMinTextSize, autoSizeMaxTextSize, 1,
                    TypedValue.COMPLEX_UNIT_PX
                )

                // Titles start hidden, and `applySelection` reveals the selected one.
                visibility = View.INVISIBLE
            }
            // Only collection tabs get a badge, which stays hidden until `setBadge` is given a
            // positive count.
            val badge = if (conf.isCollectionTab) {
                TextView(context).apply {
                    setBackgroundResource(R.drawable.bg_badge_red_stroke)

                    typeface = ResourcesCompat.getFont(context, R.font.gilroy_extra_bold)
                    gravity = Gravity.CENTER

                    setPadding(
                        badgePaddingHorizontal, 0,
                        badgePaddingHorizontal, 0
                    )
                    setTextColor(badgeTextColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
                    visibility = View.INVISIBLE
                }
            } else {
                null
            }
            // Dividers sit between neighbours, so n items get n-1 dividers.
            val rightDivider = if (index != configs.lastIndex) {
                View(context).apply {
                    setBackgroundColor(dividerColor)
                }
            } else {
                null
            }

            NavItem(
                id = conf.id,
                icon = icon,
                title = title,
                badge = badge,
                rightDivider = rightDivider,
                backgroundColor = ContextCompat.getColor(context, conf.colorResId)
            )
        }

        // Adding order sets drawing order: the background at the back, then the dividers, then the
        // selector, with the icons, titles and badges drawn above the selector.
        addView(backgroundView)
        items.forEach {
            if (it.rightDivider != null) {
                addView(it.rightDivider)
            }
        }
        addView(selectorView)
        items.forEach {
            addView(it.icon)
            addView(it.title)
            it.badge?.let { view -> addView(view) }
        }

        //To refresh selection without animation we:
        // 1. rollback id
        // 2. call selection
        val id = selectedId
        // `selectItem` returns early when the id equals `selectedId`, so the value is reset first
        // to force the selection to be applied.
        selectedId = -1
        selectItem(id, withAnimation = false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // For a standard Animator, `cancel()` also dispatches `onAnimationEnd`, so the listener
        // still applies the final selection.
        selectionAnimator?.cancel()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutHelper.layout(
            background = backgroundView,
            selector = selectorView,
            topDecorLeft = null,
            topDecorRight = null,
            items = items,
            selectedId = selectedId
        )
    }

    /**
     * The raw spec sizes are used whatever the measure mode, and the view always takes exactly
     * those sizes after the helper measures the children.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)

        layoutHelper.measure(
            background = backgroundView,
            selector = selectorView,
            topDecorLeft = null,
            topDecorRight = null,
            items = items,
            width = w,
            height = h,
            selectedId = selectedId
        )

        setMeasuredDimension(w, h)
    }

    /**
     * `selectItem` throws if no built item has the restored id, so `init` must have created the
     * items before state is restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            val id = state.selectedItemId
            if (id != null) {
                selectItem(id, withAnimation = false)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * When the superclass returns null, nothing is saved and the selection is not restored.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()?.let { superState ->
            SavedState(superState).also {
                it.selectedItemId = selectedId
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN can select an item, and only when no animation is running; every event
        // is consumed because the method returns true.
        if (isEnabled && event.action == MotionEvent.ACTION_DOWN && selectionAnimator == null) {
            layoutHelper.detectClickedItem(
                items = items,
                selectedId = selectedId,
                motionEvent = event
            )?.let { item ->
                selectItem(item.id, withAnimation = true)
            }
        }

        return true
    }

    /**
     * Does nothing for the current id and throws NoSuchElementException for an unknown one. Any
     * running animator is cancelled with `cancelWithoutNotification` before the new state is set.
     */
    fun selectItem(itemId: Int, withAnimation: Boolean) {
        if (this.selectedId == itemId) {
            return
        }

        this.selectionAnimator?.cancelWithoutNotification()

        items.firstOrNull { it.id == itemId }?.let { newItem ->
            val previousItemId = selectedId
            selectedId = newItem.id

            if (withAnimation) {
                selectionAnimator = BottomNavigationAnimations.createBottomAnimationSelectionAnimator(
                    items = items,
                    selectedItem = newItem,
                    previousSelectedItemId = previousItemId,
                    layoutManager = layoutHelper,
                    selector = selectorView
                )
                selectionAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    // Applies the captured `itemId` once the animation finishes, which also clears
                    // `selectionAnimator`.
                    override fun onAnimationEnd(animation: Animator) = applySelection(this@BottomNavigationView, itemId)
                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
                selectionAnimator?.start()
            } else {
                applySelection(this@BottomNavigationView, itemId)
            }
            // Fires straight away, even while the animation is still running.
            onItemSelected(selectedId, previousItemId)
        } ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * An unknown id or an item without a badge is ignored. A count of 0 or less hides the badge
     * but leaves its old text, and a count of 5 shows "5".
     */
    fun setBadge(itemId: Int, count: Int) {
        items.firstOrNull { it.id == itemId }?.let {
            it.badge?.let { badge ->
                if (count <= 0) {
                    badge.visibility = View.INVISIBLE
                } else {
                    badge.visibility = View.VISIBLE
                    badge.text = count.toString()
                }
            }
        }
    }

    /**
     * Writes the selected id after the superclass state, and the Parcel constructor reads it back
     * in the same order.
     */
    class SavedState : BaseSavedState {
        var selectedItemId: Int? = null

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            selectedItemId?.let {
                out.writeInt(it)
            }
        }

        constructor(source: Parcel) : super(source) {
            this.selectedItemId = source.readInt()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState =
                    SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
