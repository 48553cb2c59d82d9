/*
 * Holds typed references to the tutorial screen's views so callers can reach each one without
 * looking it up by id. Both inflate overloads lead into bind. bind checks ten required child ids
 * in a fixed order and throws on the first one that is absent. The tools panel child is wrapped in
 * its own nested binding, so the buttons inside it are checked as well. A binding object exists
 * only when every lookup succeeded, which lets every field be final and non-null.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.R;
import com.jalralix.threetiles.game.view.fieldview.GameView;
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView;
import com.jalralix.threetiles.view.ConfettiView;

public final class FragmentTutorialBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout there, so a layout whose root is
   * any other type fails with a ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ConfettiView confetti;

  @NonNull
  public final EffectsView gameFieldEffectsView;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final ImageView imvHand;

  @NonNull
  public final View safeTopView;

  /**
   * Kept as a nested binding rather than a plain view, so callers reach the panel's buttons
   * directly through it.
   */
  @NonNull
  public final ViewGameToolsPanelBinding toolsPanel;

  @NonNull
  public final View tray;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSkip,
      @NonNull ConfettiView confetti, @NonNull EffectsView gameFieldEffectsView,
      @NonNull GameView gameView, @NonNull ImageView imvHand, @NonNull View safeTopView,
      @NonNull ViewGameToolsPanelBinding toolsPanel, @NonNull View tray, @NonNull TextView tvBody,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.confetti = confetti;
    this.gameFieldEffectsView = gameFieldEffectsView;
    this.gameView = gameView;
    this.imvHand = imvHand;
    this.safeTopView = safeTopView;
    this.toolsPanel = toolsPanel;
    this.tray = tray;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attach to false lets the inflater build layout parameters
    // for that parent without adding the view yet. Attaching happens just below, and only on
    // request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_skip;
      // findChildViewById searches the views below the root, so an id that belongs to the root
      // itself would not be found by these lookups.
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.confetti;
      ConfettiView confetti = ViewBindings.findChildViewById(rootView, id);
      if (confetti == null) {
        break missingId;
      }

      id = R.id.game_field_effects_view;
      EffectsView gameFieldEffectsView = ViewBindings.findChildViewById(rootView, id);
      if (gameFieldEffectsView == null) {
        break missingId;
      }

      id = R.id.game_view;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.imv_hand;
      ImageView imvHand = ViewBindings.findChildViewById(rootView, id);
      if (imvHand == null) {
        break missingId;
      }

      id = R.id.safe_top_view;
      View safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.tools_panel;
      View toolsPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolsPanel == null) {
        break missingId;
      }
      // Binding the panel here runs that class's own checks, so a panel missing one of its buttons
      // throws from inside this call, naming that button's id instead of tools_panel.
      ViewGameToolsPanelBinding binding_toolsPanel = ViewGameToolsPanelBinding.bind(toolsPanel);

      id = R.id.tray;
      View tray = ViewBindings.findChildViewById(rootView, id);
      if (tray == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups have returned a view; the panel's binding replaces the
      // raw panel view in the argument list.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, btnSkip, confetti,
          gameFieldEffectsView, gameView, imvHand, safeTopView, binding_toolsPanel, tray, tvBody,
          tvTitle);
    }
    // Turns the numeric id into its full resource name, such as
    // com.jalralix.threetiles:id/tv_body, so the message says which view is missing. When several
    // are absent, the earliest in the check order is reported; with both tv_body and tv_title
    // missing, the message names tv_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
