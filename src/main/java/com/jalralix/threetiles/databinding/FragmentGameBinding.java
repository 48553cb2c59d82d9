/*
 * Binds the views of the fragment_game layout to typed, final fields so callers can reach them
 * without repeated ID lookups. Construction runs one way. inflate turns the layout resource into a
 * view tree, bind searches that tree for each required ID, and the private constructor stores the
 * views it found. bind checks the IDs in a fixed order and stops at the first one it cannot find.
 * It then reports that ID's resource name in a NullPointerException instead of returning a partly
 * filled object. Once built, an instance holds references into one view tree and never reassigns
 * them.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.game.view.fieldview.GameView;
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView;
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView;
import com.jalralix.threetiles.game.view.qte.QteProgressView;
import com.jalralix.threetiles.game.view.view.BoosterButton;
import com.jalralix.threetiles.game.view.view.CounterBadgeView;
import com.jalralix.threetiles.game.view.view.InfinityLabelView;
import com.jalralix.threetiles.view.AddCellBlinkView;
import com.jalralix.threetiles.view.BannerContainer;
import com.jalralix.threetiles.view.CutoutDimView;
import com.jalralix.threetiles.view.ThemeBackgroundView;
import com.jalralix.threetiles.view.ThemeRainView;
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;
import com.jalralix.threetiles.view.refill.RefillView;
import com.jalralix.threetiles.view.theme_decor.ThemeDecorView;

import tile.master.connect.matching.game.R;

/**
 * Implements ViewBinding, whose one required method, getRoot, hands the outer view of the bound
 * tree to whatever code hosts this layout.
 */
public final class FragmentGameBinding implements ViewBinding {
  /**
   * Backing value for getRoot. It holds the same ConstraintLayout object as the public rootView
   * field, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * This field and every public field below is set once in the constructor and is non-null. bind
   * reaches the constructor only after each lookup returned a view, so callers need no null checks
   * on any of them.
   */
  @NonNull
  public final TextView addCellBubble;

  @NonNull
  public final ThemeBackgroundView background;

  /**
   * A Barrier is a ConstraintLayout helper that takes its position from the views it references.
   * It is still a View in the tree, so it is found by ID and stored like the others.
   */
  @NonNull
  public final Barrier badgesBarrierEnd;

  @NonNull
  public final Barrier badgesBottomBarrier;

  @NonNull
  public final BannerContainer bannerContainer;

  @NonNull
  public final AddCellBlinkView blink;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageView cellBtnBg;

  /**
   * Typed as plain View, so only View methods are available without a cast. The same holds for the
   * other View-typed fields, such as tray and shopBadge.
   */
  @NonNull
  public final View cellBtnBgLocked;

  @NonNull
  public final View cellInfinityBg;

  @NonNull
  public final InfinityLabelView cellInfinityLabel;

  @NonNull
  public final ImageView cellLockBadge;

  @NonNull
  public final View clicksBlocker;

  @NonNull
  public final ImageButton closeBannerBtn;

  @NonNull
  public final View criticalTray;

  @NonNull
  public final CutoutDimView cutoutDim;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final ConstraintLayout extendTrayBtn;

  @NonNull
  public final TrueLottieAnimationView extensionAnimation;

  @NonNull
  public final FrameLayout extraCellContainer;

  @NonNull
  public final EffectsView gameFieldEffectsView;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final BoosterButton hintBtn;

  @NonNull
  public final ImageView infinityBadge;

  @NonNull
  public final JokersAppearanceView jokersAppearanceView;

  @NonNull
  public final LinearLayout offerSlot1;

  @NonNull
  public final LinearLayout offerSlot2;

  @NonNull
  public final LinearLayout offerSlot3;

  @NonNull
  public final FrameLayout qte;

  @NonNull
  public final TextView qteAdBadge;

  @NonNull
  public final TextView qteCounter;

  @NonNull
  public final ImageView qteIcon;

  @NonNull
  public final QteProgressView qteProgress;

  @NonNull
  public final View refillDim;

