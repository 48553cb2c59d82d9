/*
 * Binds the views of the dialog_base_tool_reward layout to typed public fields, so callers reach
 * each child without their own lookups. Both inflate overloads end in bind, and bind can also be
 * given a root that was inflated elsewhere. bind looks up every required child by ID in a fixed
 * order and throws on the first one it cannot find. Only after every lookup succeeds does it cast
 * the root and build the instance, which then holds nothing but these view references and never
 * changes.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogBaseToolRewardBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final View contentBottom;

    @NonNull
    public final View contentTop;

    @NonNull
    public final FrameLayout freeArrow;

    /**
     * imvAnimatedHeader and progress share the custom animation view type. bind assigns whatever
     * view carries each ID to that type, so if the layout gives either ID to another view class,
     * bind fails with ClassCastException.
     */
    @NonNull
    public final TrueLottieAnimationView imvAnimatedHeader;

    @NonNull
    public final TextView multiplyBadge;

    @NonNull
    public final TrueLottieAnimationView progress;

    @NonNull
    public final ConstraintLayout rvBlock;

    @NonNull
    public final ImageView tleBoostersNoticeIcon;

    @NonNull
    public final TextView tleBoostersNoticeText;

    @NonNull
    public final TextView tvAdLabel;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Arguments of the same type, such as the five TextViews, are matched only by position,
     * so reordering this list or the call in bind would still compile but bind views to the wrong
     * fields.
     */
    private DialogBaseToolRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
            @NonNull ImageView btnClose, @NonNull Button btnRetry, @NonNull Button btnStart,
            @NonNull ConstraintLayout content, @NonNull View contentBottom,
            @NonNull View contentTop, @NonNull FrameLayout freeArrow,
            @NonNull TrueLottieAnimationView imvAnimatedHeader, @NonNull TextView multiplyBadge,
            @NonNull TrueLottieAnimationView progress, @NonNull ConstraintLayout rvBlock,
            @NonNull ImageView tleBoostersNoticeIcon, @NonNull TextView tleBoostersNoticeText,
            @NonNull TextView tvAdLabel, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.background = background;
        this.btnClose = btnClose;
        this.btnRetry = btnRetry;
        this.btnStart = btnStart;
        this.content = content;
        this.contentBottom = contentBottom;
        this.contentTop = contentTop;
        this.freeArrow = freeArrow;
        this.imvAnimatedHeader = imvAnimatedHeader;
        this.multiplyBadge = multiplyBadge;
        this.progress = progress;
        this.rvBlock = rvBlock;
        this.tleBoostersNoticeIcon = tleBoostersNoticeIcon;
        this.tleBoostersNoticeText = tleBoostersNoticeText;
        this.tvAdLabel = tvAdLabel;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the layout's top view, the object a caller hands to a dialog or adds to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams;
     * whoever adds the root to a container later has to supply them.
     */
    @NonNull
    public static DialogBaseToolRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so the root's layout_ attributes become LayoutParams
     * of the parent's type. Attaching is done here with addView. If attachToParent is true, parent
     * must not be null, or addView throws NullPointerException.
     */
    @NonNull
    public static DialogBaseToolRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag is needed: with true, inflate returns parent rather than the layout's
        // root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.dialog_base_tool_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the required IDs. Lookups run in field order and stop
     * at the first absent view. For example, if btnRetry is absent, the exception names it in the
     * resource form package:id/btnRetry, and btnStart and every later view are never looked up.
     */
    @NonNull
    public static DialogBaseToolRewardBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when the root is not a ViewGroup, so a plain View root fails at this first check. If two
        // descendants share an ID, the first match in child order is bound.
        @Nullable View background = ViewBindings.findChildViewById(rootView, R.id.background);
        if (background == null) {
            // getResourceName turns the int ID into readable text for the message. It throws
            // Resources.NotFoundException instead if these resources do not know the ID.
            String missingId = rootView.getResources().getResourceName(R.id.background);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // This ID constant is read from another package's R class rather than the app's own. The
        // button is found only when that constant's value equals the ID the layout assigns.
        @Nullable ImageView btnClose = ViewBindings.findChildViewById(rootView, com.ironsource.adqualitysdk.sdk.R.id.btnClose);
        if (btnClose == null) {
            String missingId = rootView.getResources().getResourceName(com.ironsource.adqualitysdk.sdk.R.id.btnClose);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable Button btnRetry = ViewBindings.findChildViewById(rootView, R.id.btnRetry);
        if (btnRetry == null) {
            String missingId = rootView.getResources().getResourceName(R.id.btnRetry);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable Button btnStart = ViewBindings.findChildViewById(rootView, R.id.btnStart);
        if (btnStart == null) {
            String missingId = rootView.getResources().getResourceName(R.id.btnStart);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // content also takes its ID from another package's R class, so its value must likewise
        // match the ID used in the layout.
        @Nullable ConstraintLayout content = ViewBindings.findChildViewById(rootView, com.bytedance.R.id.content);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(com.bytedance.R.id.content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable View contentBottom = ViewBindings.findChildViewById(rootView, R.id.contentBottom);
        if (contentBottom == null) {
            String missingId = rootView.getResources().getResourceName(R.id.contentBottom);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable View contentTop = ViewBindings.findChildViewById(rootView, R.id.contentTop);
        if (contentTop == null) {
            String missingId = rootView.getResources().getResourceName(R.id.contentTop);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable FrameLayout freeArrow = ViewBindings.findChildViewById(rootView, R.id.freeArrow);
        if (freeArrow == null) {
            String missingId = rootView.getResources().getResourceName(R.id.freeArrow);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TrueLottieAnimationView imvAnimatedHeader = ViewBindings.findChildViewById(rootView, R.id.imvAnimatedHeader);
        if (imvAnimatedHeader == null) {
            String missingId = rootView.getResources().getResourceName(R.id.imvAnimatedHeader);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView multiplyBadge = ViewBindings.findChildViewById(rootView, R.id.multiplyBadge);
        if (multiplyBadge == null) {
            String missingId = rootView.getResources().getResourceName(R.id.multiplyBadge);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progress == null) {
            String missingId = rootView.getResources().getResourceName(R.id.progress);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ConstraintLayout rvBlock = ViewBindings.findChildViewById(rootView, R.id.rvBlock);
        if (rvBlock == null) {
            String missingId = rootView.getResources().getResourceName(R.id.rvBlock);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView tleBoostersNoticeIcon = ViewBindings.findChildViewById(rootView, R.id.tleBoostersNoticeIcon);
        if (tleBoostersNoticeIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tleBoostersNoticeIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView tleBoostersNoticeText = ViewBindings.findChildViewById(rootView, R.id.tleBoostersNoticeText);
        if (tleBoostersNoticeText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tleBoostersNoticeText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView tvAdLabel = ViewBindings.findChildViewById(rootView, R.id.tvAdLabel);
        if (tvAdLabel == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tvAdLabel);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
        if (tvMessage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tvMessage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tvTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after all seventeen lookups pass. A root that is not a
        // ConstraintLayout throws ClassCastException here, so the checks above never report it.
        return new DialogBaseToolRewardBinding((ConstraintLayout) rootView, background, btnClose,
                btnRetry, btnStart, content, contentBottom, contentTop, freeArrow,
                imvAnimatedHeader, multiplyBadge, progress, rvBlock, tleBoostersNoticeIcon,
                tleBoostersNoticeText, tvAdLabel, tvMessage, tvTitle);
    }
}
