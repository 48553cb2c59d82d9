/*
 * Routes a View.OnLayoutChangeListener callback to one handler, chosen by an int id fixed at
 * construction, and keeps that handler's state in an untyped target. Most ids pass every layout
 * argument to a static helper on the target's class. Ids 7 and 9 move a showing popup after the
 * view changes size. Ids 8 and 10 work out whether a control layout should switch to a compact
 * form and post follow-up tasks to the view. Each branch casts target without checking, so id and
 * target must match.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalralix.threetiles.badge.view.BadgeTitleView;
import com.jalralix.threetiles.utils.view.ViewGeometryKt;
import com.jalralix.threetiles.view.CutoutDimView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.u_2;
import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer;
import com.ogury.ad.internal.g_2;
import com.ogury.ad.internal.x6_2;

import io.bidmachine.media3.ui.c;

import mediacontrols.LayoutUpdateTask;
import mediacontrols.LevelDao;

import playercontrols.AppLogger;
import playercontrols.DimFadeEndListener;

/**
 * Dispatches layout changes to the target selected by {@code id}.
 */
public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {

    /**
     * Ids 0 to 10 have their own cases, and any other value takes the default BadgeTitleView path.
     */
    public final int id;
    public final Object target;

    public LayoutChangeDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Ids 0 and 2 to 6 pass all nine arguments unchanged to a static helper on the target's
        // class.
        switch (id) {
            case 0:
                MultiBannerControlsContainer.b((MultiBannerControlsContainer) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 1: {
                // Ignores the layout coordinates and recomputes the spot item's on-screen bounds
                // from its view, so the stored bounds match where the view was last laid out.
                CutoutDimView.SpotItem spotItem = (CutoutDimView.SpotItem) this.target;
                int defaultValue = CutoutDimView.DEFAULT_VALUE;
                ViewGeometryKt.boundsOnScreen(spotItem.getView(), spotItem.getBounds());
                return;
            }
            case 2:
                CarouselLayoutManager.b((CarouselLayoutManager) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 3:
                NavigationBarItemView.a((NavigationBarItemView) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 4:
                u_2.a((u_2) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 5:
                g_2.a((g_2) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 6:
                x6_2.a((x6_2) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 7: {
                com.google.android.exoplayer2.ui.d controlView = (com.google.android.exoplayer2.ui.d) this.target;
                int margin = controlView.n;
                PopupWindow popupWindow = controlView.m;
                // Acts only when width or height changed and the popup is showing; a move that
                // keeps the same size is ignored. controlView.l runs before the popup is
                // repositioned.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popupWindow.isShowing()) {
                    controlView.l();
                    // Offsets are measured from the anchor view. With a control width of 1080, a
                    // popup of 400 by 300 and a margin of 16, x is 1080 - 400 - 16 = 664 and y is
                    // -300 - 16 = -316. Passing -1 for width and height keeps the popup's current
                    // size.
                    popupWindow.update(view, controlView.getWidth() - popupWindow.getWidth() - margin, (-popupWindow.getHeight()) - margin, -1, -1);
                    return;
                }
                return;
            }
            case 8: {
                DimFadeEndListener dimFadeEndListener = (DimFadeEndListener) this.target;
                View parentView = dimFadeEndListener.parentView;
                // Counts only the space inside the parent's padding; a width of 400 with 20
                // padding on each side leaves 360.
                int width = (parentView.getWidth() - parentView.getPaddingLeft()) - parentView.getPaddingRight();
                int height = (parentView.getHeight() - parentView.getPaddingBottom()) - parentView.getPaddingTop();
                View barView = dimFadeEndListener.barView;
                // Takes the bar's width with margins and subtracts its horizontal padding, which
                // counts as 0 when barView is null.
                int barWidth = DimFadeEndListener.widthWithMargins(barView) - (barView == null ? 0 : barView.getPaddingLeft() + barView.getPaddingRight());
                int barHeight = 0;
                if (barView != null) {
                    barHeight = barView.getHeight();
                    ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        barHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                // The bar height is its measured height plus vertical margins minus vertical
                // padding, and it stays 0 for a null bar.
                barHeight -= barView == null ? 0 : barView.getPaddingTop() + barView.getPaddingBottom();
                int startWidth = DimFadeEndListener.widthWithMargins(dimFadeEndListener.startView);
                // The row must fit either the bar or the start and end views side by side,
                // whichever is wider. A bar of 200, start of 120 and end of 100 give max(200, 220)
                // = 220.
                int requiredWidth = Math.max(barWidth, DimFadeEndListener.widthWithMargins(dimFadeEndListener.endView) + startWidth);
                View headerView = dimFadeEndListener.headerView;
                int headerHeight = 0;
                if (headerView != null) {
                    headerHeight = headerView.getHeight();
                    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        headerHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                // Compact when the content does not fit inside the parent's padded area
                boolean compact = !(width > requiredWidth && height > headerHeight * 2 + barHeight);
                // Because the comparisons are strict, an exact fit still counts as compact. An
                // inner area of 360 by 280 against a required width of 220, with a header of 40
                // and a bar of 60 (needing 140), is not compact; a header of 120 needs 300 and
                // makes it compact. Task 1 is posted only when the state flips.
                if (dimFadeEndListener.compact != compact) {
                    dimFadeEndListener.compact = compact;
                    view.post(new AppLogger(dimFadeEndListener, 1));
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                // This test reads the flag just updated, so task 2 is posted only in the
                // non-compact state and only when this view's own width changed. Both tasks run
                // later from the view's message queue, not inside this callback.
                if (!dimFadeEndListener.compact && widthChanged) {
                    view.post(new AppLogger(dimFadeEndListener, 2));
                    return;
                }
                return;
            }
            case 9: {
                c controlView = (c) this.target;
                int margin = controlView.n;
                PopupWindow popupWindow = controlView.m;
                // Follows the same rule as id 7 for a different control class, calling k before
                // moving the popup.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popupWindow.isShowing()) {
                    controlView.k();
                    popupWindow.update(view, controlView.getWidth() - popupWindow.getWidth() - margin, (-popupWindow.getHeight()) - margin, -1, -1);
                    return;
                }
                return;
            }
            case 10: {
                // Runs the same fit calculation as id 8 on a LevelDao. It posts LayoutUpdateTask 1
                // when the compact state flips and LayoutUpdateTask 2 when the width changes while
                // not compact.
                LevelDao levelDao = (LevelDao) this.target;
                View parentView = levelDao.parentView;
                int width = (parentView.getWidth() - parentView.getPaddingLeft()) - parentView.getPaddingRight();
                int height = (parentView.getHeight() - parentView.getPaddingBottom()) - parentView.getPaddingTop();
                View barView = levelDao.barView;
                int barWidth = LevelDao.widthWithMargins(barView) - (barView == null ? 0 : barView.getPaddingLeft() + barView.getPaddingRight());
                int barHeight = 0;
                if (barView != null) {
                    barHeight = barView.getHeight();
                    ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        barHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                barHeight -= barView == null ? 0 : barView.getPaddingTop() + barView.getPaddingBottom();
                int startWidth = LevelDao.widthWithMargins(levelDao.startView);
                int requiredWidth = Math.max(barWidth, LevelDao.widthWithMargins(levelDao.endView) + startWidth);
                View headerView = levelDao.headerView;
                int headerHeight = 0;
                if (headerView != null) {
                    headerHeight = headerView.getHeight();
                    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        headerHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                // Compact when the content does not fit inside the parent's padded area
                boolean compact = !(width > requiredWidth && height > headerHeight * 2 + barHeight);
                if (levelDao.compact != compact) {
                    levelDao.compact = compact;
                    view.post(new LayoutUpdateTask(levelDao, 1));
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                if (!levelDao.compact && widthChanged) {
                    view.post(new LayoutUpdateTask(levelDao, 2));
                    return;
                }
                return;
            }
            default:
                // Any id outside 0 to 10 lands here, so the target must then be a BadgeTitleView.
                BadgeTitleView.onHelperLayoutChanged((BadgeTitleView) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
