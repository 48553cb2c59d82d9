/*
 * Binds the views of the dialog_booster_unlocked layout to typed public fields: the booster image,
 * four ray images, a count text, title, button and background views. Both inflate overloads end in
 * bind, which looks up each child by ID in field order and throws on the first absent one. The
 * layout's top view is stored twice, as the private rootView returned by getRoot and as the public
 * root field, and both refer to one object. After construction the instance only holds these
 * references.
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

import tile.master.connect.matching.game.R;

public final class DialogBoosterUnlockedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final View backgroundColor;

    @NonNull
    public final ImageView booster;

    @NonNull
    public final ImageView boosterRays1;

    @NonNull
    public final ImageView boosterRays2;

    @NonNull
    public final ImageView boosterRays3;

    @NonNull
    public final ImageView boosterRays4;

    @NonNull
    public final TextView numberOfBoosters;

    @NonNull
    public final Button okBtn;

    @NonNull
    public final ImageView rays;

    /**
     * Refers to the same object as rootView and getRoot(); bind passes its single cast root for
     * both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView altero;

    /**
     * Private, so instances come only from bind. Same-typed arguments, such as the four
     * boosterRays ImageViews, are matched by position alone, so this list must stay in the same
     * order as the call in bind.
     */
    private DialogBoosterUnlockedBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout background, @NonNull View backgroundColor,
            @NonNull ImageView booster, @NonNull ImageView boosterRays1,
            @NonNull ImageView boosterRays2, @NonNull ImageView boosterRays3,
            @NonNull ImageView boosterRays4, @NonNull TextView numberOfBoosters,
            @NonNull Button okBtn, @NonNull ImageView rays, @NonNull ConstraintLayout root,
            @NonNull TextView title, @NonNull ImageView altero) {
        this.rootView = rootView;
        this.background = background;
        this.backgroundColor = backgroundColor;
        this.booster = booster;
        this.boosterRays1 = boosterRays1;
        this.boosterRays2 = boosterRays2;
        this.boosterRays3 = boosterRays3;
        this.boosterRays4 = boosterRays4;
        this.numberOfBoosters = numberOfBoosters;
        this.okBtn = okBtn;
        this.rays = rays;
        this.root = root;
        this.title = title;
        this.altero = altero;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into LayoutParams; they come
     * from whoever attaches the root later.
     */
    @NonNull
    public static DialogBoosterUnlockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only shapes the root's LayoutParams during inflation. Attaching is done with addView,
     * so attachToParent set to true needs a non-null parent, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static DialogBoosterUnlockedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is required here: with true, inflate returns parent rather than the layout's root,
        // so bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.dialog_booster_unlocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first absent child ends the method with NullPointerException, and views after it are not
     * checked. For example, a missing boosterRays3 produces a message ending in
     * package:id/boosterRays3, with boosterRays4 never looked up.
     */
    @NonNull
    public static DialogBoosterUnlockedBinding bind(@NonNull View rootView) {
        // findChildViewById searches only below the root and returns null for a root that is not a
        // ViewGroup, which fails here. A view under this ID that is not a FrameLayout throws
        // ClassCastException at this assignment.
        @Nullable FrameLayout background = ViewBindings.findChildViewById(rootView, R.id.background);
        if (background == null) {
            String missingId = rootView.getResources().getResourceName(R.id.background);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable View backgroundColor = ViewBindings.findChildViewById(rootView, R.id.backgroundColor);
        if (backgroundColor == null) {
            String missingId = rootView.getResources().getResourceName(R.id.backgroundColor);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView booster = ViewBindings.findChildViewById(rootView, R.id.booster);
        if (booster == null) {
            String missingId = rootView.getResources().getResourceName(R.id.booster);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView boosterRays1 = ViewBindings.findChildViewById(rootView, R.id.boosterRays1);
        if (boosterRays1 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterRays1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView boosterRays2 = ViewBindings.findChildViewById(rootView, R.id.boosterRays2);
        if (boosterRays2 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterRays2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView boosterRays3 = ViewBindings.findChildViewById(rootView, R.id.boosterRays3);
        if (boosterRays3 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterRays3);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView boosterRays4 = ViewBindings.findChildViewById(rootView, R.id.boosterRays4);
        if (boosterRays4 == null) {
            String missingId = rootView.getResources().getResourceName(R.id.boosterRays4);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable TextView numberOfBoosters = ViewBindings.findChildViewById(rootView, R.id.numberOfBoosters);
        if (numberOfBoosters == null) {
            String missingId = rootView.getResources().getResourceName(R.id.numberOfBoosters);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable Button okBtn = ViewBindings.findChildViewById(rootView, R.id.okBtn);
        if (okBtn == null) {
            String missingId = rootView.getResources().getResourceName(R.id.okBtn);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView rays = ViewBindings.findChildViewById(rootView, R.id.rays);
        if (rays == null) {
            String missingId = rootView.getResources().getResourceName(R.id.rays);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // root is the layout's top view, which findChildViewById does not search. It is therefore
        // taken by cast instead of lookup and has no missing-view check. A root of another type
        // throws ClassCastException here, before title and altero are checked.
        ConstraintLayout root = (ConstraintLayout) rootView;

        // title's ID constant comes from another package's R class; the view is found only if that
        // value equals the ID the layout assigns to it.
        @Nullable TextView title = ViewBindings.findChildViewById(rootView, sg.bigo.ads.R.id.title);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(sg.bigo.ads.R.id.title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        @Nullable ImageView altero = ViewBindings.findChildViewById(rootView, R.id.altero);
        if (altero == null) {
            String missingId = rootView.getResources().getResourceName(R.id.altero);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // root is passed twice, once as rootView for getRoot and once as the public root field.
        return new DialogBoosterUnlockedBinding(root, background, backgroundColor, booster,
                boosterRays1, boosterRays2, boosterRays3, boosterRays4, numberOfBoosters, okBtn,
                rays, root, title, altero);
    }
}
