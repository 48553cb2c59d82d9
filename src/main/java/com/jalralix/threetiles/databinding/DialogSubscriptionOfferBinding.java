/*
 * Binds the views of the subscription offer dialog layout to typed fields so callers can reach
 * each one without looking it up again. The inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind finds each required view by id, one after another in a
 * fixed order, and stops at the first one that is absent. If all are found, bind wraps them in an
 * instance whose fields never change; otherwise it reports the first missing id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.outline.OutlinedTextView;

import tile.master.connect.matching.game.R;

/**
 * Each instance holds one reference per view of a single inflated tree. All fields are final and
 * are set once, so a binding always points at the tree it was built from, even after that tree
 * leaves the window.
 */
public final class DialogSubscriptionOfferBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root is read through the ViewBinding
   * interface while the child views are public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageView bgNoAds;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final ImageView decorBottomLeft;

  @NonNull
  public final ImageView decorBottomRight;

  @NonNull
  public final View dim;

  @NonNull
  public final TextView divider;

  /**
   * Each groupBonus field is a ConstraintLayout Group, a helper that draws nothing itself; setting
   * its visibility applies to every view it references, so one call can show or hide a whole bonus
   * row.
   */
  @NonNull
  public final Group groupBonus1;

  @NonNull
  public final Group groupBonus2;

  @NonNull
  public final Group groupBonus3;

  @NonNull
  public final Group groupBonus4;

  @NonNull
  public final Group groupBonus5;

  @NonNull
  public final Group groupBonus6;

  /**
   * Declared as the custom TrueLottieAnimationView subtype, so bind requires the view with this id
   * to be of that class or a subclass of it.
   */
  @NonNull
  public final TrueLottieAnimationView header;

  @NonNull
  public final ImageView imvBonus1;

  @NonNull
  public final ImageView imvBonus2;

  @NonNull
  public final ImageView imvBonus3;

  @NonNull
  public final ImageView imvBonus4;

  @NonNull
  public final ImageView imvBonus5;

  @NonNull
  public final ImageView imvBonus6;

  @NonNull
  public final ImageView imvGlow;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView noAds;

  /**
   * The fourteen particle fields are declared in string order of their names, which puts
   * particle10 to particle14 between particle1 and particle2; the constructor parameters and the
   * lookups in bind follow the same order.
   */
  @NonNull
  public final ImageView particle1;

  @NonNull
  public final ImageView particle10;

  @NonNull
  public final ImageView particle11;

  @NonNull
  public final ImageView particle12;

  @NonNull
  public final ImageView particle13;

  @NonNull
  public final ImageView particle14;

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
  public final ImageView particle7;

  @NonNull
  public final ImageView particle8;

  @NonNull
  public final ImageView particle9;

  @NonNull
  public final TextView price;

  /**
   * A plain LottieAnimationView, unlike header, so any view of that class or a subclass satisfies
   * this lookup.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final View safeTopView;

  @NonNull
  public final TextView title;

  /**
   * The six tvBonus fields use the custom OutlinedTextView type, as does tvNoAds, while the other
   * text fields are plain TextView.
   */
  @NonNull
  public final OutlinedTextView tvBonus1;

  @NonNull
  public final OutlinedTextView tvBonus2;

  @NonNull
  public final OutlinedTextView tvBonus3;

  @NonNull
  public final OutlinedTextView tvBonus4;

  @NonNull
  public final OutlinedTextView tvBonus5;

  @NonNull
  public final OutlinedTextView tvBonus6;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final OutlinedTextView tvNoAds;

  @NonNull
  public final TextView tvNoPayments;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  /**
   * Private, so bind is the only way to build an instance, and every argument it passes has
   * already passed a null check there.
   */
  private DialogSubscriptionOfferBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull View bgBottom, @NonNull ImageView bgNoAds, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout content, @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull Button continueBtn, @NonNull ImageView decorBottomLeft,
      @NonNull ImageView decorBottomRight, @NonNull View dim, @NonNull TextView divider,
      @NonNull Group groupBonus1, @NonNull Group groupBonus2, @NonNull Group groupBonus3,
      @NonNull Group groupBonus4, @NonNull Group groupBonus5, @NonNull Group groupBonus6,
      @NonNull TrueLottieAnimationView header, @NonNull ImageView imvBonus1,
      @NonNull ImageView imvBonus2, @NonNull ImageView imvBonus3, @NonNull ImageView imvBonus4,
      @NonNull ImageView imvBonus5, @NonNull ImageView imvBonus6, @NonNull ImageView imvGlow,
      @NonNull TextView message, @NonNull ImageView noAds, @NonNull ImageView particle1,
      @NonNull ImageView particle10, @NonNull ImageView particle11, @NonNull ImageView particle12,
      @NonNull ImageView particle13, @NonNull ImageView particle14, @NonNull ImageView particle2,
      @NonNull ImageView particle3, @NonNull ImageView particle4, @NonNull ImageView particle5,
      @NonNull ImageView particle6, @NonNull ImageView particle7, @NonNull ImageView particle8,
      @NonNull ImageView particle9, @NonNull TextView price, @NonNull LottieAnimationView progress,
      @NonNull View safeTopView, @NonNull TextView title, @NonNull OutlinedTextView tvBonus1,
      @NonNull OutlinedTextView tvBonus2, @NonNull OutlinedTextView tvBonus3,
      @NonNull OutlinedTextView tvBonus4, @NonNull OutlinedTextView tvBonus5,
      @NonNull OutlinedTextView tvBonus6, @NonNull TextView tvClose,
      @NonNull OutlinedTextView tvNoAds, @NonNull TextView tvNoPayments,
      @NonNull TextView tvPrivacy, @NonNull TextView tvTerms) {
    // Plain stores with no checks and no lookups; all validation happens in bind before this runs.
    this.rootView = rootView;
    this.background = background;
    this.bgBottom = bgBottom;
    this.bgNoAds = bgNoAds;
    this.btnClose = btnClose;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.continueBtn = continueBtn;
    this.decorBottomLeft = decorBottomLeft;
    this.decorBottomRight = decorBottomRight;
    this.dim = dim;
    this.divider = divider;
    this.groupBonus1 = groupBonus1;
    this.groupBonus2 = groupBonus2;
    this.groupBonus3 = groupBonus3;
    this.groupBonus4 = groupBonus4;
    this.groupBonus5 = groupBonus5;
    this.groupBonus6 = groupBonus6;
    this.header = header;
    this.imvBonus1 = imvBonus1;
    this.imvBonus2 = imvBonus2;
    this.imvBonus3 = imvBonus3;
    this.imvBonus4 = imvBonus4;
    this.imvBonus5 = imvBonus5;
    this.imvBonus6 = imvBonus6;
    this.imvGlow = imvGlow;
    this.message = message;
    this.noAds = noAds;
    this.particle1 = particle1;
    this.particle10 = particle10;
    this.particle11 = particle11;
    this.particle12 = particle12;
    this.particle13 = particle13;
    this.particle14 = particle14;
    this.particle2 = particle2;
    this.particle3 = particle3;
    this.particle4 = particle4;
    this.particle5 = particle5;
    this.particle6 = particle6;
    this.particle7 = particle7;
    this.particle8 = particle8;
    this.particle9 = particle9;
    this.price = price;
    this.progress = progress;
    this.safeTopView = safeTopView;
    this.title = title;
    this.tvBonus1 = tvBonus1;
    this.tvBonus2 = tvBonus2;
    this.tvBonus3 = tvBonus3;
    this.tvBonus4 = tvBonus4;
    this.tvBonus5 = tvBonus5;
    this.tvBonus6 = tvBonus6;
    this.tvClose = tvClose;
    this.tvNoAds = tvNoAds;
    this.tvNoPayments = tvNoPayments;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, the type bind casts the root to, so
   * callers can use it as a FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, leaving the caller to add the root to a window or dialog.
   */
  @NonNull
  public static DialogSubscriptionOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the layout gets no LayoutParams from a
    // container, and the addView branch below never runs.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build LayoutParams for the root. attachToParent
   * then decides whether the root is also added to that parent.
   */
  @NonNull
  public static DialogSubscriptionOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater never attaches the root itself. Attaching is done
    // below, after inflation, so the value returned is always the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_subscription_offer, parent, false);
    // A true flag requires a non-null parent; with a null parent this call throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the views are found in the same tree whether or not it
    // was added to the parent.
    return bind(root);
  }

  /**
   * Takes the root of an already inflated dialog_subscription_offer layout. It returns a binding
   * only when every required child id is found beneath rootView; otherwise it throws.
   */
  @NonNull
  public static DialogSubscriptionOfferBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when the block is left early it holds exactly the
    // id that failed.
    int id;
    // Labeled block used as an early exit. Each failed lookup breaks out to the error path after
    // the block, while full success returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      // ViewBindings.findChildViewById searches rootView's descendants for this id and returns
      // null when none matches. Lookups stop at the first null, so a later missing view is
      // reported only once the earlier ones exist.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bgNoAds;
      ImageView bgNoAds = ViewBindings.findChildViewById(rootView, id);
      if (bgNoAds == null) {
        break missingId;
      }

      // This id constant is read from the R class of another package rather than the app's own.
      // The lookup succeeds only if its value equals the id the layout gives this view.
      id = com.ironsource.adqualitysdk.sdk.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Again an R class of another package supplies the id. The result must be a
      // ConstraintLayout, the type of the content field.
      id = com.bytedance.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentBottom;
      View contentBottom = ViewBindings.findChildViewById(rootView, id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.contentTop;
      View contentTop = ViewBindings.findChildViewById(rootView, id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.decorBottomLeft;
      ImageView decorBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (decorBottomLeft == null) {
        break missingId;
      }

      id = R.id.decorBottomRight;
      ImageView decorBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (decorBottomRight == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts the found view to Group. A view with
      // this id but of another class throws ClassCastException here, not the missing-view
      // NullPointerException.
      id = R.id.groupBonus1;
      Group groupBonus1 = ViewBindings.findChildViewById(rootView, id);
      if (groupBonus1 == null) {
        break missingId;
      }

      id = R.id.groupBonus2;
      Group groupBonus2 = ViewBindings.findChildViewById(rootView, id);
      if (groupBonus2 == null) {
        break missingId;
      }

      id = R.id.groupBonus3;
      Group groupBonus3 = ViewBindings.findChildViewById(rootView, id);
      if (groupBonus3 == null) {
        break missingId;
      }

      id = R.id.groupBonus4;
      Group groupBonus4 = ViewBindings.findChildViewById(rootView, id);
      if (groupBonus4 == null) {
        break missingId;
      }

      id = R.id.groupBonus5;
      Group groupBonus5 = ViewBindings.findChildViewById(rootView, id);
      if (groupBonus5 == null) {
        break missingId;
      }

      id = R.id.groupBonus6;
      Group groupBonus6 = ViewBindings.findChildViewById(rootView, id);
      if (groupBonus6 == null) {
        break missingId;
      }

      id = R.id.header;
      TrueLottieAnimationView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imvBonus1;
      ImageView imvBonus1 = ViewBindings.findChildViewById(rootView, id);
      if (imvBonus1 == null) {
        break missingId;
      }

      id = R.id.imvBonus2;
      ImageView imvBonus2 = ViewBindings.findChildViewById(rootView, id);
      if (imvBonus2 == null) {
        break missingId;
      }

      id = R.id.imvBonus3;
      ImageView imvBonus3 = ViewBindings.findChildViewById(rootView, id);
      if (imvBonus3 == null) {
        break missingId;
      }

      id = R.id.imvBonus4;
      ImageView imvBonus4 = ViewBindings.findChildViewById(rootView, id);
      if (imvBonus4 == null) {
        break missingId;
      }

      id = R.id.imvBonus5;
      ImageView imvBonus5 = ViewBindings.findChildViewById(rootView, id);
      if (imvBonus5 == null) {
        break missingId;
      }

      id = R.id.imvBonus6;
      ImageView imvBonus6 = ViewBindings.findChildViewById(rootView, id);
      if (imvBonus6 == null) {
        break missingId;
      }

      id = R.id.imvGlow;
      ImageView imvGlow = ViewBindings.findChildViewById(rootView, id);
      if (imvGlow == null) {
        break missingId;
      }

      // The id for message comes from an R class of another package; the same match rule applies
      // as for btnClose and content.
      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noAds;
      ImageView noAds = ViewBindings.findChildViewById(rootView, id);
      if (noAds == null) {
        break missingId;
      }

      // Lookup order follows the string order of the field names, so particle10 is checked before
      // particle2. If particle1 exists but particle10 is absent, the error names particle10 even
      // when particle2 to particle9 are absent too.
      id = R.id.particle1;
      ImageView particle1 = ViewBindings.findChildViewById(rootView, id);
      if (particle1 == null) {
        break missingId;
      }

      id = R.id.particle10;
      ImageView particle10 = ViewBindings.findChildViewById(rootView, id);
      if (particle10 == null) {
        break missingId;
      }

      id = R.id.particle11;
      ImageView particle11 = ViewBindings.findChildViewById(rootView, id);
      if (particle11 == null) {
        break missingId;
      }

      id = R.id.particle12;
      ImageView particle12 = ViewBindings.findChildViewById(rootView, id);
      if (particle12 == null) {
        break missingId;
      }

      id = R.id.particle13;
      ImageView particle13 = ViewBindings.findChildViewById(rootView, id);
      if (particle13 == null) {
        break missingId;
      }

      id = R.id.particle14;
      ImageView particle14 = ViewBindings.findChildViewById(rootView, id);
      if (particle14 == null) {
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

      id = R.id.particle7;
      ImageView particle7 = ViewBindings.findChildViewById(rootView, id);
      if (particle7 == null) {
        break missingId;
      }

      id = R.id.particle8;
      ImageView particle8 = ViewBindings.findChildViewById(rootView, id);
      if (particle8 == null) {
        break missingId;
      }

      id = R.id.particle9;
      ImageView particle9 = ViewBindings.findChildViewById(rootView, id);
      if (particle9 == null) {
        break missingId;
      }

      // The price id is also taken from an R class outside the app package.
      id = com.ironsource.adqualitysdk.sdk.R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      // title's id comes from a third R class outside the app package; a mismatch ends binding
      // here.
      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvBonus1;
      OutlinedTextView tvBonus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus1 == null) {
        break missingId;
      }

      id = R.id.tvBonus2;
      OutlinedTextView tvBonus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus2 == null) {
        break missingId;
      }

      id = R.id.tvBonus3;
      OutlinedTextView tvBonus3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus3 == null) {
        break missingId;
      }

      id = R.id.tvBonus4;
      OutlinedTextView tvBonus4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus4 == null) {
        break missingId;
      }

      id = R.id.tvBonus5;
      OutlinedTextView tvBonus5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus5 == null) {
        break missingId;
      }

      id = R.id.tvBonus6;
      OutlinedTextView tvBonus6 = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus6 == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvNoAds;
      OutlinedTextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tvNoPayments;
      TextView tvNoPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayments == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other class throws ClassCastException
      // even when every child was found.
      return new DialogSubscriptionOfferBinding((FrameLayout) rootView, background, bgBottom,
          bgNoAds, btnClose, content, contentBottom, contentTop, continueBtn, decorBottomLeft,
          decorBottomRight, dim, divider, groupBonus1, groupBonus2, groupBonus3, groupBonus4,
          groupBonus5, groupBonus6, header, imvBonus1, imvBonus2, imvBonus3, imvBonus4, imvBonus5,
          imvBonus6, imvGlow, message, noAds, particle1, particle10, particle11, particle12,
          particle13, particle14, particle2, particle3, particle4, particle5, particle6, particle7,
          particle8, particle9, price, progress, safeTopView, title, tvBonus1, tvBonus2, tvBonus3,
          tvBonus4, tvBonus5, tvBonus6, tvClose, tvNoAds, tvNoPayments, tvPrivacy, tvTerms);
    }
    // Turns the failing int id into its resource name, of the form package:id/entry, for the
    // message. For example, a missing dim view leaves id at R.id.dim, so the name ends in id/dim.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so callers see one NullPointerException type whatever view is
    // missing, with the id's resource name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
