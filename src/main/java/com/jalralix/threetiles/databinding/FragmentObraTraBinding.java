/*
 * Wraps the views of the fragment_tile_rush layout so callers reach each child through a typed
 * final field instead of looking it up by id. Both inflate overloads create the layout and pass
 * its root to bind. bind looks up every required child in a fixed order and throws with the
 * resource name of the first one absent; if all are present it builds the binding. An instance
 * holds only these references, and getRoot returns the ConstraintLayout that bind received.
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
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.ConfettiView;

import tile.master.connect.matching.game.R;

public final class FragmentObraTraBinding implements ViewBinding {
  /**
   * Holds the view given to bind after the cast to ConstraintLayout; if the layout root is another
   * type, bind fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView birds;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Unlike flowersSpace and the other anchors, this field uses the androidx legacy Space class, so
   * the layout must declare that class or the unchecked assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Space closeBtnAnchor;

  @NonNull
  public final ConfettiView confetti;

  @NonNull
  public final android.widget.Space flowersSpace;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View listCover;

  @NonNull
  public final TextView message;

  @NonNull
  public final android.widget.Space messageAnchor;

  @NonNull
  public final ImageView ribbon;

  @NonNull
  public final android.widget.Space safeTopView;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final android.widget.Space titleAnchor;

  @NonNull
  public final View topBackground;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores them as given.
   */
  private FragmentObraTraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView birds,
      @NonNull ImageView closeBtn, @NonNull Space closeBtnAnchor, @NonNull ConfettiView confetti,
      @NonNull android.widget.Space flowersSpace, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull RecyclerView list, @NonNull View listCover,
      @NonNull TextView message, @NonNull android.widget.Space messageAnchor,
      @NonNull ImageView ribbon, @NonNull android.widget.Space safeTopView,
      @NonNull TextView timer, @NonNull TextView title, @NonNull android.widget.Space titleAnchor,
      @NonNull View topBackground) {
    this.rootView = rootView;
    this.birds = birds;
    this.closeBtn = closeBtn;
    this.closeBtnAnchor = closeBtnAnchor;
    this.confetti = confetti;
    this.flowersSpace = flowersSpace;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.list = list;
    this.listCover = listCover;
    this.message = message;
    this.messageAnchor = messageAnchor;
    this.ribbon = ribbon;
    this.safeTopView = safeTopView;
    this.timer = timer;
    this.title = title;
    this.titleAnchor = titleAnchor;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObraTraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater gives the root no LayoutParams from a container, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObraTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from it, while attachToRoot
    // stays false so that attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_tile_rush, parent, false);
    // attachToParent true with a null parent fails at addView, so that combination needs a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObraTraBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Every lookup uses ViewBindings.findChildViewById, which searches rootView's children and
    // their descendants and returns null when rootView is not a ViewGroup, so the root itself
    // never matches. Example: if birds, closeBtn and closeBtnAnchor resolve but confetti does not,
    // id still equals R.id.confetti at the break, the exception names confetti, and the later
    // views are never looked up.
    missingId: {
      id = R.id.birds;
      ImageView birds = ViewBindings.findChildViewById(rootView, id);
      if (birds == null) {
        break missingId;
      }

      // closeBtn is resolved through the com.obnenor.advertizer R class. Same-named ids merge to
      // one value in the app, so it still finds the closeBtn in this layout.
      id = com.obnenor.advertizer.R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.closeBtnAnchor;
      Space closeBtnAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnAnchor == null) {
        break missingId;
      }

      id = R.id.confetti;
      ConfettiView confetti = ViewBindings.findChildViewById(rootView, id);
      if (confetti == null) {
        break missingId;
      }

      id = R.id.flowersSpace;
      android.widget.Space flowersSpace = ViewBindings.findChildViewById(rootView, id);
      if (flowersSpace == null) {
        break missingId;
      }

      // line1, line3 and title are read through another library's R class, and message through a
      // third; as with closeBtn, only the merged integer has to equal the id in this layout.
      id = sg.bigo.ads.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listCover;
      View listCover = ViewBindings.findChildViewById(rootView, id);
      if (listCover == null) {
        break missingId;
      }

      id = com.bytedance.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageAnchor;
      android.widget.Space messageAnchor = ViewBindings.findChildViewById(rootView, id);
      if (messageAnchor == null) {
        break missingId;
      }

      id = R.id.ribbon;
      ImageView ribbon = ViewBindings.findChildViewById(rootView, id);
      if (ribbon == null) {
        break missingId;
      }

      id = R.id.safeTopView;
      android.widget.Space safeTopView = ViewBindings.findChildViewById(rootView, id);
      if (safeTopView == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAnchor;
      android.widget.Space titleAnchor = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchor == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null views, which is why every public
      // field can be marked NonNull.
      return new FragmentObraTraBinding((ConstraintLayout) rootView, birds, closeBtn,
          closeBtnAnchor, confetti, flowersSpace, line1, line2, line3, list, listCover, message,
          messageAnchor, ribbon, safeTopView, timer, title, titleAnchor, topBackground);
    }
    // getResourceName gives the full package:type/name form, and throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
