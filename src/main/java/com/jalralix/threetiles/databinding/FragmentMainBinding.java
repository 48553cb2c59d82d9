/*
 * Binds the fragment_main layout to one typed final field per required child view, so callers
 * reach each view without repeated lookups. The inflate overloads build the view hierarchy and
 * hand its root to bind. bind looks up every child by id in a fixed order and constructs the
 * binding only when all of them are found. Otherwise it throws a NullPointerException naming the
 * first id that was not found. getRoot returns the ConstraintLayout root, and no field changes
 * after construction.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.main.view.view.EnterTleBannerView;
import com.jalralix.threetiles.main.view.view.MetaImageView;
import com.jalralix.threetiles.main.view.view.RoundedProgressBar;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.outline.OutlinedTextView;
import com.jalralix.threetiles.view.player.AvatarView;

import tile.master.connect.matching.game.R;

/**
 * Holds the root plus one final reference per required child and reassigns none of them, so an
 * instance stays tied to the hierarchy it was built from even if views are later added to or
 * removed from it.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed ConstraintLayout because bind casts the root
   * to that class before passing it in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Space buttonsGuideline;

  @NonNull
  public final Space chapterBaseline;

  @NonNull
  public final Space chapterLeft;

  @NonNull
  public final Space chapterRight;

  /**
   * Declared as plain View, so callers get only View methods here without a cast, and the matching
   * lookup in bind accepts a view of any class.
   */
  @NonNull
  public final View dim;

  @NonNull
  public final Button finishThemeBtn;

  @NonNull
  public final ConstraintLayout leftBtn;

  @NonNull
  public final Space leftButtonSpace;

  @NonNull
  public final Space leftSpaceEnd;

  @NonNull
  public final Space leftSpaceStart;

  @NonNull
  public final FrameLayout metaBtn;

  @NonNull
  public final TextView metaChapter;

  @NonNull
  public final TrueLottieAnimationView metaChest;

  @NonNull
  public final MetaImageView metaImage;

  @NonNull
  public final ImageView metaNotification;

  @NonNull
  public final RoundedProgressBar metaProgress;

  @NonNull
  public final OutlinedTextView metaProgressLabel;

  @NonNull
  public final Button playBtn;

  @NonNull
  public final FrameLayout profileBtn;

  @NonNull
  public final ConstraintLayout rightBtn;

  @NonNull
  public final Space rightButtonSpace;

  @NonNull
  public final Space rightSpaceEnd;

  @NonNull
  public final Space rightSpaceStart;

  @NonNull
  public final Space safeTopView;

  /**
   * Eight separate FrameLayout fields rather than an array, so code that must treat every slot
   * alike has to name each of slotLeft1 to slotLeft4 and slotRight1 to slotRight4.
   */
  @NonNull
  public final FrameLayout slotLeft1;

  @NonNull
  public final FrameLayout slotLeft2;

  @NonNull
  public final FrameLayout slotLeft3;

  @NonNull
  public final FrameLayout slotLeft4;

  @NonNull
  public final FrameLayout slotRight1;

  @NonNull
  public final FrameLayout slotRight2;

  @NonNull
  public final FrameLayout slotRight3;

  @NonNull
  public final FrameLayout slotRight4;

  @NonNull
  public final FrameLayout starButton;

  @NonNull
  public final TextView starCounter;

  @NonNull
  public final ImageView starCounterIcon;

  @NonNull
  public final EnterTleBannerView tleBanner1;

  @NonNull
  public final EnterTleBannerView tleBanner2;

  @NonNull
  public final EnterTleBannerView tleBanner3;

  @NonNull
  public final Space tleBannersLeft;

  @NonNull
  public final Space tleBannersRight;

  /**
   * Layout helpers such as this Barrier, the Guideline and the Space fields are required exactly
   * like visible views: removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Space topSpace;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull AvatarView avatar,
      @NonNull Guideline bottomGuideline, @NonNull Space buttonsGuideline,
      @NonNull Space chapterBaseline, @NonNull Space chapterLeft, @NonNull Space chapterRight,
      @NonNull View dim, @NonNull Button finishThemeBtn, @NonNull ConstraintLayout leftBtn,
      @NonNull Space leftButtonSpace, @NonNull Space leftSpaceEnd, @NonNull Space leftSpaceStart,
      @NonNull FrameLayout metaBtn, @NonNull TextView metaChapter,
      @NonNull TrueLottieAnimationView metaChest, @NonNull MetaImageView metaImage,
      @NonNull ImageView metaNotification, @NonNull RoundedProgressBar metaProgress,
      @NonNull OutlinedTextView metaProgressLabel, @NonNull Button playBtn,
      @NonNull FrameLayout profileBtn, @NonNull ConstraintLayout rightBtn,
      @NonNull Space rightButtonSpace, @NonNull Space rightSpaceEnd, @NonNull Space rightSpaceStart,
      @NonNull Space safeTopView, @NonNull FrameLayout slotLeft1, @NonNull FrameLayout slotLeft2,
      @NonNull FrameLayout slotLeft3, @NonNull FrameLayout slotLeft4,
      @NonNull FrameLayout slotRight1, @NonNull FrameLayout slotRight2,
      @NonNull FrameLayout slotRight3, @NonNull FrameLayout slotRight4,
      @NonNull FrameLayout starButton, @NonNull TextView starCounter,
      @NonNull ImageView starCounterIcon, @NonNull EnterTleBannerView tleBanner1,
      @NonNull EnterTleBannerView tleBanner2, @NonNull EnterTleBannerView tleBanner3,
      @NonNull Space tleBannersLeft, @NonNull Space tleBannersRight, @NonNull Barrier topBarrier,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.avatar = avatar;
    this.bottomGuideline = bottomGuideline;
    this.buttonsGuideline = buttonsGuideline;
    this.chapterBaseline = chapterBaseline;
    this.chapterLeft = chapterLeft;
    this.chapterRight = chapterRight;
    this.dim = dim;
    this.finishThemeBtn = finishThemeBtn;
    this.leftBtn = leftBtn;
    this.leftButtonSpace = leftButtonSpace;
    this.leftSpaceEnd = leftSpaceEnd;
    this.leftSpaceStart = leftSpaceStart;
    this.metaBtn = metaBtn;
    this.metaChapter = metaChapter;
    this.metaChest = metaChest;
    this.metaImage = metaImage;
    this.metaNotification = metaNotification;
    this.metaProgress = metaProgress;
    this.metaProgressLabel = metaProgressLabel;
    this.playBtn = playBtn;
    this.profileBtn = profileBtn;
    this.rightBtn = rightBtn;
    this.rightButtonSpace = rightButtonSpace;
    this.rightSpaceEnd = rightSpaceEnd;
    this.rightSpaceStart = rightSpaceStart;
    this.safeTopView = safeTopView;
    this.slotLeft1 = slotLeft1;
    this.slotLeft2 = slotLeft2;
    this.slotLeft3 = slotLeft3;
    this.slotLeft4 = slotLeft4;
    this.slotRight1 = slotRight1;
    this.slotRight2 = slotRight2;
    this.slotRight3 = slotRight3;
    this.slotRight4 = slotRight4;
    this.starButton = starButton;
    this.starCounter = starCounter;
    this.starCounterIcon = starCounterIcon;
    this.tleBanner1 = tleBanner1;
    this.tleBanner2 = tleBanner2;
    this.tleBanner3 = tleBanner3;
    this.tleBannersLeft = tleBannersLeft;
    this.tleBannersRight = tleBannersRight;
    this.topBarrier = topBarrier;
    this.topSpace = topSpace;
  }

  /**
   * Returns the root given to bind; through the inflate overloads that is the inflated layout
   * root, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a parent, and the layout_ attributes
   * on the layout's root element are not applied here; the caller must supply params when adding
   * the root somewhere.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot: with true, LayoutInflater returns the parent instead
    // of the inflated root, and bind would then search and cast the wrong view. Adding the root by
    // hand below keeps the return value on the inflated root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // attachToParent set to true needs a non-null parent, since the addView call on a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so the lookups and the returned binding are the same whether or not
    // the root was added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, provided that root is a ConstraintLayout and
   * contains every id looked up below.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing child can be reported by name.
    int id;
    // Any break inside this labelled block skips the return and lands on the error-building lines
    // after it, so the constructor is reached only when all lookups succeeded.
    missingId: {
      id = R.id.animationContainer;
      // The generic return type is inferred from the local's declared type. A view that has the
      // right id but an incompatible class therefore fails with ClassCastException at this
      // assignment, not with the missing-view error.
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buttonsGuideline;
      Space buttonsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGuideline == null) {
        break missingId;
      }

      id = R.id.chapterBaseline;
      Space chapterBaseline = ViewBindings.findChildViewById(rootView, id);
      if (chapterBaseline == null) {
        break missingId;
      }

      id = R.id.chapterLeft;
      Space chapterLeft = ViewBindings.findChildViewById(rootView, id);
      if (chapterLeft == null) {
        break missingId;
      }

      id = R.id.chapterRight;
      Space chapterRight = ViewBindings.findChildViewById(rootView, id);
      if (chapterRight == null) {
        break missingId;
      }

      id = R.id.dim;
      // Looked up as plain View, so unlike the typed lookups around it this one cannot fail on
      // class, only on absence.
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.finishThemeBtn;
      Button finishThemeBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishThemeBtn == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      ConstraintLayout leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.leftButtonSpace;
      Space leftButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonSpace == null) {
        break missingId;
      }

      id = R.id.leftSpaceEnd;
      Space leftSpaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (leftSpaceEnd == null) {
        break missingId;
      }

      id = R.id.leftSpaceStart;
      Space leftSpaceStart = ViewBindings.findChildViewById(rootView, id);
      if (leftSpaceStart == null) {
        break missingId;
      }

      id = R.id.metaBtn;
      FrameLayout metaBtn = ViewBindings.findChildViewById(rootView, id);
      if (metaBtn == null) {
        break missingId;
      }

      id = R.id.metaChapter;
      TextView metaChapter = ViewBindings.findChildViewById(rootView, id);
      if (metaChapter == null) {
        break missingId;
      }

      id = R.id.metaChest;
      // The lookups for custom classes such as this one require the layout to declare that class
      // or a subclass under this id, or the assignment throws ClassCastException.
      TrueLottieAnimationView metaChest = ViewBindings.findChildViewById(rootView, id);
      if (metaChest == null) {
        break missingId;
      }

      id = R.id.metaImage;
      MetaImageView metaImage = ViewBindings.findChildViewById(rootView, id);
      if (metaImage == null) {
        break missingId;
      }

      id = R.id.metaNotification;
      ImageView metaNotification = ViewBindings.findChildViewById(rootView, id);
      if (metaNotification == null) {
        break missingId;
      }

      id = R.id.metaProgress;
      RoundedProgressBar metaProgress = ViewBindings.findChildViewById(rootView, id);
      if (metaProgress == null) {
        break missingId;
      }

      id = R.id.metaProgressLabel;
      OutlinedTextView metaProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (metaProgressLabel == null) {
        break missingId;
      }

      id = R.id.playBtn;
      Button playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.profileBtn;
      FrameLayout profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      ConstraintLayout rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.rightButtonSpace;
      Space rightButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonSpace == null) {
        break missingId;
      }

      id = R.id.rightSpaceEnd;
      Space rightSpaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (rightSpaceEnd == null) {
        break missingId;
      }

      id = R.id.rightSpaceStart;
      Space rightSpaceStart = ViewBindings.findChildViewById(rootView, id);
      if (rightSpaceStart == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      Space safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      // Slots are checked left 1 to 4, then right 1 to 4, and only the first gap is reported: if
      // slotLeft2 and slotRight1 were both absent, id would hold slotLeft2's id when the break
      // fires, so only slotLeft2 is named.
      id = R.id.slotLeft1;
      FrameLayout slotLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (slotLeft1 == null) {
        break missingId;
      }

      id = R.id.slotLeft2;
      FrameLayout slotLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (slotLeft2 == null) {
        break missingId;
      }

      id = R.id.slotLeft3;
      FrameLayout slotLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (slotLeft3 == null) {
        break missingId;
      }

      id = R.id.slotLeft4;
      FrameLayout slotLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (slotLeft4 == null) {
        break missingId;
      }

      id = R.id.slotRight1;
      FrameLayout slotRight1 = ViewBindings.findChildViewById(rootView, id);
      if (slotRight1 == null) {
        break missingId;
      }

      id = R.id.slotRight2;
      FrameLayout slotRight2 = ViewBindings.findChildViewById(rootView, id);
      if (slotRight2 == null) {
        break missingId;
      }

      id = R.id.slotRight3;
      FrameLayout slotRight3 = ViewBindings.findChildViewById(rootView, id);
      if (slotRight3 == null) {
        break missingId;
      }

      id = R.id.slotRight4;
      FrameLayout slotRight4 = ViewBindings.findChildViewById(rootView, id);
      if (slotRight4 == null) {
        break missingId;
      }

      id = R.id.starButton;
      FrameLayout starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      id = R.id.starCounter;
      TextView starCounter = ViewBindings.findChildViewById(rootView, id);
      if (starCounter == null) {
        break missingId;
      }

      id = R.id.starCounterIcon;
      ImageView starCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (starCounterIcon == null) {
        break missingId;
      }

      id = R.id.tleBanner1;
      EnterTleBannerView tleBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (tleBanner1 == null) {
        break missingId;
      }

      id = R.id.tleBanner2;
      EnterTleBannerView tleBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (tleBanner2 == null) {
        break missingId;
      }

      id = R.id.tleBanner3;
      EnterTleBannerView tleBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (tleBanner3 == null) {
        break missingId;
      }

      id = R.id.tleBannersLeft;
      Space tleBannersLeft = ViewBindings.findChildViewById(rootView, id);
      if (tleBannersLeft == null) {
        break missingId;
      }

      id = R.id.tleBannersRight;
      Space tleBannersRight = ViewBindings.findChildViewById(rootView, id);
      if (tleBannersRight == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Last of the 45 child lookups; passing this check means every field the constructor needs
      // is non-null.
      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all children were found and throws
      // ClassCastException if the given root is another class.
      return new FragmentMainBinding((ConstraintLayout) rootView, animationContainer, avatar,
          bottomGuideline, buttonsGuideline, chapterBaseline, chapterLeft, chapterRight, dim,
          finishThemeBtn, leftBtn, leftButtonSpace, leftSpaceEnd, leftSpaceStart, metaBtn,
          metaChapter, metaChest, metaImage, metaNotification, metaProgress, metaProgressLabel,
          playBtn, profileBtn, rightBtn, rightButtonSpace, rightSpaceEnd, rightSpaceStart,
          safeTopView, slotLeft1, slotLeft2, slotLeft3, slotLeft4, slotRight1, slotRight2,
          slotRight3, slotRight4, starButton, starCounter, starCounterIcon, tleBanner1, tleBanner2,
          tleBanner3, tleBannersLeft, tleBannersRight, topBarrier, topSpace);
    }
    // id still holds the value set just before the failed lookup; getResourceName renders it as
    // "package:type/entry", so a missing avatar yields a name ending in "id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and so also from both inflate overloads, a layout that lacks a required
    // view fails at binding time instead of leaving a null field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
