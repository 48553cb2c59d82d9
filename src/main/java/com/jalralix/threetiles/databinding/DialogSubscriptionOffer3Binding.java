/*
 * Binds the views of one dialog layout to typed, final fields so callers can reach them without
 * their own lookups. The static inflate methods build the view tree from that layout and pass its
 * root to bind, which looks up each required child by resource id in a fixed order. bind returns a
 * populated instance only when every lookup succeeds. Otherwise it stops at the first missing id
 * and throws with that id's resource name. Each instance keeps no state beyond the view references
 * captured at construction.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.outline.OutlineAndShadowTextView;

import tile.master.connect.matching.game.R;

/**
 * Instances come only from bind, directly or through inflate, so every public field below is
 * non-null once an instance exists.
 */
public final class DialogSubscriptionOffer3Binding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; bind casts the view it is given to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final Space backgroundBottom;

  @NonNull
  public final Space backgroundTop;

  /**
   * Five Group fields are declared (1_1 to 1_3, 2_1 and 2_2), while the icon and title fields
   * below also include a 2_3 pair that has no Group of its own. A ConstraintLayout Group applies
   * visibility and elevation to the views it references as a set.
   */
  @NonNull
  public final Group booster11;

  @NonNull
  public final Group booster12;

  @NonNull
  public final Group booster13;

  @NonNull
  public final Group booster21;

  @NonNull
  public final Group booster22;

  @NonNull
  public final ImageView boosterIcon11;

  @NonNull
  public final ImageView boosterIcon12;

  @NonNull
  public final ImageView boosterIcon13;

  @NonNull
  public final ImageView boosterIcon21;

  @NonNull
  public final ImageView boosterIcon22;

  /**
   * The only icon without a matching Group field; it pairs with boosterTitle23NoAds.
   */
  @NonNull
  public final ImageView boosterIcon23NoAds;

  @NonNull
  public final OutlineAndShadowTextView boosterTitle11;

  @NonNull
  public final OutlineAndShadowTextView boosterTitle12;

  @NonNull
  public final OutlineAndShadowTextView boosterTitle13;

  @NonNull
  public final OutlineAndShadowTextView boosterTitle21;

  @NonNull
  public final OutlineAndShadowTextView boosterTitle22;

  @NonNull
  public final OutlineAndShadowTextView boosterTitle23NoAds;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Space contentRight;

  @NonNull
  public final ImageView header;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Typed as the custom animation view so callers can use its own API without a cast.
   */
  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final ImageView sparkle1;

  @NonNull
  public final ImageView sparkle2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View termsDivider;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final TextView title;

  /**
   * Private so that construction goes through bind, which has already checked every argument
   * against the view tree.
   */
  private DialogSubscriptionOffer3Binding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull Space backgroundBottom, @NonNull Space backgroundTop, @NonNull Group booster11,
      @NonNull Group booster12, @NonNull Group booster13, @NonNull Group booster21,
      @NonNull Group booster22, @NonNull ImageView boosterIcon11, @NonNull ImageView boosterIcon12,
      @NonNull ImageView boosterIcon13, @NonNull ImageView boosterIcon21,
      @NonNull ImageView boosterIcon22, @NonNull ImageView boosterIcon23NoAds,
      @NonNull OutlineAndShadowTextView boosterTitle11,
      @NonNull OutlineAndShadowTextView boosterTitle12,
      @NonNull OutlineAndShadowTextView boosterTitle13,
      @NonNull OutlineAndShadowTextView boosterTitle21,
      @NonNull OutlineAndShadowTextView boosterTitle22,
      @NonNull OutlineAndShadowTextView boosterTitle23NoAds, @NonNull Button buyBtn,
      @NonNull Button closeBtn, @NonNull Space contentRight, @NonNull ImageView header,
      @NonNull TextView price, @NonNull TextView privacyPolicy,
      @NonNull TrueLottieAnimationView progress, @NonNull ImageView sparkle1,
      @NonNull ImageView sparkle2, @NonNull TextView subtitle, @NonNull View termsDivider,
      @NonNull TextView termsOfUse, @NonNull TextView title) {
    // Plain assignment with no checks; the non-null guarantee rests on bind having returned early
    // for any null lookup.
    this.rootView = rootView;
    this.background = background;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.booster11 = booster11;
    this.booster12 = booster12;
    this.booster13 = booster13;
    this.booster21 = booster21;
    this.booster22 = booster22;
    this.boosterIcon11 = boosterIcon11;
    this.boosterIcon12 = boosterIcon12;
    this.boosterIcon13 = boosterIcon13;
    this.boosterIcon21 = boosterIcon21;
    this.boosterIcon22 = boosterIcon22;
    this.boosterIcon23NoAds = boosterIcon23NoAds;
    this.boosterTitle11 = boosterTitle11;
    this.boosterTitle12 = boosterTitle12;
    this.boosterTitle13 = boosterTitle13;
    this.boosterTitle21 = boosterTitle21;
    this.boosterTitle22 = boosterTitle22;
    this.boosterTitle23NoAds = boosterTitle23NoAds;
    this.buyBtn = buyBtn;
    this.closeBtn = closeBtn;
    this.contentRight = contentRight;
    this.header = header;
    this.price = price;
    this.privacyPolicy = privacyPolicy;
    this.progress = progress;
    this.sparkle1 = sparkle1;
    this.sparkle2 = sparkle2;
    this.subtitle = subtitle;
    this.termsDivider = termsDivider;
    this.termsOfUse = termsOfUse;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so callers can add it to a window or container.
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionOffer3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionOffer3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, even when a parent is given. The parent is
    // still used so the inflater can build LayoutParams for the root from the parent's type, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_subscription_offer_3, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionOffer3Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when the block is left early it still names the
    // view that was not found.
    int id;
    // Labeled block that acts as a single exit for failures: every break jumps past the return to
    // the error path at the end.
    missingId: {
      id = R.id.background;
      // ViewBindings.findChildViewById searches the children of rootView for the id and yields
      // null when no view matches; the result is assigned to the declared type without a runtime
      // type check at this point.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundBottom;
      Space backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      Space backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields. For example, if booster_1_1 is found but
      // booster_1_2 is absent, id equals R.id.booster_1_2 at the break, and the exception names
      // that entry. Any later ids are never checked.
      id = R.id.booster_1_1;
      Group booster11 = ViewBindings.findChildViewById(rootView, id);
      if (booster11 == null) {
        break missingId;
      }

      id = R.id.booster_1_2;
      Group booster12 = ViewBindings.findChildViewById(rootView, id);
      if (booster12 == null) {
        break missingId;
      }

      id = R.id.booster_1_3;
      Group booster13 = ViewBindings.findChildViewById(rootView, id);
      if (booster13 == null) {
        break missingId;
      }

      id = R.id.booster_2_1;
      Group booster21 = ViewBindings.findChildViewById(rootView, id);
      if (booster21 == null) {
        break missingId;
      }

      id = R.id.booster_2_2;
      Group booster22 = ViewBindings.findChildViewById(rootView, id);
      if (booster22 == null) {
        break missingId;
      }

      id = R.id.booster_icon_1_1;
      ImageView boosterIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon11 == null) {
        break missingId;
      }

      id = R.id.booster_icon_1_2;
      ImageView boosterIcon12 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon12 == null) {
        break missingId;
      }

      id = R.id.booster_icon_1_3;
      ImageView boosterIcon13 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon13 == null) {
        break missingId;
      }

      id = R.id.booster_icon_2_1;
      ImageView boosterIcon21 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon21 == null) {
        break missingId;
      }

      id = R.id.booster_icon_2_2;
      ImageView boosterIcon22 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon22 == null) {
        break missingId;
      }

      // The 2_3 icon and title ids carry a no_ads suffix, unlike the other booster ids.
      id = R.id.booster_icon_2_3_no_ads;
      ImageView boosterIcon23NoAds = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon23NoAds == null) {
        break missingId;
      }

      id = R.id.booster_title_1_1;
      OutlineAndShadowTextView boosterTitle11 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle11 == null) {
        break missingId;
      }

      id = R.id.booster_title_1_2;
      OutlineAndShadowTextView boosterTitle12 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle12 == null) {
        break missingId;
      }

      id = R.id.booster_title_1_3;
      OutlineAndShadowTextView boosterTitle13 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle13 == null) {
        break missingId;
      }

      id = R.id.booster_title_2_1;
      OutlineAndShadowTextView boosterTitle21 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle21 == null) {
        break missingId;
      }

      id = R.id.booster_title_2_2;
      OutlineAndShadowTextView boosterTitle22 = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle22 == null) {
        break missingId;
      }

      id = R.id.booster_title_2_3_no_ads;
      OutlineAndShadowTextView boosterTitle23NoAds = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle23NoAds == null) {
        break missingId;
      }

      // Two buttons are resolved: this one and closeBtn below; any click handling has to be set by
      // the caller on the returned fields.
      id = R.id.buyBtn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = com.obnenor.advertizer.R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentRight;
      Space contentRight = ViewBindings.findChildViewById(rootView, id);
      if (contentRight == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.ironsource.adqualitysdk.sdk.R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // A null from any of the remaining lookups leads to the same exception path as the earlier
      // ones.
      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sparkle1;
      ImageView sparkle1 = ViewBindings.findChildViewById(rootView, id);
      if (sparkle1 == null) {
        break missingId;
      }

      id = R.id.sparkle2;
      ImageView sparkle2 = ViewBindings.findChildViewById(rootView, id);
      if (sparkle2 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.termsDivider;
      View termsDivider = ViewBindings.findChildViewById(rootView, id);
      if (termsDivider == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups returned a view. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, even when every child was found.
      return new DialogSubscriptionOffer3Binding((ConstraintLayout) rootView, background,
          backgroundBottom, backgroundTop, booster11, booster12, booster13, booster21, booster22,
          boosterIcon11, boosterIcon12, boosterIcon13, boosterIcon21, boosterIcon22,
          boosterIcon23NoAds, boosterTitle11, boosterTitle12, boosterTitle13, boosterTitle21,
          boosterTitle22, boosterTitle23NoAds, buyBtn, closeBtn, contentRight, header, price,
          privacyPolicy, progress, sparkle1, sparkle2, subtitle, termsDivider, termsOfUse, title);
    }
    // Converts the numeric id back into its full resource name, in package:type/entry form, so the
    // message is readable; getResourceName throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception instead of returning null, so callers never get a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
