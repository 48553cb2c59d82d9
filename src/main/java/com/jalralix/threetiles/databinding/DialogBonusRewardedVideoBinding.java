/*
 * Binds the views of the dialog_bonus_rewarded_video layout to typed public fields: three booster
 * image, counter and group sets, texts, buttons and animation views. Both inflate overloads end in
 * bind, and callers that already have an inflated root can call bind directly. bind runs
 * twenty-three lookups in field order and throws NullPointerException at the first absent view.
 * Only after all of them pass does it cast the root and construct the binding. The instance keeps
 * these references unchanged for its lifetime and holds no other state.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogBonusRewardedVideoBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot; it is the view bind received, after the
     * ConstraintLayout cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adBadge;

    @NonNull
    public final View background;

    @NonNull
    public final View bgBottom;

    @NonNull
    public final ImageView booster1;

    @NonNull
    public final ImageView booster2;

    @NonNull
    public final ImageView booster3;

    @NonNull
    public final TextView boosterCounter1;

    @NonNull
    public final TextView boosterCounter2;

    @NonNull
    public final TextView boosterCounter3;

    /**
     * The three Group fields are ConstraintLayout helpers rather than drawn views. Setting a
     * Group's visibility sets it on every view the layout lists for that group, which lets a whole
     * booster set be shown or hidden together.
     */
    @NonNull
    public final Group boosterGroup1;

    @NonNull
    public final Group boosterGroup2;

    @NonNull
    public final Group boosterGroup3;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final View contentBottom;

    @NonNull
    public final View contentTop;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TextView errorTitle;

    /**
     * icon and progress use the custom animation view type; if the layout gives either ID to
     * another view class, bind throws ClassCastException at that lookup.
     */
    @NonNull
    public final TrueLottieAnimationView icon;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button okBtn;

    @NonNull
    public final TrueLottieAnimationView progress;

    @NonNull
    public final Button retryBtn;

    @NonNull
    public final TextView title;

    /**
     * Private, so only bind creates instances, and only after checking every argument. The root
     * plus twenty-three views arrive by position; same-typed arguments such as booster1 to
     * booster3 or the three counters would compile in any order, so this list and the call in bind
     * must stay aligned.
     */
    private DialogBonusRewardedVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView adBadge, @NonNull View background, @NonNull View bgBottom,
            @NonNull ImageView booster1, @NonNull ImageView booster2, @NonNull ImageView booster3,
            @NonNull TextView boosterCounter1, @NonNull TextView boosterCounter2,
            @NonNull TextView boosterCounter3, @NonNull Group boosterGroup1,
            @NonNull Group boosterGroup2, @NonNull Group boosterGroup3, @NonNull ImageView closeBtn,
            @NonNull View contentBottom, @NonNull View contentTop, @NonNull TextView errorMessage,
            @NonNull TextView errorTitle, @NonNull TrueLottieAnimationView icon,
            @NonNull TextView message, @NonNull Button okBtn,
            @NonNull TrueLottieAnimationView progress, @NonNull Button retryBtn,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.adBadge = adBadge;
        this.background = background;
        this.bgBottom = bgBottom;
        this.booster1 = booster1;
        this.booster2 = booster2;
        this.booster3 = booster3;
        this.boosterCounter1 = boosterCounter1;
        this.boosterCounter2 = boosterCounter2;
        this.boosterCounter3 = boosterCounter3;
        this.boosterGroup1 = boosterGroup1;
        this.boosterGroup2 = boosterGroup2;
        this.boosterGroup3 = boosterGroup3;
        this.closeBtn = closeBtn;
        this.contentBottom = contentBottom;
        this.contentTop = contentTop;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.icon = icon;
        this.message = message;
        this.okBtn = okBtn;
        this.progress = progress;
        this.retryBtn = retryBtn;
        this.title = title;
    }

    /**
     * Returns the top view to hand to a dialog or add to a container. It is the same object passed
     * to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not converted into LayoutParams; whoever
     * adds the root somewhere supplies them.
     */
    @NonNull
    public static DialogBonusRewardedVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater only so the root gets LayoutParams of the parent's type.
     * Attaching is done separately with addView, so a true attachToParent requires a non-null
     * parent, or addView throws NullPointerException.
     */
    @NonNull
    public static DialogBonusRewardedVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false is needed: with true, inflate would return parent instead of the layout's
        // root, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.dialog_bonus_rewarded_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root whose subtree holds all the required IDs. The first absent view stops the
     * method, so at most one missing view is reported per call. For example, if boosterCounter2 is
     * absent, the message ends in package:id/boosterCounter2 and nothing after it is checked.
     */
    @NonNull
    public static DialogBonusRewardedVideoBinding bind(@NonNull View rootView) {
        // findChildViewById looks only below the root and returns null for a root that is not a
        // ViewGroup, so such a root fails at this first check. Its result is cast to the declared
        // type, so a view of the wrong class throws ClassCastException.
        @Nullable TextView adBadge = ViewBindings.findChildViewById(rootView, R.id.adBadge);
        if (adBadge == null) {
            // getResourceName gives the package:type/name text for the message, or throws
            // Resources.NotFoundException if the ID is unknown.
            String missingId = rootView.getResources().getResourceName(R.id.adBadge);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable View background = ViewBindings.findChildViewById(rootView, R.id.background);
        if (background == null) {
            String missingId = rootView.getResources().getResourceName(R.id.background);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable View bgBottom = ViewBindings.findChildViewById(rootView, R.id.bgBottom);
        if (bgBottom == null) {
            String missingId = rootView.getResources().getResourceName(R.id.bgBottom);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView booster1 = ViewBindings.findChildViewById(rootView, R.id.booster1);
        if (booster1 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.booster1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView booster2 = ViewBindings.findChildViewById(rootView, R.id.booster2);
        if (booster2 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.booster2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView booster3 = ViewBindings.findChildViewById(rootView, R.id.booster3);
        if (booster3 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.booster3);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView boosterCounter1 = ViewBindings.findChildViewById(rootView, R.id.boosterCounter1);
        if (boosterCounter1 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterCounter1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView boosterCounter2 = ViewBindings.findChildViewById(rootView, R.id.boosterCounter2);
        if (boosterCounter2 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterCounter2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView boosterCounter3 = ViewBindings.findChildViewById(rootView, R.id.boosterCounter3);
        if (boosterCounter3 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterCounter3);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Groups are View subclasses, so the same child lookup finds them.
        @Nullable Group boosterGroup1 = ViewBindings.findChildViewById(rootView, R.id.boosterGroup1);
        if (boosterGroup1 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterGroup1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable Group boosterGroup2 = ViewBindings.findChildViewById(rootView, R.id.boosterGroup2);
        if (boosterGroup2 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterGroup2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable Group boosterGroup3 = ViewBindings.findChildViewById(rootView, R.id.boosterGroup3);
        if (boosterGroup3 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterGroup3);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // closeBtn's ID constant comes from another package's R class, not the app's own. The
        // lookup succeeds only when that constant's value equals the ID the layout gives the close
        // button.
        @Nullable ImageView closeBtn = ViewBindings.findChildViewById(rootView, com.obnenor.advertizer.R.id.closeBtn);
        if (closeBtn == null) {
            String missingId = rootView.getResources().getResourceName(com.obnenor.advertizer.R.id.closeBtn);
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

        @Nullable TextView errorMessage = ViewBindings.findChildViewById(rootView, R.id.errorMessage);
        if (errorMessage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.errorMessage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView errorTitle = ViewBindings.findChildViewById(rootView, R.id.errorTitle);
        if (errorTitle == null) {
            String missingId = rootView.getResources().getResourceName(R.id.errorTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // icon is likewise looked up with another package's ID constant, which must match the
        // layout's ID for this view.
        @Nullable TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, sg.bigo.ads.R.id.icon);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(sg.bigo.ads.R.id.icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // message also uses an ID from another package's R class, under the same matching
        // requirement.
        @Nullable TextView message = ViewBindings.findChildViewById(rootView, com.bytedance.R.id.message);
        if (message == null) {
            String missingId = rootView.getResources().getResourceName(com.bytedance.R.id.message);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable Button okBtn = ViewBindings.findChildViewById(rootView, R.id.okBtn);
        if (okBtn == null) {
            String missingId = rootView.getResources().getResourceName(R.id.okBtn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progress == null) {
            String missingId = rootView.getResources().getResourceName(R.id.progress);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable Button retryBtn = ViewBindings.findChildViewById(rootView, R.id.retryBtn);
        if (retryBtn == null) {
            String missingId = rootView.getResources().getResourceName(R.id.retryBtn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // title is the last lookup and again uses another package's ID constant.
        @Nullable TextView title = ViewBindings.findChildViewById(rootView, sg.bigo.ads.R.id.title);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(sg.bigo.ads.R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after all lookups pass, so a root of another class throws
        // ClassCastException here instead of a missing-view message.
        return new DialogBonusRewardedVideoBinding((ConstraintLayout) rootView, adBadge, background,
                bgBottom, booster1, booster2, booster3, boosterCounter1, boosterCounter2,
                boosterCounter3, boosterGroup1, boosterGroup2, boosterGroup3, closeBtn,
                contentBottom, contentTop, errorMessage, errorTitle, icon, message, okBtn, progress,
                retryBtn, title);
    }
}