  @NonNull
  public final RefillView refillView;

  /**
   * Same object as rootView_ and as the result of getRoot(). bind fills it by casting the root
   * view it was given rather than by searching for an ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View safeTopView;

  @NonNull
  public final View shopBadge;

  @NonNull
  public final ImageButton shopBtn;

  @NonNull
  public final FrameLayout shopBtnContainer;

  @NonNull
  public final BoosterButton shuffleBtn;

  @NonNull
  public final View streakDimView;

  @NonNull
  public final ThemeDecorView themeDecorView;

  @NonNull
  public final ThemeRainView themeRainView;

  @NonNull
  public final ConstraintLayout tleDecor;

  @NonNull
  public final View tleTipBg;

  @NonNull
  public final Button tleTipBtn;

  @NonNull
  public final ImageButton tleTipCloseBtn;

  @NonNull
  public final FrameLayout tleTipContainer;

  @NonNull
  public final ConstraintLayout tleTipContent;

  @NonNull
  public final ImageView tleTipImage;

  @NonNull
  public final TextView tleTipMessage;

  @NonNull
  public final ImageView tleTipTail;

  @NonNull
  public final View tray;

  @NonNull
  public final ImageView trayAdBadge;

  @NonNull
  public final CounterBadgeView trayBadgeCounter;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvStreakInfo;

  @NonNull
  public final BoosterButton undoBtn;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to all the views it
   * references. Setting visibility on this one field can therefore show or hide several views
   * together.
   */
  @NonNull
  public final Group xmasDecor;

  @NonNull
  public final ImageView xmasDecorBottom;

  @NonNull
  public final ImageView xmasDecorMiddle;

  @NonNull
  public final ImageView xmasDecorTop;

