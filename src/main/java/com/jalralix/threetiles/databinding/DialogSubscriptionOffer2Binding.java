/*
 * Wraps an inflated subscription-offer dialog layout, whose root is a FrameLayout, and keeps typed
 * references to its named child views, so callers can skip repeated lookups. The two inflate
 * methods build the view tree from the layout resource and hand it to bind. bind resolves every
 * required child id in a fixed order and only builds the binding once all have been found. The
 * first id that cannot be found aborts the whole bind with an exception naming that id. Fields are
 * final and set only by the private constructor, so a binding never changes which views it points
 * to.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class DialogSubscriptionOffer2Binding implements ViewBinding {
  /**
   * The root returned by getRoot; kept private so callers reach the tree through that accessor. It
   * is typed as FrameLayout because bind casts the view it is given to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  /**
   * The six booster groups follow one suffix scheme, from 1_1 to 2_3, shared with the
   * boosterAmount and boosterIcon fields below. A maintainer who adds or removes a slot has to
   * keep all three sets, their ids and the bind lookups in step.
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
  public final Group booster23;

  /**
   * The amount labels use the project's own OutlineAndShadowTextView rather than a plain TextView.
   * bind assigns the found view to this type, so the layout must declare that class for each of
   * these ids.
   */
  @NonNull
  public final OutlineAndShadowTextView boosterAmount11;

  @NonNull
  public final OutlineAndShadowTextView boosterAmount12;

  @NonNull
  public final OutlineAndShadowTextView boosterAmount13;

  @NonNull
  public final OutlineAndShadowTextView boosterAmount21;

  @NonNull
  public final OutlineAndShadowTextView boosterAmount22;

  @NonNull
  public final OutlineAndShadowTextView boosterAmount23;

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

  @NonNull
  public final ImageView boosterIcon23;

  @NonNull
  public final View boostersBackground;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView closeLink;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView noAdsBackground;

  @NonNull
  public final ImageView noAdsIcon;

  @NonNull
  public final OutlineAndShadowTextView noAdsRibbon;

  /**
   * Six particle image views, each looked up by its own id and required like every other field. A
   * layout without any one of them fails bind.
   */
  @NonNull
  public final ImageView particle1;

  @NonNull
  public final ImageView particle2;

  @NonNull
  public final ImageView particle3;

  @NonNull
  public final ImageView particle4;

  @NonNull
  public final ImageView particle5;

  @NonNull
  public final ImageView particle6;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Typed as the project's TrueLottieAnimationView. The layout element with this id must be that
   * class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final OutlineAndShadowTextView rewardTitle;

  @NonNull
  public final View termsDivider;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final OutlineAndShadowTextView title;

  /**
   * Only bind calls this constructor, passing views it has already checked for null. The argument
   * order must match the call in bind exactly, since many parameters share a type and a swap would
   * still compile.
   */
  private DialogSubscriptionOffer2Binding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull Group booster11, @NonNull Group booster12, @NonNull Group booster13,
      @NonNull Group booster21, @NonNull Group booster22, @NonNull Group booster23,
      @NonNull OutlineAndShadowTextView boosterAmount11, @NonNull OutlineAndShadowTextView boosterAmount12,
      @NonNull OutlineAndShadowTextView boosterAmount13, @NonNull OutlineAndShadowTextView boosterAmount21,
      @NonNull OutlineAndShadowTextView boosterAmount22, @NonNull OutlineAndShadowTextView boosterAmount23,
      @NonNull ImageView boosterIcon11, @NonNull ImageView boosterIcon12,
      @NonNull ImageView boosterIcon13, @NonNull ImageView boosterIcon21,
      @NonNull ImageView boosterIcon22, @NonNull ImageView boosterIcon23,
      @NonNull View boostersBackground, @NonNull Button buyBtn, @NonNull ImageButton closeBtn,
      @NonNull TextView closeLink, @NonNull ConstraintLayout content, @NonNull ImageView header,
      @NonNull ImageView noAdsBackground, @NonNull ImageView noAdsIcon,
      @NonNull OutlineAndShadowTextView noAdsRibbon, @NonNull ImageView particle1,
      @NonNull ImageView particle2, @NonNull ImageView particle3, @NonNull ImageView particle4,
      @NonNull ImageView particle5, @NonNull ImageView particle6, @NonNull TextView price,
      @NonNull TextView privacyPolicy, @NonNull TrueLottieAnimationView progress,
      @NonNull OutlineAndShadowTextView rewardTitle, @NonNull View termsDivider,
      @NonNull TextView termsOfUse, @NonNull OutlineAndShadowTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.booster11 = booster11;
    this.booster12 = booster12;
    this.booster13 = booster13;
    this.booster21 = booster21;
    this.booster22 = booster22;
    this.booster23 = booster23;
    this.boosterAmount11 = boosterAmount11;
    this.boosterAmount12 = boosterAmount12;
    this.boosterAmount13 = boosterAmount13;
    this.boosterAmount21 = boosterAmount21;
    this.boosterAmount22 = boosterAmount22;
    this.boosterAmount23 = boosterAmount23;
    this.boosterIcon11 = boosterIcon11;
    this.boosterIcon12 = boosterIcon12;
    this.boosterIcon13 = boosterIcon13;
    this.boosterIcon21 = boosterIcon21;
    this.boosterIcon22 = boosterIcon22;
    this.boosterIcon23 = boosterIcon23;
    this.boostersBackground = boostersBackground;
    this.buyBtn = buyBtn;
    this.closeBtn = closeBtn;
    this.closeLink = closeLink;
    this.content = content;
    this.header = header;
    this.noAdsBackground = noAdsBackground;
    this.noAdsIcon = noAdsIcon;
    this.noAdsRibbon = noAdsRibbon;
    this.particle1 = particle1;
    this.particle2 = particle2;
    this.particle3 = particle3;
    this.particle4 = particle4;
    this.particle5 = particle5;
    this.particle6 = particle6;
    this.price = price;
    this.privacyPolicy = privacyPolicy;
    this.progress = progress;
    this.rewardTitle = rewardTitle;
    this.termsDivider = termsDivider;
    this.termsOfUse = termsOfUse;
    this.title = title;
  }

  /**
   * Returns the same FrameLayout given to bind, unchanged. That is the view a caller hands to a
   * dialog or adds to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root is inflated without a parent, so no LayoutParams are
   * generated for it from a container.
   */
  @NonNull
  public static DialogSubscriptionOffer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException. When it is false, parent may be null and is only used during inflation.
   */
  @NonNull
  public static DialogSubscriptionOffer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false, so the returned view is the layout's own root and
    // not the parent. That keeps the cast to FrameLayout in bind valid. A non-null parent still
    // lets the inflater build LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_subscription_offer_2, parent, false);
    // The root is attached here, after inflation, so it joins the parent as its last child. The
    // binding still wraps the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so an exception for a missing view is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the final step casts it to FrameLayout, so a different root type throws
   * ClassCastException even when every child id resolves.
   */
  @NonNull
  public static DialogSubscriptionOffer2Binding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the loop exits with this
    // variable still set to that id, and the error path uses it to build the message.
    int id;
    // Labeled block used as a single exit for every failed lookup. Each break skips the
    // constructor call and drops to the error path below, so no partly filled binding is ever
    // created.
    missingId: {
      id = R.id.background;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when the id is absent. Each null check that follows depends on that null
      // result.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several views are missing, the error names only
      // the first one in this sequence.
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

      id = R.id.booster_2_3;
      Group booster23 = ViewBindings.findChildViewById(rootView, id);
      if (booster23 == null) {
        break missingId;
      }

      id = R.id.booster_amount_1_1;
      OutlineAndShadowTextView boosterAmount11 = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount11 == null) {
        break missingId;
      }

      id = R.id.booster_amount_1_2;
      OutlineAndShadowTextView boosterAmount12 = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount12 == null) {
        break missingId;
      }

      id = R.id.booster_amount_1_3;
      OutlineAndShadowTextView boosterAmount13 = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount13 == null) {
        break missingId;
      }

      id = R.id.booster_amount_2_1;
      OutlineAndShadowTextView boosterAmount21 = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount21 == null) {
        break missingId;
      }

      id = R.id.booster_amount_2_2;
      OutlineAndShadowTextView boosterAmount22 = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount22 == null) {
        break missingId;
      }

      id = R.id.booster_amount_2_3;
      OutlineAndShadowTextView boosterAmount23 = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount23 == null) {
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

      id = R.id.booster_icon_2_3;
      ImageView boosterIcon23 = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon23 == null) {
        break missingId;
      }

      id = R.id.boostersBackground;
      View boostersBackground = ViewBindings.findChildViewById(rootView, id);
      if (boostersBackground == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      // This id constant is read from a different package's R class than most ids here. It must
      // resolve to the same id value the layout assigns to the close button, or the lookup returns
      // null and bind fails.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.closeLink;
      TextView closeLink = ViewBindings.findChildViewById(rootView, id);
      if (closeLink == null) {
        break missingId;
      }

      // Like closeBtn, this id comes from another package's R class. The view found must also be a
      // ConstraintLayout to match the declared local type.
      id = com.bytedance.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.noAdsBackground;
      ImageView noAdsBackground = ViewBindings.findChildViewById(rootView, id);
      if (noAdsBackground == null) {
        break missingId;
      }

      id = R.id.noAdsIcon;
      ImageView noAdsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noAdsIcon == null) {
        break missingId;
      }

      id = R.id.noAdsRibbon;
      OutlineAndShadowTextView noAdsRibbon = ViewBindings.findChildViewById(rootView, id);
      if (noAdsRibbon == null) {
        break missingId;
      }

      id = R.id.particle1;
      ImageView particle1 = ViewBindings.findChildViewById(rootView, id);
      if (particle1 == null) {
        break missingId;
      }

      id = R.id.particle2;
      ImageView particle2 = ViewBindings.findChildViewById(rootView, id);
      if (particle2 == null) {
        break missingId;
      }

      id = R.id.particle3;
      ImageView particle3 = ViewBindings.findChildViewById(rootView, id);
      if (particle3 == null) {
        break missingId;
      }

      id = R.id.particle4;
      ImageView particle4 = ViewBindings.findChildViewById(rootView, id);
      if (particle4 == null) {
        break missingId;
      }

      id = R.id.particle5;
      ImageView particle5 = ViewBindings.findChildViewById(rootView, id);
      if (particle5 == null) {
        break missingId;
      }

      id = R.id.particle6;
      ImageView particle6 = ViewBindings.findChildViewById(rootView, id);
      if (particle6 == null) {
        break missingId;
      }

      // The price id is taken from yet another package's R class. Renaming or removing that id
      // where it is declared would break this lookup even if the layout file is untouched.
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

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rewardTitle;
      OutlineAndShadowTextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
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

      // The last lookup, and again an id from another package's R class. Only after it succeeds
      // are all the required views known to be non-null.
      id = sg.bigo.ads.R.id.title;
      OutlineAndShadowTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast applies to the root itself, which
      // the child lookups never checked.
      return new DialogSubscriptionOffer2Binding((FrameLayout) rootView, background, booster11,
          booster12, booster13, booster21, booster22, booster23, boosterAmount11, boosterAmount12,
          boosterAmount13, boosterAmount21, boosterAmount22, boosterAmount23, boosterIcon11,
          boosterIcon12, boosterIcon13, boosterIcon21, boosterIcon22, boosterIcon23,
          boostersBackground, buyBtn, closeBtn, closeLink, content, header, noAdsBackground,
          noAdsIcon, noAdsRibbon, particle1, particle2, particle3, particle4, particle5,
          particle6, price, privacyPolicy, progress, rewardTitle, termsDivider, termsOfUse, title);
    }
    // Converts the numeric id of the first failed lookup into its full resource name, so the
    // message identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never receive a binding
    // with absent views. A layout that lacks any required id fails here every time it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
