/*
 * Holds typed references to every widget of the debug tweaks screen, so callers reach them as
 * fields instead of looking each one up by id. A caller either inflates the layout with one of the
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which looks
 * up each required view under the root in a fixed order and stops at the first one that is absent.
 * Only when every lookup succeeds does bind call the private constructor, which copies all views
 * into final fields, so an instance never holds a null reference. A missing view is reported as a
 * NullPointerException that carries the resource name of the id that failed.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tile.master.connect.matching.game.R;

/**
 * The views come in families that share a prefix. The cell, hint, revive, shuffle and undo
 * families each have four EditText fields ending in Advent, Core, Full and Short, plus one
 * TextView ending in Title. The remaining fields are standalone buttons, checkboxes, text inputs
 * and labels. The class keeps references only and adds no listeners or logic, so reading or
 * writing any value happens in the code that holds the binding.
 */
public final class FragmentDebugTweaksBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is typed as FrameLayout because bind casts the passed root to
   * that type, and getRoot hands it back for attaching the screen to its host.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout container rather than a single control, like fullEasyBlock, so a call on it
   * such as setVisibility acts on all of its children at once.
   */
  @NonNull
  public final LinearLayout adventEasyBlock;

  @NonNull
  public final TextView adventTleTitle;

  @NonNull
  public final Button appLovinDebugger;

  @NonNull
  public final Button btnAddInfinity;

  @NonNull
  public final Button btnClearInfinity;

  /**
   * Typed ImageView rather than Button, so it takes a click listener the same way but has no text
   * of its own; its id constant comes from a library R class, see the lookup in bind.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnCompletLevels;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveShuffleSettings;

  @NonNull
  public final Button btnSaveStoneTiles;

  /**
   * First of four cell amount inputs; the Advent, Core, Full and Short suffixes recur for hint,
   * revive, shuffle and undo. The binding neither parses nor checks their text, so an empty field
   * or non-numeric text reaches whoever reads it unchanged.
   */
  @NonNull
  public final EditText cellAdventAmount;

  @NonNull
  public final EditText cellCoreAmount;

  @NonNull
  public final EditText cellFullAmount;

  @NonNull
  public final EditText cellShortAmount;

  @NonNull
  public final TextView cellTitle;

  @NonNull
  public final Button clearPurchases;

  /**
   * TextInputLayout is a Material wrapper, not the text field itself. The inner EditText is
   * reached through getEditText(), which returns null if the wrapper holds no child EditText. The
   * same applies to count, infiniteGameMode, infinteBooster and theme.
   */
  @NonNull
  public final TextInputLayout collection;

  @NonNull
  public final Button completeTle;

  @NonNull
  public final EditText completeTleLevelsCounter;

  @NonNull
  public final TextView coreTleTitle;

  @NonNull
  public final TextInputLayout count;

  /**
   * Checkbox fields hold only the widget, and its checked state is read with isChecked() at the
   * moment a caller needs it; this class keeps no copy of that state.
   */
  @NonNull
  public final AppCompatCheckBox disableInterstitial;

  @NonNull
  public final Button disableOnboardingBtn;

  @NonNull
  public final TextView easyAdventTle;

  @NonNull
  public final TextView easyFullTle;

  @NonNull
  public final EditText edtCompleteLevelsUntil;

  /**
   * Paired by name with edtMinStoneTiles. Nothing here keeps the minimum at or below the maximum,
   * so that check belongs to the code that reads both fields.
   */
  @NonNull
  public final EditText edtMaxStoneTiles;

  @NonNull
  public final EditText edtMinStoneTiles;

  @NonNull
  public final EditText edtShuffledTilesCount;

  @NonNull
  public final EditText edtStepToSelection;

  @NonNull
  public final Button forceIxreRio;

  @NonNull
  public final AppCompatCheckBox forcePremium;

  @NonNull
  public final LinearLayout fullEasyBlock;

  @NonNull
  public final TextView fullTleTitle;

  @NonNull
  public final AppCompatCheckBox gandalfTweak;

  @NonNull
  public final EditText hintAdventAmount;

  @NonNull
  public final EditText hintCoreAmount;

  @NonNull
  public final EditText hintFullAmount;

  @NonNull
  public final EditText hintShortAmount;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final TextInputLayout infiniteGameMode;

  /**
   * A plain EditText, unlike the wrapped inputs above, so its text is read directly with getText()
   * without going through a wrapper.
   */
  @NonNull
  public final EditText infinityDuration;

  @NonNull
  public final TextInputLayout infinteBooster;

  @NonNull
  public final TextView metaImageSize;

  @NonNull
  public final Button metaPricesBtn;

  @NonNull
  public final AppCompatCheckBox noEasyTle;

  @NonNull
  public final AppCompatCheckBox quickQte;

  @NonNull
  public final Button resetAdConsent;

  @NonNull
  public final EditText reviveAdventAmount;

  @NonNull
  public final EditText reviveCoreAmount;

  @NonNull
  public final EditText reviveFullAmount;

  @NonNull
  public final EditText reviveShortAmount;

  @NonNull
  public final TextView reviveTitle;

  @NonNull
  public final Button saveThemeBtn;

  /**
   * Display-only labels such as this one, metaImageSize, tvDeviceLocale and tvVersion get no text
   * from the binding, so they show whatever the layout declares until a caller sets them.
   */
  @NonNull
  public final TextView screenParams;

  @NonNull
  public final TextView shortTleTitle;

  @NonNull
  public final Button showRobbery;

  @NonNull
  public final AppCompatCheckBox showStreakInfo;

  @NonNull
  public final EditText shuffleAdventAmount;

  @NonNull
  public final EditText shuffleCoreAmount;

  @NonNull
  public final EditText shuffleFullAmount;

  @NonNull
  public final EditText shuffleShortAmount;

  @NonNull
  public final TextView shuffleTitle;

  @NonNull
  public final AppCompatCheckBox skipRewards;

  @NonNull
  public final EditText starsAmount;

  @NonNull
  public final Button testCrash;

  @NonNull
  public final TextInputLayout theme;

  /**
   * Declared out of alphabetical order, between theme and timeSync. The constructor parameters and
   * the arguments passed in bind follow this same order, so keep all three in step when adding or
   * moving a field.
   */
  @NonNull
  public final Button valraNorInfo;

  @NonNull
  public final AppCompatCheckBox timeSync;

  @NonNull
  public final AppCompatCheckBox translucentStones;

  @NonNull
  public final TextView tvDeviceLocale;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final EditText undoAdventAmount;

  @NonNull
  public final EditText undoCoreAmount;

  @NonNull
  public final EditText undoFullAmount;

  @NonNull
  public final EditText undoShortAmount;

  @NonNull
  public final TextView undoTitle;

  @NonNull
  public final AppCompatCheckBox unlockAllMetaLayers;

  @NonNull
  public final AppCompatCheckBox useAllMetaLayersTogether;

  @NonNull
  public final AppCompatCheckBox useGandalfGeoIP;

  @NonNull
  public final AppCompatCheckBox useReleaseBilling;

  @NonNull
  public final AppCompatCheckBox useStagingGandalf;

  @NonNull
  public final AppCompatCheckBox winAfterCollapse;

  /**
   * Private, so an instance can only be obtained through bind, which guarantees that every
   * argument is a non-null view found under rootView. Arguments are positional and many neighbours
   * share a type, such as the long runs of EditText. Swapping two of them still compiles but binds
   * each field to the wrong widget.
   */
  private FragmentDebugTweaksBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adventEasyBlock, @NonNull TextView adventTleTitle,
      @NonNull Button appLovinDebugger, @NonNull Button btnAddInfinity,
      @NonNull Button btnClearInfinity, @NonNull ImageView btnClose,
      @NonNull Button btnCompletLevels, @NonNull Button btnSave,
      @NonNull Button btnSaveShuffleSettings, @NonNull Button btnSaveStoneTiles,
      @NonNull EditText cellAdventAmount, @NonNull EditText cellCoreAmount,
      @NonNull EditText cellFullAmount, @NonNull EditText cellShortAmount,
      @NonNull TextView cellTitle, @NonNull Button clearPurchases,
      @NonNull TextInputLayout collection, @NonNull Button completeTle,
      @NonNull EditText completeTleLevelsCounter, @NonNull TextView coreTleTitle,
      @NonNull TextInputLayout count, @NonNull AppCompatCheckBox disableInterstitial,
      @NonNull Button disableOnboardingBtn, @NonNull TextView easyAdventTle,
      @NonNull TextView easyFullTle,
      @NonNull EditText edtCompleteLevelsUntil, @NonNull EditText edtMaxStoneTiles,
      @NonNull EditText edtMinStoneTiles, @NonNull EditText edtShuffledTilesCount,
      @NonNull EditText edtStepToSelection, @NonNull Button forceIxreRio,
      @NonNull AppCompatCheckBox forcePremium, @NonNull LinearLayout fullEasyBlock,
      @NonNull TextView fullTleTitle, @NonNull AppCompatCheckBox gandalfTweak,
      @NonNull EditText hintAdventAmount, @NonNull EditText hintCoreAmount,
      @NonNull EditText hintFullAmount, @NonNull EditText hintShortAmount,
      @NonNull TextView hintTitle, @NonNull TextInputLayout infiniteGameMode,
      @NonNull EditText infinityDuration, @NonNull TextInputLayout infinteBooster,
      @NonNull TextView metaImageSize, @NonNull Button metaPricesBtn,
      @NonNull AppCompatCheckBox noEasyTle, @NonNull AppCompatCheckBox quickQte,
      @NonNull Button resetAdConsent, @NonNull EditText reviveAdventAmount,
      @NonNull EditText reviveCoreAmount, @NonNull EditText reviveFullAmount,
      @NonNull EditText reviveShortAmount, @NonNull TextView reviveTitle,
      @NonNull Button saveThemeBtn, @NonNull TextView screenParams, @NonNull TextView shortTleTitle,
      @NonNull Button showRobbery, @NonNull AppCompatCheckBox showStreakInfo,
      @NonNull EditText shuffleAdventAmount, @NonNull EditText shuffleCoreAmount,
      @NonNull EditText shuffleFullAmount, @NonNull EditText shuffleShortAmount,
      @NonNull TextView shuffleTitle, @NonNull AppCompatCheckBox skipRewards,
      @NonNull EditText starsAmount, @NonNull Button testCrash, @NonNull TextInputLayout theme,
      @NonNull Button valraNorInfo, @NonNull AppCompatCheckBox timeSync,
      @NonNull AppCompatCheckBox translucentStones, @NonNull TextView tvDeviceLocale,
      @NonNull TextView tvVersion, @NonNull EditText undoAdventAmount,
      @NonNull EditText undoCoreAmount, @NonNull EditText undoFullAmount,
      @NonNull EditText undoShortAmount, @NonNull TextView undoTitle,
      @NonNull AppCompatCheckBox unlockAllMetaLayers, @NonNull AppCompatCheckBox useAllMetaLayersTogether,
      @NonNull AppCompatCheckBox useGandalfGeoIP, @NonNull AppCompatCheckBox useReleaseBilling,
      @NonNull AppCompatCheckBox useStagingGandalf, @NonNull AppCompatCheckBox winAfterCollapse) {
    // Only assignments happen here; no view is read or modified, so building the binding has no
    // effect on the layout itself.
    this.rootView = rootView;
    this.adventEasyBlock = adventEasyBlock;
    this.adventTleTitle = adventTleTitle;
    this.appLovinDebugger = appLovinDebugger;
    this.btnAddInfinity = btnAddInfinity;
    this.btnClearInfinity = btnClearInfinity;
    this.btnClose = btnClose;
    this.btnCompletLevels = btnCompletLevels;
    this.btnSave = btnSave;
    this.btnSaveShuffleSettings = btnSaveShuffleSettings;
    this.btnSaveStoneTiles = btnSaveStoneTiles;
    this.cellAdventAmount = cellAdventAmount;
    this.cellCoreAmount = cellCoreAmount;
    this.cellFullAmount = cellFullAmount;
    this.cellShortAmount = cellShortAmount;
    this.cellTitle = cellTitle;
    this.clearPurchases = clearPurchases;
    this.collection = collection;
    this.completeTle = completeTle;
    this.completeTleLevelsCounter = completeTleLevelsCounter;
    this.coreTleTitle = coreTleTitle;
    this.count = count;
    this.disableInterstitial = disableInterstitial;
    this.disableOnboardingBtn = disableOnboardingBtn;
    this.easyAdventTle = easyAdventTle;
    this.easyFullTle = easyFullTle;
    this.edtCompleteLevelsUntil = edtCompleteLevelsUntil;
    this.edtMaxStoneTiles = edtMaxStoneTiles;
    this.edtMinStoneTiles = edtMinStoneTiles;
    this.edtShuffledTilesCount = edtShuffledTilesCount;
    this.edtStepToSelection = edtStepToSelection;
    this.forceIxreRio = forceIxreRio;
    this.forcePremium = forcePremium;
    this.fullEasyBlock = fullEasyBlock;
    this.fullTleTitle = fullTleTitle;
    this.gandalfTweak = gandalfTweak;
    this.hintAdventAmount = hintAdventAmount;
    this.hintCoreAmount = hintCoreAmount;
    this.hintFullAmount = hintFullAmount;
    this.hintShortAmount = hintShortAmount;
    this.hintTitle = hintTitle;
    this.infiniteGameMode = infiniteGameMode;
    this.infinityDuration = infinityDuration;
    this.infinteBooster = infinteBooster;
    this.metaImageSize = metaImageSize;
    this.metaPricesBtn = metaPricesBtn;
    this.noEasyTle = noEasyTle;
    this.quickQte = quickQte;
    this.resetAdConsent = resetAdConsent;
    this.reviveAdventAmount = reviveAdventAmount;
    this.reviveCoreAmount = reviveCoreAmount;
    this.reviveFullAmount = reviveFullAmount;
    this.reviveShortAmount = reviveShortAmount;
    this.reviveTitle = reviveTitle;
    this.saveThemeBtn = saveThemeBtn;
    this.screenParams = screenParams;
    this.shortTleTitle = shortTleTitle;
    this.showRobbery = showRobbery;
    this.showStreakInfo = showStreakInfo;
    this.shuffleAdventAmount = shuffleAdventAmount;
    this.shuffleCoreAmount = shuffleCoreAmount;
    this.shuffleFullAmount = shuffleFullAmount;
    this.shuffleShortAmount = shuffleShortAmount;
    this.shuffleTitle = shuffleTitle;
    this.skipRewards = skipRewards;
    this.starsAmount = starsAmount;
    this.testCrash = testCrash;
    this.theme = theme;
    this.valraNorInfo = valraNorInfo;
    this.timeSync = timeSync;
    this.translucentStones = translucentStones;
    this.tvDeviceLocale = tvDeviceLocale;
    this.tvVersion = tvVersion;
    this.undoAdventAmount = undoAdventAmount;
    this.undoCoreAmount = undoCoreAmount;
    this.undoFullAmount = undoFullAmount;
    this.undoShortAmount = undoShortAmount;
    this.undoTitle = undoTitle;
    this.unlockAllMetaLayers = unlockAllMetaLayers;
    this.useAllMetaLayersTogether = useAllMetaLayersTogether;
    this.useGandalfGeoIP = useGandalfGeoIP;
    this.useReleaseBilling = useReleaseBilling;
    this.useStagingGandalf = useStagingGandalf;
    this.winAfterCollapse = winAfterCollapse;
  }

  /**
   * Satisfies ViewBinding with a covariant FrameLayout return type, so callers get the concrete
   * type without casting. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent at all. The layout's root-level layout_ attributes are then not
   * resolved against any container, and the caller must add getRoot() to a parent itself if one is
   * needed.
   */
  @NonNull
  public static FragmentDebugTweaksBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the root is added with parent.addView, and a null parent fails with a
   * NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentDebugTweaksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot always false makes the inflater return the layout's own root
    // rather than the parent. Passing parent still lets the inflater build layout params suited to
    // that parent, and the actual attach is done just below.
    View root = inflater.inflate(R.layout.fragment_debug_tweaks, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, using the layout params generated during inflation.
      // If bind then throws for a missing view, the root has already been added to parent and
      // stays there.
      parent.addView(root);
    }
    // Binding runs whether or not the view was attached; the lookups search below the root, so
    // attaching does not change which views are found.
    return bind(root);
  }

  /**
   * Looks up each required child by id in the order of the fields and builds the binding only when
   * all of them are present. Each lookup searches below rootView, and the root itself is never
   * matched, so rootView must be the layout root whose descendants carry these ids. A root that is
   * not a ViewGroup matches nothing, so the first lookup already fails. When several views are
   * absent, only the first in this order is reported.
   */
  @NonNull
  public static FragmentDebugTweaksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: any failed lookup breaks out of it to the error report after the block, and
    // the success path returns from inside it. So the code after the block runs only when a view
    // is missing, and at that point id holds that view's id.
    missingId: {
      id = R.id.adventEasyBlock;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view that has this id but is of another class therefore fails here with ClassCastException
      // instead of being reported as missing.
      LinearLayout adventEasyBlock = ViewBindings.findChildViewById(rootView, id);
      if (adventEasyBlock == null) {
        break missingId;
      }

      id = R.id.adventTleTitle;
      TextView adventTleTitle = ViewBindings.findChildViewById(rootView, id);
      if (adventTleTitle == null) {
        break missingId;
      }

      id = R.id.appLovinDebugger;
      Button appLovinDebugger = ViewBindings.findChildViewById(rootView, id);
      if (appLovinDebugger == null) {
        break missingId;
      }

      id = R.id.btnAddInfinity;
      Button btnAddInfinity = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInfinity == null) {
        break missingId;
      }

      id = R.id.btnClearInfinity;
      Button btnClearInfinity = ViewBindings.findChildViewById(rootView, id);
      if (btnClearInfinity == null) {
        break missingId;
      }

      // This id constant is taken from a library's R class instead of the app's. The lookup
      // succeeds only if a view in this layout carries the same integer that constant holds, and
      // otherwise btnClose is reported as missing under that library resource's name.
      id = com.ironsource.adqualitysdk.sdk.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCompletLevels;
      Button btnCompletLevels = ViewBindings.findChildViewById(rootView, id);
      if (btnCompletLevels == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSaveShuffleSettings;
      Button btnSaveShuffleSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveShuffleSettings == null) {
        break missingId;
      }

      id = R.id.btnSaveStoneTiles;
      Button btnSaveStoneTiles = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveStoneTiles == null) {
        break missingId;
      }

      id = R.id.cellAdventAmount;
      EditText cellAdventAmount = ViewBindings.findChildViewById(rootView, id);
      if (cellAdventAmount == null) {
        break missingId;
      }

      id = R.id.cellCoreAmount;
      EditText cellCoreAmount = ViewBindings.findChildViewById(rootView, id);
      if (cellCoreAmount == null) {
        break missingId;
      }

      id = R.id.cellFullAmount;
      EditText cellFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (cellFullAmount == null) {
        break missingId;
      }

      id = R.id.cellShortAmount;
      EditText cellShortAmount = ViewBindings.findChildViewById(rootView, id);
      if (cellShortAmount == null) {
        break missingId;
      }

      id = R.id.cellTitle;
      TextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = R.id.clearPurchases;
      Button clearPurchases = ViewBindings.findChildViewById(rootView, id);
      if (clearPurchases == null) {
        break missingId;
      }

      id = R.id.collection;
      TextInputLayout collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.completeTle;
      Button completeTle = ViewBindings.findChildViewById(rootView, id);
      if (completeTle == null) {
        break missingId;
      }

      id = R.id.completeTleLevelsCounter;
      EditText completeTleLevelsCounter = ViewBindings.findChildViewById(rootView, id);
      if (completeTleLevelsCounter == null) {
        break missingId;
      }

      id = R.id.coreTleTitle;
      TextView coreTleTitle = ViewBindings.findChildViewById(rootView, id);
      if (coreTleTitle == null) {
        break missingId;
      }

      id = R.id.count;
      TextInputLayout count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.disableInterstitial;
      AppCompatCheckBox disableInterstitial = ViewBindings.findChildViewById(rootView, id);
      if (disableInterstitial == null) {
        break missingId;
      }

      id = R.id.disableOnboardingBtn;
      Button disableOnboardingBtn = ViewBindings.findChildViewById(rootView, id);
      if (disableOnboardingBtn == null) {
        break missingId;
      }

      id = R.id.easyAdventTle;
      TextView easyAdventTle = ViewBindings.findChildViewById(rootView, id);
      if (easyAdventTle == null) {
        break missingId;
      }

      id = R.id.easyFullTle;
      TextView easyFullTle = ViewBindings.findChildViewById(rootView, id);
      if (easyFullTle == null) {
        break missingId;
      }

      id = R.id.edtCompleteLevelsUntil;
      EditText edtCompleteLevelsUntil = ViewBindings.findChildViewById(rootView, id);
      if (edtCompleteLevelsUntil == null) {
        break missingId;
      }

      id = R.id.edtMaxStoneTiles;
      EditText edtMaxStoneTiles = ViewBindings.findChildViewById(rootView, id);
      if (edtMaxStoneTiles == null) {
        break missingId;
      }

      id = R.id.edtMinStoneTiles;
      EditText edtMinStoneTiles = ViewBindings.findChildViewById(rootView, id);
      if (edtMinStoneTiles == null) {
        break missingId;
      }

      id = R.id.edtShuffledTilesCount;
      EditText edtShuffledTilesCount = ViewBindings.findChildViewById(rootView, id);
      if (edtShuffledTilesCount == null) {
        break missingId;
      }

      id = R.id.edtStepToSelection;
      EditText edtStepToSelection = ViewBindings.findChildViewById(rootView, id);
      if (edtStepToSelection == null) {
        break missingId;
      }

      id = R.id.forceIxreRio;
      Button forceIxreRio = ViewBindings.findChildViewById(rootView, id);
      if (forceIxreRio == null) {
        break missingId;
      }

      id = R.id.forcePremium;
      AppCompatCheckBox forcePremium = ViewBindings.findChildViewById(rootView, id);
      if (forcePremium == null) {
        break missingId;
      }

      id = R.id.fullEasyBlock;
      LinearLayout fullEasyBlock = ViewBindings.findChildViewById(rootView, id);
      if (fullEasyBlock == null) {
        break missingId;
      }

      id = R.id.fullTleTitle;
      TextView fullTleTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullTleTitle == null) {
        break missingId;
      }

      id = R.id.gandalfTweak;
      AppCompatCheckBox gandalfTweak = ViewBindings.findChildViewById(rootView, id);
      if (gandalfTweak == null) {
        break missingId;
      }

      id = R.id.hintAdventAmount;
      EditText hintAdventAmount = ViewBindings.findChildViewById(rootView, id);
      if (hintAdventAmount == null) {
        break missingId;
      }

      id = R.id.hintCoreAmount;
      EditText hintCoreAmount = ViewBindings.findChildViewById(rootView, id);
      if (hintCoreAmount == null) {
        break missingId;
      }

      id = R.id.hintFullAmount;
      EditText hintFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (hintFullAmount == null) {
        break missingId;
      }

      id = R.id.hintShortAmount;
      EditText hintShortAmount = ViewBindings.findChildViewById(rootView, id);
      if (hintShortAmount == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.infiniteGameMode;
      TextInputLayout infiniteGameMode = ViewBindings.findChildViewById(rootView, id);
      if (infiniteGameMode == null) {
        break missingId;
      }

      id = R.id.infinityDuration;
      EditText infinityDuration = ViewBindings.findChildViewById(rootView, id);
      if (infinityDuration == null) {
        break missingId;
      }

      id = R.id.infinteBooster;
      TextInputLayout infinteBooster = ViewBindings.findChildViewById(rootView, id);
      if (infinteBooster == null) {
        break missingId;
      }

      id = R.id.metaImageSize;
      TextView metaImageSize = ViewBindings.findChildViewById(rootView, id);
      if (metaImageSize == null) {
        break missingId;
      }

      id = R.id.metaPricesBtn;
      Button metaPricesBtn = ViewBindings.findChildViewById(rootView, id);
      if (metaPricesBtn == null) {
        break missingId;
      }

      id = R.id.noEasyTle;
      AppCompatCheckBox noEasyTle = ViewBindings.findChildViewById(rootView, id);
      if (noEasyTle == null) {
        break missingId;
      }

      id = R.id.quickQte;
      AppCompatCheckBox quickQte = ViewBindings.findChildViewById(rootView, id);
      if (quickQte == null) {
        break missingId;
      }

      id = R.id.resetAdConsent;
      Button resetAdConsent = ViewBindings.findChildViewById(rootView, id);
      if (resetAdConsent == null) {
        break missingId;
      }

      id = R.id.reviveAdventAmount;
      EditText reviveAdventAmount = ViewBindings.findChildViewById(rootView, id);
      if (reviveAdventAmount == null) {
        break missingId;
      }

      id = R.id.reviveCoreAmount;
      EditText reviveCoreAmount = ViewBindings.findChildViewById(rootView, id);
      if (reviveCoreAmount == null) {
        break missingId;
      }

      id = R.id.reviveFullAmount;
      EditText reviveFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (reviveFullAmount == null) {
        break missingId;
      }

      id = R.id.reviveShortAmount;
      EditText reviveShortAmount = ViewBindings.findChildViewById(rootView, id);
      if (reviveShortAmount == null) {
        break missingId;
      }

      id = R.id.reviveTitle;
      TextView reviveTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviveTitle == null) {
        break missingId;
      }

      id = R.id.saveThemeBtn;
      Button saveThemeBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveThemeBtn == null) {
        break missingId;
      }

      id = R.id.screenParams;
      TextView screenParams = ViewBindings.findChildViewById(rootView, id);
      if (screenParams == null) {
        break missingId;
      }

      id = R.id.shortTleTitle;
      TextView shortTleTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortTleTitle == null) {
        break missingId;
      }

      id = R.id.showRobbery;
      Button showRobbery = ViewBindings.findChildViewById(rootView, id);
      if (showRobbery == null) {
        break missingId;
      }

      id = R.id.showStreakInfo;
      AppCompatCheckBox showStreakInfo = ViewBindings.findChildViewById(rootView, id);
      if (showStreakInfo == null) {
        break missingId;
      }

      id = R.id.shuffleAdventAmount;
      EditText shuffleAdventAmount = ViewBindings.findChildViewById(rootView, id);
      if (shuffleAdventAmount == null) {
        break missingId;
      }

      id = R.id.shuffleCoreAmount;
      EditText shuffleCoreAmount = ViewBindings.findChildViewById(rootView, id);
      if (shuffleCoreAmount == null) {
        break missingId;
      }

      id = R.id.shuffleFullAmount;
      EditText shuffleFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (shuffleFullAmount == null) {
        break missingId;
      }

      id = R.id.shuffleShortAmount;
      EditText shuffleShortAmount = ViewBindings.findChildViewById(rootView, id);
      if (shuffleShortAmount == null) {
        break missingId;
      }

      id = R.id.shuffleTitle;
      TextView shuffleTitle = ViewBindings.findChildViewById(rootView, id);
      if (shuffleTitle == null) {
        break missingId;
      }

      id = R.id.skipRewards;
      AppCompatCheckBox skipRewards = ViewBindings.findChildViewById(rootView, id);
      if (skipRewards == null) {
        break missingId;
      }

      id = R.id.starsAmount;
      EditText starsAmount = ViewBindings.findChildViewById(rootView, id);
      if (starsAmount == null) {
        break missingId;
      }

      id = R.id.testCrash;
      Button testCrash = ViewBindings.findChildViewById(rootView, id);
      if (testCrash == null) {
        break missingId;
      }

      id = R.id.theme;
      TextInputLayout theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      // Looked up after theme and before timeSync to match the field order. If both this view and
      // a later one are absent, this one is the view named in the exception.
      id = R.id.valraNorInfo;
      Button valraNorInfo = ViewBindings.findChildViewById(rootView, id);
      if (valraNorInfo == null) {
        break missingId;
      }

      id = R.id.timeSync;
      AppCompatCheckBox timeSync = ViewBindings.findChildViewById(rootView, id);
      if (timeSync == null) {
        break missingId;
      }

      id = R.id.translucentStones;
      AppCompatCheckBox translucentStones = ViewBindings.findChildViewById(rootView, id);
      if (translucentStones == null) {
        break missingId;
      }

      id = R.id.tvDeviceLocale;
      TextView tvDeviceLocale = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocale == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.undoAdventAmount;
      EditText undoAdventAmount = ViewBindings.findChildViewById(rootView, id);
      if (undoAdventAmount == null) {
        break missingId;
      }

      id = R.id.undoCoreAmount;
      EditText undoCoreAmount = ViewBindings.findChildViewById(rootView, id);
      if (undoCoreAmount == null) {
        break missingId;
      }

      id = R.id.undoFullAmount;
      EditText undoFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (undoFullAmount == null) {
        break missingId;
      }

      id = R.id.undoShortAmount;
      EditText undoShortAmount = ViewBindings.findChildViewById(rootView, id);
      if (undoShortAmount == null) {
        break missingId;
      }

      id = R.id.undoTitle;
      TextView undoTitle = ViewBindings.findChildViewById(rootView, id);
      if (undoTitle == null) {
        break missingId;
      }

      id = R.id.unlockAllMetaLayers;
      AppCompatCheckBox unlockAllMetaLayers = ViewBindings.findChildViewById(rootView, id);
      if (unlockAllMetaLayers == null) {
        break missingId;
      }

      id = R.id.useAllMetaLayersTogether;
      AppCompatCheckBox useAllMetaLayersTogether = ViewBindings.findChildViewById(rootView, id);
      if (useAllMetaLayersTogether == null) {
        break missingId;
      }

      id = R.id.useGandalfGeoIP;
      AppCompatCheckBox useGandalfGeoIP = ViewBindings.findChildViewById(rootView, id);
      if (useGandalfGeoIP == null) {
        break missingId;
      }

      id = R.id.useReleaseBilling;
      AppCompatCheckBox useReleaseBilling = ViewBindings.findChildViewById(rootView, id);
      if (useReleaseBilling == null) {
        break missingId;
      }

      id = R.id.useStagingGandalf;
      AppCompatCheckBox useStagingGandalf = ViewBindings.findChildViewById(rootView, id);
      if (useStagingGandalf == null) {
        break missingId;
      }

      // Last lookup: reaching the next statement means every id resolved, so no argument passed to
      // the constructor can be null.
      id = R.id.winAfterCollapse;
      AppCompatCheckBox winAfterCollapse = ViewBindings.findChildViewById(rootView, id);
      if (winAfterCollapse == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type throws
      // ClassCastException here, even though every lookup has already passed.
      return new FragmentDebugTweaksBinding((FrameLayout) rootView, adventEasyBlock, adventTleTitle,
          appLovinDebugger, btnAddInfinity, btnClearInfinity, btnClose, btnCompletLevels, btnSave,
          btnSaveShuffleSettings, btnSaveStoneTiles, cellAdventAmount, cellCoreAmount,
          cellFullAmount, cellShortAmount, cellTitle, clearPurchases, collection, completeTle,
          completeTleLevelsCounter, coreTleTitle, count, disableInterstitial, disableOnboardingBtn,
          easyAdventTle, easyFullTle, edtCompleteLevelsUntil, edtMaxStoneTiles,
          edtMinStoneTiles, edtShuffledTilesCount, edtStepToSelection, forceIxreRio, forcePremium,
          fullEasyBlock, fullTleTitle, gandalfTweak, hintAdventAmount, hintCoreAmount,
          hintFullAmount, hintShortAmount, hintTitle, infiniteGameMode, infinityDuration,
          infinteBooster, metaImageSize, metaPricesBtn, noEasyTle, quickQte, resetAdConsent,
          reviveAdventAmount, reviveCoreAmount, reviveFullAmount, reviveShortAmount, reviveTitle,
          saveThemeBtn, screenParams, shortTleTitle, showRobbery, showStreakInfo,
          shuffleAdventAmount, shuffleCoreAmount, shuffleFullAmount, shuffleShortAmount,
          shuffleTitle, skipRewards, starsAmount, testCrash, theme, valraNorInfo, timeSync,
          translucentStones, tvDeviceLocale, tvVersion, undoAdventAmount, undoCoreAmount,
          undoFullAmount, undoShortAmount, undoTitle, unlockAllMetaLayers,
          useAllMetaLayersTogether, useGandalfGeoIP, useReleaseBilling, useStagingGandalf,
          winAfterCollapse);
    }
    // Turns the failing integer id into its full package:type/entry resource name for the message.
    // getResourceName throws Resources.NotFoundException for an id it does not know, and that
    // exception would then replace the intended one.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced, so any caller that
    // catches NullPointerException around inflation will also catch this missing-view report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
