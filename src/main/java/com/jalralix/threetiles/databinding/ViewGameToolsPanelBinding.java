/*
 * Binds the game tools panel: three BoosterButton children for hint, shuffle and undo, plus the
 * ConstraintLayout that holds them. The inflate overloads inflate the panel and pass its root to
 * bind. FragmentTutorialBinding.bind also calls bind here with the panel view it found, so a
 * missing button also makes that outer bind throw.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.R;
import com.jalralix.threetiles.game.view.view.BoosterButton;

public final class ViewGameToolsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoosterButton hintBtn;

  @NonNull
  public final BoosterButton shuffleBtn;

  /**
   * Is the same object as the root: bind assigns the root itself rather than looking up a child
   * id, so it cannot be missing and reading it gives the same view as getRoot.
   */
  @NonNull
  public final ConstraintLayout toolsContainer;

  @NonNull
  public final BoosterButton undoBtn;

  private ViewGameToolsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoosterButton hintBtn, @NonNull BoosterButton shuffleBtn,
      @NonNull ConstraintLayout toolsContainer, @NonNull BoosterButton undoBtn) {
    this.rootView = rootView;
    this.hintBtn = hintBtn;
    this.shuffleBtn = shuffleBtn;
    this.toolsContainer = toolsContainer;
    this.undoBtn = undoBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameToolsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the panel detached and without parent layout parameters; the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameToolsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters; the addView below attaches it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_game_tools_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameToolsPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hint_btn;
      BoosterButton hintBtn = ViewBindings.findChildViewById(rootView, id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.shuffle_btn;
      BoosterButton shuffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBtn == null) {
        break missingId;
      }

      // The root view doubles as the container, so this line does no lookup and can only fail
      // through the cast, with ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout toolsContainer = (ConstraintLayout) rootView;

      id = R.id.undo_btn;
      BoosterButton undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      return new ViewGameToolsPanelBinding((ConstraintLayout) rootView, hintBtn, shuffleBtn,
          toolsContainer, undoBtn);
    }
    // Reports the first missing button by its resource name; for example, with shuffle_btn and
    // undo_btn both absent, the message names shuffle_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
