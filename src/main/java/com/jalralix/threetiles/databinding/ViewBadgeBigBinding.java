/*
 * Binds the children of the view_badge_big layout: a badge body, title and helper text, image and
 * Lottie animations, a shadow, and a notification counter with its icon, together with the barrier
 * and spacers that position them. inflate adds the layout's content straight into the caller's
 * parent and binds that parent, so the binding's root is the container it was inflated into. bind
 * walks fourteen ids in a fixed order and throws, naming the first one that is absent.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalralix.threetiles.badge.view.BadgeBodyView;
import com.jalralix.threetiles.badge.view.BadgeTitleView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.ironsource.adqualitysdk.sdk.R;

public final class ViewBadgeBigBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BadgeBodyView body;

  /**
   * Barrier and Space children draw nothing and only constrain where other views sit, but bind
   * still requires each of them to exist.
   */
  @NonNull
  public final Barrier bodyTop;

  @NonNull
  public final Space iconBounds;

  @NonNull
  public final TrueLottieAnimationView image;

  @NonNull
  public final TrueLottieAnimationView lottie;

  @NonNull
  public final ConstraintLayout notification;

  @NonNull
  public final TextView notificationCounter;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final Space notificationSpace;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final BadgeTitleView title;

  @NonNull
  public final Space titleAnchor;

  @NonNull
  public final TextView titleHelper;

  @NonNull
  public final LottieAnimationView utilityLottie;

  private ViewBadgeBigBinding(@NonNull View rootView, @NonNull BadgeBodyView body,
      @NonNull Barrier bodyTop, @NonNull Space iconBounds, @NonNull TrueLottieAnimationView image,
      @NonNull TrueLottieAnimationView lottie, @NonNull ConstraintLayout notification,
      @NonNull TextView notificationCounter, @NonNull ImageView notificationIcon,
      @NonNull Space notificationSpace, @NonNull ImageView shadow, @NonNull BadgeTitleView title,
      @NonNull Space titleAnchor, @NonNull TextView titleHelper,
      @NonNull LottieAnimationView utilityLottie) {
    this.rootView = rootView;
    this.body = body;
    this.bodyTop = bodyTop;
    this.iconBounds = iconBounds;
    this.image = image;
    this.lottie = lottie;
    this.notification = notification;
    this.notificationCounter = notificationCounter;
    this.notificationIcon = notificationIcon;
    this.notificationSpace = notificationSpace;
    this.shadow = shadow;
    this.title = title;
    this.titleAnchor = titleAnchor;
    this.titleHelper = titleHelper;
    this.utilityLottie = utilityLottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeBigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with the
    // message "parent" before inflate or bind can use it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent
    // itself; its return value is dropped because the children are then reached through parent.
    inflater.inflate(tile.master.connect.matching.game.R.layout.view_badge_big, parent);
    // bind looks through all of parent's children, including any it held before this call, and the
    // first match for each id wins.
    return bind(parent);
  }

  @NonNull
  public static ViewBadgeBigBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    // id is set before each lookup, so the exception names the first missing view in this order;
    // e.g. if body and bodyTop exist but iconBounds does not, the message names iconBounds even
    // when later views are also absent.
    missingId: {
      id = R.id.body;
      BadgeBodyView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.bodyTop;
      Barrier bodyTop = ViewBindings.findChildViewById(rootView, id);
      if (bodyTop == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.iconBounds;
      Space iconBounds = ViewBindings.findChildViewById(rootView, id);
      if (iconBounds == null) {
        break missingId;
      }

      id = com.bytedance.R.id.image;
      TrueLottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.lottie;
      TrueLottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.notification;
      ConstraintLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.notificationCounter;
      TextView notificationCounter = ViewBindings.findChildViewById(rootView, id);
      if (notificationCounter == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.notificationIcon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.notificationSpace;
      Space notificationSpace = ViewBindings.findChildViewById(rootView, id);
      if (notificationSpace == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      BadgeTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.titleAnchor;
      Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.titleHelper;
      TextView titleHelper = ViewBindings.findChildViewById(rootView, id);
      if (titleHelper == null) {
        break missingId;
      }

      id = tile.master.connect.matching.game.R.id.utilityLottie;
      LottieAnimationView utilityLottie = ViewBindings.findChildViewById(rootView, id);
      if (utilityLottie == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the root is passed without a cast, so any
      // View type is accepted.
      return new ViewBadgeBigBinding(rootView, body, bodyTop, iconBounds, image, lottie, notification,
          notificationCounter, notificationIcon, notificationSpace, shadow, title, titleAnchor,
          titleHelper, utilityLottie);
    }
    // The id's name is looked up from rootView's resources only after a failure, to put a readable
    // id into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
