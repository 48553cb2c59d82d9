/*
 * Binds the dialog_tle_game_pass layout: thirteen children plus a ConstraintLayout root. inflate
 * creates the tree and hands it to bind, which resolves ids in field order and builds the binding
 * only if every one is found. Six of the ids (closeBtn, content, icon, message, price, title) are
 * read from other packages' R classes rather than the app's own. Two children, icon and progress,
 * must be TrueLottieAnimationView.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogTleGamePassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final View dim;

  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView price;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller and every argument has already passed its lookup.
   */
  private DialogTleGamePassBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bgBottom, @NonNull Button buyBtn, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout content, @NonNull View contentBottom, @NonNull View contentTop,
      @NonNull View dim, @NonNull TrueLottieAnimationView icon, @NonNull TextView message,
      @NonNull TextView price, @NonNull TrueLottieAnimationView progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.bgBottom = bgBottom;
    this.buyBtn = buyBtn;
    this.closeBtn = closeBtn;
    this.content = content;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.dim = dim;
    this.icon = icon;
    this.message = message;
    this.price = price;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTleGamePassBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and the XML root's layout params are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTleGamePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only shapes layout params, and attaching is a
    // separate step so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_tle_game_pass, parent, false);
    // Needs a non-null parent when true, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTleGamePassBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Any miss breaks here with id left at the failing lookup's id, which the code after the block
    // turns into a name.
    missingId: {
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

      id = R.id.buyBtn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      // Read from another package's R class; matching is by the integer alone, so the layout's
      // view must resolve to this same value.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = com.bytedance.R.id.content;
      // Typed as ConstraintLayout, so a view of another class at this id fails the cast with
      // ClassCastException rather than breaking out.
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

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.icon;
      TrueLottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = com.ironsource.adqualitysdk.sdk.R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      // Like icon, a view at this id must be a TrueLottieAnimationView or a subclass.
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; otherwise ClassCastException is thrown
      // here after all thirteen lookups passed.
      return new DialogTleGamePassBinding((ConstraintLayout) rootView, background, bgBottom, buyBtn,
          closeBtn, content, contentBottom, contentTop, dim, icon, message, price, progress, title);
    }
    // For a missing price, id holds that view's id and the message ends with id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