  /**
   * Private, so instances come only from bind, either directly or through inflate, and every
   * argument was found in the same tree. The parameter order must match the argument order in bind
   * exactly. Many parameters share a type such as ImageView or View, so swapping two of them would
   * still compile but would wire fields to the wrong views.
   */
  private FragmentGameBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView addCellBubble,
      @NonNull ThemeBackgroundView background, @NonNull Barrier badgesBarrierEnd,
      @NonNull Barrier badgesBottomBarrier, @NonNull BannerContainer bannerContainer,
      @NonNull AddCellBlinkView blink, @NonNull ImageButton btnPause, @NonNull ImageView cellBtnBg,
      @NonNull View cellBtnBgLocked, @NonNull View cellInfinityBg,
      @NonNull InfinityLabelView cellInfinityLabel, @NonNull ImageView cellLockBadge,
      @NonNull View clicksBlocker, @NonNull ImageButton closeBannerBtn, @NonNull View criticalTray,
      @NonNull CutoutDimView cutoutDim, @NonNull Button exitBtn,
      @NonNull ConstraintLayout extendTrayBtn,
      @NonNull TrueLottieAnimationView extensionAnimation, @NonNull FrameLayout extraCellContainer,
      @NonNull EffectsView gameFieldEffectsView, @NonNull GameView gameView,
      @NonNull BoosterButton hintBtn, @NonNull ImageView infinityBadge,
      @NonNull JokersAppearanceView jokersAppearanceView, @NonNull LinearLayout offerSlot1,
      @NonNull LinearLayout offerSlot2, @NonNull LinearLayout offerSlot3, @NonNull FrameLayout qte,
      @NonNull TextView qteAdBadge, @NonNull TextView qteCounter, @NonNull ImageView qteIcon,
      @NonNull QteProgressView qteProgress, @NonNull View refillDim, @NonNull RefillView refillView,
      @NonNull ConstraintLayout rootView, @NonNull View safeTopView, @NonNull View shopBadge,
      @NonNull ImageButton shopBtn, @NonNull FrameLayout shopBtnContainer,
      @NonNull BoosterButton shuffleBtn, @NonNull View streakDimView,
      @NonNull ThemeDecorView themeDecorView, @NonNull ThemeRainView themeRainView,
      @NonNull ConstraintLayout tleDecor, @NonNull View tleTipBg, @NonNull Button tleTipBtn,
      @NonNull ImageButton tleTipCloseBtn, @NonNull FrameLayout tleTipContainer,
      @NonNull ConstraintLayout tleTipContent, @NonNull ImageView tleTipImage,
      @NonNull TextView tleTipMessage, @NonNull ImageView tleTipTail, @NonNull View tray,
      @NonNull ImageView trayAdBadge, @NonNull CounterBadgeView trayBadgeCounter,
      @NonNull TextView tvPoints,
      @NonNull TextView tvStreakInfo, @NonNull BoosterButton undoBtn, @NonNull Group xmasDecor,
      @NonNull ImageView xmasDecorBottom, @NonNull ImageView xmasDecorMiddle,
      @NonNull ImageView xmasDecorTop) {
    this.rootView_ = rootView_;
    this.addCellBubble = addCellBubble;
    this.background = background;
    this.badgesBarrierEnd = badgesBarrierEnd;
    this.badgesBottomBarrier = badgesBottomBarrier;
    this.bannerContainer = bannerContainer;
    this.blink = blink;
    this.btnPause = btnPause;
    this.cellBtnBg = cellBtnBg;
    this.cellBtnBgLocked = cellBtnBgLocked;
    this.cellInfinityBg = cellInfinityBg;
    this.cellInfinityLabel = cellInfinityLabel;
    this.cellLockBadge = cellLockBadge;
    this.clicksBlocker = clicksBlocker;
    this.closeBannerBtn = closeBannerBtn;
    this.criticalTray = criticalTray;
    this.cutoutDim = cutoutDim;
    this.exitBtn = exitBtn;
    this.extendTrayBtn = extendTrayBtn;
    this.extensionAnimation = extensionAnimation;
    this.extraCellContainer = extraCellContainer;
    this.gameFieldEffectsView = gameFieldEffectsView;
    this.gameView = gameView;
    this.hintBtn = hintBtn;
    this.infinityBadge = infinityBadge;
    this.jokersAppearanceView = jokersAppearanceView;
    this.offerSlot1 = offerSlot1;
    this.offerSlot2 = offerSlot2;
    this.offerSlot3 = offerSlot3;
    this.qte = qte;
    this.qteAdBadge = qteAdBadge;
    this.qteCounter = qteCounter;
    this.qteIcon = qteIcon;
    this.qteProgress = qteProgress;
    this.refillDim = refillDim;
    this.refillView = refillView;
    this.rootView = rootView;
    this.safeTopView = safeTopView;
    this.shopBadge = shopBadge;
    this.shopBtn = shopBtn;
    this.shopBtnContainer = shopBtnContainer;
    this.shuffleBtn = shuffleBtn;
    this.streakDimView = streakDimView;
    this.themeDecorView = themeDecorView;
    this.themeRainView = themeRainView;
    this.tleDecor = tleDecor;
    this.tleTipBg = tleTipBg;
    this.tleTipBtn = tleTipBtn;
    this.tleTipCloseBtn = tleTipCloseBtn;
    this.tleTipContainer = tleTipContainer;
    this.tleTipContent = tleTipContent;
    this.tleTipImage = tleTipImage;
    this.tleTipMessage = tleTipMessage;
    this.tleTipTail = tleTipTail;
    this.tray = tray;
    this.trayAdBadge = trayAdBadge;
    this.trayBadgeCounter = trayBadgeCounter;
    this.tvPoints = tvPoints;
    this.tvStreakInfo = tvStreakInfo;
    this.undoBtn = undoBtn;
    this.xmasDecor = xmasDecor;
    this.xmasDecorBottom = xmasDecorBottom;
    this.xmasDecorMiddle = xmasDecorMiddle;
    this.xmasDecorTop = xmasDecorTop;
  }

  /**
   * Returns the outer ConstraintLayout of the bound tree. This is the same object that was passed
   * to bind, or that inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout attributes then have no container
   * to build LayoutParams from until the caller adds the root somewhere.
   */
  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, if asked, adds the root to parent itself. Letting
   * the inflater attach would make it return the parent instead of the new root, and bind needs
   * the new root. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build LayoutParams for
    // the root from the parent's type. addView below then keeps the sizes declared in the layout.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    // Binding runs on the freshly inflated root whether or not it was attached, so an attach
    // happens before the lookups.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout and looks up each required child in a fixed
   * order. The labeled block lets any failed lookup jump straight to the error path below,
   * skipping the return at the end of the block.
   */
  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up. A break leaves it set to the first ID that
    // was missing, and the error message after the block reads it from there.
    int id;
    // Each break out of this labeled block means one required view was absent. The code after the
    // block runs only then, because the block's last statement returns.
    missingId: {
      id = R.id.addCellBubble;
      // findChildViewById returns null when no view with that ID exists below the root. The result
      // is assigned to the declared type without a check, so a view of a different class under
      // that ID fails with ClassCastException rather than the missing-ID message.
      TextView addCellBubble = ViewBindings.findChildViewById(rootView, id);
      if (addCellBubble == null) {
        break missingId;
      }

      id = R.id.background;
      ThemeBackgroundView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.badgesBarrierEnd;
      Barrier badgesBarrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (badgesBarrierEnd == null) {
        break missingId;
      }

      id = R.id.badgesBottomBarrier;
      Barrier badgesBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (badgesBottomBarrier == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      BannerContainer bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.blink;
      AddCellBlinkView blink = ViewBindings.findChildViewById(rootView, id);
      if (blink == null) {
        break missingId;
      }

      id = R.id.btnPause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.cellBtnBg;
      ImageView cellBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (cellBtnBg == null) {
        break missingId;
      }

      id = R.id.cellBtnBgLocked;
      View cellBtnBgLocked = ViewBindings.findChildViewById(rootView, id);
      if (cellBtnBgLocked == null) {
        break missingId;
      }

      id = R.id.cellInfinityBg;
      View cellInfinityBg = ViewBindings.findChildViewById(rootView, id);
      if (cellInfinityBg == null) {
        break missingId;
      }

      id = R.id.cellInfinityLabel;
      InfinityLabelView cellInfinityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellInfinityLabel == null) {
        break missingId;
      }

      id = R.id.cellLockBadge;
      ImageView cellLockBadge = ViewBindings.findChildViewById(rootView, id);
      if (cellLockBadge == null) {
        break missingId;
      }

      id = R.id.clicksBlocker;
      View clicksBlocker = ViewBindings.findChildViewById(rootView, id);
      if (clicksBlocker == null) {
        break missingId;
      }

      id = R.id.closeBannerBtn;
      ImageButton closeBannerBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBannerBtn == null) {
        break missingId;
      }

      id = R.id.criticalTray;
      View criticalTray = ViewBindings.findChildViewById(rootView, id);
      if (criticalTray == null) {
        break missingId;
      }

      id = R.id.cutoutDim;
      CutoutDimView cutoutDim = ViewBindings.findChildViewById(rootView, id);
      if (cutoutDim == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.extendTrayBtn;
      ConstraintLayout extendTrayBtn = ViewBindings.findChildViewById(rootView, id);
      if (extendTrayBtn == null) {
        break missingId;
      }

      id = R.id.extensionAnimation;
      TrueLottieAnimationView extensionAnimation = ViewBindings.findChildViewById(rootView, id);
      if (extensionAnimation == null) {
        break missingId;
      }

      id = R.id.extraCellContainer;
      FrameLayout extraCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraCellContainer == null) {
        break missingId;
      }

      id = R.id.gameFieldEffectsView;
      EffectsView gameFieldEffectsView = ViewBindings.findChildViewById(rootView, id);
      if (gameFieldEffectsView == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported when several are absent, because only
      // the first missing one is named. For example, if gameView and tray were both absent, the
      // message would name gameView, since its lookup comes first.
      id = R.id.gameView;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.hintBtn;
      BoosterButton hintBtn = ViewBindings.findChildViewById(rootView, id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.infinityBadge;
      ImageView infinityBadge = ViewBindings.findChildViewById(rootView, id);
      if (infinityBadge == null) {
        break missingId;
      }

      id = R.id.jokersAppearanceView;
      JokersAppearanceView jokersAppearanceView = ViewBindings.findChildViewById(rootView, id);
      if (jokersAppearanceView == null) {
        break missingId;
      }

      // The three offer slots share a type, so each must keep its own ID here. Pointing two of
      // them at the same ID would still succeed and bind both fields to one view.
      id = R.id.offerSlot1;
      LinearLayout offerSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (offerSlot1 == null) {
        break missingId;
      }

      id = R.id.offerSlot2;
      LinearLayout offerSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (offerSlot2 == null) {
        break missingId;
      }

      id = R.id.offerSlot3;
      LinearLayout offerSlot3 = ViewBindings.findChildViewById(rootView, id);
      if (offerSlot3 == null) {
        break missingId;
      }

      id = R.id.qte;
      FrameLayout qte = ViewBindings.findChildViewById(rootView, id);
      if (qte == null) {
        break missingId;
      }

      id = R.id.qteAdBadge;
      TextView qteAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (qteAdBadge == null) {
        break missingId;
      }

      id = R.id.qteCounter;
      TextView qteCounter = ViewBindings.findChildViewById(rootView, id);
      if (qteCounter == null) {
        break missingId;
      }

      id = R.id.qteIcon;
      ImageView qteIcon = ViewBindings.findChildViewById(rootView, id);
      if (qteIcon == null) {
        break missingId;
      }

      id = R.id.qteProgress;
      QteProgressView qteProgress = ViewBindings.findChildViewById(rootView, id);
      if (qteProgress == null) {
        break missingId;
      }

      id = R.id.refillDim;
      View refillDim = ViewBindings.findChildViewById(rootView, id);
      if (refillDim == null) {
        break missingId;
      }

      id = R.id.refillView;
      RefillView refillView = ViewBindings.findChildViewById(rootView, id);
      if (refillView == null) {
        break missingId;
      }

      // The root itself is obtained by cast, not by lookup, and becomes the rootView field. The
      // cast runs before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if a later ID is also missing.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.safeTopView;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.shopBadge;
      View shopBadge = ViewBindings.findChildViewById(rootView, id);
      if (shopBadge == null) {
        break missingId;
      }

      id = R.id.shopBtn;
      ImageButton shopBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopBtn == null) {
        break missingId;
      }

      id = R.id.shopBtnContainer;
      FrameLayout shopBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopBtnContainer == null) {
        break missingId;
      }

      id = R.id.shuffleBtn;
      BoosterButton shuffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBtn == null) {
        break missingId;
      }

      id = R.id.streakDimView;
      View streakDimView = ViewBindings.findChildViewById(rootView, id);
      if (streakDimView == null) {
        break missingId;
      }

      // This lookup and the next use snake_case IDs, theme_decor_view and theme_rain_view, which
      // map to the camelCase fields themeDecorView and themeRainView. A search for the field name
      // will not find the ID.
      id = R.id.theme_decor_view;
      ThemeDecorView themeDecorView = ViewBindings.findChildViewById(rootView, id);
      if (themeDecorView == null) {
        break missingId;
      }

      id = R.id.theme_rain_view;
      ThemeRainView themeRainView = ViewBindings.findChildViewById(rootView, id);
      if (themeRainView == null) {
        break missingId;
      }

      id = R.id.tleDecor;
      ConstraintLayout tleDecor = ViewBindings.findChildViewById(rootView, id);
      if (tleDecor == null) {
        break missingId;
      }

      id = R.id.tleTipBg;
      View tleTipBg = ViewBindings.findChildViewById(rootView, id);
      if (tleTipBg == null) {
        break missingId;
      }

      id = R.id.tleTipBtn;
      Button tleTipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tleTipBtn == null) {
        break missingId;
      }

      id = R.id.tleTipCloseBtn;
      ImageButton tleTipCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tleTipCloseBtn == null) {
        break missingId;
      }

      id = R.id.tleTipContainer;
      FrameLayout tleTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tleTipContainer == null) {
        break missingId;
      }

      id = R.id.tleTipContent;
      ConstraintLayout tleTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tleTipContent == null) {
        break missingId;
      }

      id = R.id.tleTipImage;
      ImageView tleTipImage = ViewBindings.findChildViewById(rootView, id);
      if (tleTipImage == null) {
        break missingId;
      }

      id = R.id.tleTipMessage;
      TextView tleTipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tleTipMessage == null) {
        break missingId;
      }

      id = R.id.tleTipTail;
      ImageView tleTipTail = ViewBindings.findChildViewById(rootView, id);
      if (tleTipTail == null) {
        break missingId;
      }

      // A view whose visibility is GONE is still part of the tree, so hidden views satisfy these
      // checks. Only a view absent from the tree breaks out of the block.
      id = R.id.tray;
      View tray = ViewBindings.findChildViewById(rootView, id);
      if (tray == null) {
        break missingId;
      }

      id = R.id.trayAdBadge;
      ImageView trayAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (trayAdBadge == null) {
        break missingId;
      }

      id = R.id.trayBadgeCounter;
      CounterBadgeView trayBadgeCounter = ViewBindings.findChildViewById(rootView, id);
      if (trayBadgeCounter == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvStreakInfo;
      TextView tvStreakInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStreakInfo == null) {
        break missingId;
      }

      id = R.id.undoBtn;
      BoosterButton undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      // The Group is itself a view in the tree, so it must be present for binding to succeed,
      // separately from the three decoration images looked up after it.
      id = R.id.xmasDecor;
      Group xmasDecor = ViewBindings.findChildViewById(rootView, id);
      if (xmasDecor == null) {
        break missingId;
      }

      id = R.id.xmasDecorBottom;
      ImageView xmasDecorBottom = ViewBindings.findChildViewById(rootView, id);
      if (xmasDecorBottom == null) {
        break missingId;
      }

      id = R.id.xmasDecorMiddle;
      ImageView xmasDecorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (xmasDecorMiddle == null) {
        break missingId;
      }

      id = R.id.xmasDecorTop;
      ImageView xmasDecorTop = ViewBindings.findChildViewById(rootView, id);
      if (xmasDecorTop == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The first argument and rootView2 are the same
      // root object, and each remaining argument lines up by position with the constructor's
      // parameter list.
      return new FragmentGameBinding((ConstraintLayout) rootView, addCellBubble, background,
          badgesBarrierEnd, badgesBottomBarrier, bannerContainer, blink, btnPause, cellBtnBg,
          cellBtnBgLocked, cellInfinityBg, cellInfinityLabel, cellLockBadge, clicksBlocker,
          closeBannerBtn, criticalTray, cutoutDim, exitBtn, extendTrayBtn, extensionAnimation,
          extraCellContainer, gameFieldEffectsView, gameView, hintBtn, infinityBadge,
          jokersAppearanceView, offerSlot1, offerSlot2, offerSlot3, qte, qteAdBadge, qteCounter,
          qteIcon, qteProgress, refillDim, refillView, rootView2, safeTopView, shopBadge, shopBtn,
          shopBtnContainer, shuffleBtn, streakDimView, themeDecorView, themeRainView, tleDecor,
          tleTipBg, tleTipBtn, tleTipCloseBtn, tleTipContainer, tleTipContent, tleTipImage,
          tleTipMessage, tleTipTail, tray, trayAdBadge, trayBadgeCounter, tvPoints, tvStreakInfo,
          undoBtn,
          xmasDecor, xmasDecorBottom, xmasDecorMiddle, xmasDecorTop);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry.
    // For example, a missing tray view gives a name ending in id/tray. It throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a binding never exists with an absent view. The message
    // names only the first missing ID in lookup order, so fixing it may reveal the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
