/*
 * Gives typed access to the views of the dialog_tle_map layout, including a ViewPager2, a
 * ConstraintLayout Group and a Space, so calling code need not look them up by id. inflate
 * inflates the layout and passes its root to bind, and bind can also be called on an already
 * inflated tree. bind fetches each required view below the root in a fixed order and exposes the
 * root itself twice, through getRoot and through the public root field. The first id that cannot
 * be found stops the lookups and raises a NullPointerException that names its resource.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import tile.master.connect.matching.game.R;

public final class DialogTleMapBinding implements ViewBinding {
  /**
   * The bound layout root as a ConstraintLayout, returned by getRoot; the public root field points
   * at this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final Space buttonsTop;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final View dialogContent;

  @NonNull
  public final View dim;

  @NonNull
  public final View errorBg;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id. bind only requires that
   * it exists below the root and does not check which views it references.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button exitBtn;

  @NonNull
  public final Button getBonusBtn;

  @NonNull
  public final ImageView header;

  @NonNull
  public final View headerAnchor;

  @NonNull
  public final ImageButton leftBtn;

  @NonNull
  public final TextView noLevelsMsg;

  @NonNull
  public final TextView playAdBadge;

  @NonNull
  public final Button playForInAppBtn;

  @NonNull
  public final Button playForRvBtn;

  @NonNull
  public final ImageButton rightBtn;

  /**
   * Not looked up by id: bind fills it with the cast root view, so root is the same object that
   * getRoot returns for every instance.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View tleMapBg;

  @NonNull
  public final TextView tleName;

  @NonNull
  public final TextView tleTimer;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind supplies the arguments after all lookups pass, giving the same root object
   * twice, first as rootView and again as root.
   */
  private DialogTleMapBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
      @NonNull Space buttonsTop, @NonNull ImageButton closeBtn, @NonNull ConstraintLayout content,
      @NonNull Button continueBtn, @NonNull View dialogContent, @NonNull View dim,
      @NonNull View errorBg, @NonNull Group errorGroup, @NonNull ImageView errorIcon,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle, @NonNull Button exitBtn,
      @NonNull Button getBonusBtn, @NonNull ImageView header, @NonNull View headerAnchor,
      @NonNull ImageButton leftBtn, @NonNull TextView noLevelsMsg, @NonNull TextView playAdBadge,
      @NonNull Button playForInAppBtn, @NonNull Button playForRvBtn, @NonNull ImageButton rightBtn,
      @NonNull ConstraintLayout root, @NonNull View tleMapBg, @NonNull TextView tleName,
      @NonNull TextView tleTimer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.buttonsTop = buttonsTop;
    this.closeBtn = closeBtn;
    this.content = content;
    this.continueBtn = continueBtn;
    this.dialogContent = dialogContent;
    this.dim = dim;
    this.errorBg = errorBg;
    this.errorGroup = errorGroup;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.exitBtn = exitBtn;
    this.getBonusBtn = getBonusBtn;
    this.header = header;
    this.headerAnchor = headerAnchor;
    this.leftBtn = leftBtn;
    this.noLevelsMsg = noLevelsMsg;
    this.playAdBadge = playAdBadge;
    this.playForInAppBtn = playForInAppBtn;
    this.playForRvBtn = playForRvBtn;
    this.rightBtn = rightBtn;
    this.root = root;
    this.tleMapBg = tleMapBg;
    this.tleName = tleName;
    this.tleTimer = tleTimer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTleMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_ attributes are not applied, because there is
    // no parent to create LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root, which bind needs,
    // while a non-null parent still shapes its LayoutParams; the view is then added by hand. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_tle_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTleMapBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Every failed check breaks out of this block. That skips the constructor call and falls
    // through to the error path below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.buttonsTop;
      Space buttonsTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTop == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      View dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.errorBg;
      View errorBg = ViewBindings.findChildViewById(rootView, id);
      if (errorBg == null) {
        break missingId;
      }

      id = R.id.errorGroup;
      // As with every lookup here, the result is assigned to a typed variable, so a view with this
      // id that is not a Group throws ClassCastException instead of being treated as missing.
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.getBonusBtn;
      Button getBonusBtn = ViewBindings.findChildViewById(rootView, id);
      if (getBonusBtn == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerAnchor;
      View headerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (headerAnchor == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      ImageButton leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.noLevelsMsg;
      TextView noLevelsMsg = ViewBindings.findChildViewById(rootView, id);
      if (noLevelsMsg == null) {
        break missingId;
      }

      id = R.id.playAdBadge;
      TextView playAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (playAdBadge == null) {
        break missingId;
      }

      id = R.id.playForInAppBtn;
      Button playForInAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (playForInAppBtn == null) {
        break missingId;
      }

      id = R.id.playForRvBtn;
      Button playForRvBtn = ViewBindings.findChildViewById(rootView, id);
      if (playForRvBtn == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      ImageButton rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The root is cast here, between the rightBtn and tleMapBg lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before the last four ids are checked,
      // and a missing one of those is never reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tleMapBg;
      View tleMapBg = ViewBindings.findChildViewById(rootView, id);
      if (tleMapBg == null) {
        break missingId;
      }

      id = R.id.tleName;
      TextView tleName = ViewBindings.findChildViewById(rootView, id);
      if (tleName == null) {
        break missingId;
      }

      id = R.id.tleTimer;
      TextView tleTimer = ViewBindings.findChildViewById(rootView, id);
      if (tleTimer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // findChildViewById searches the root's children and their subtrees, not the root itself, so
      // an id set on the root element would not satisfy this or any other lookup.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast of rootView repeats the one made for
      // root, so both arguments are the same object.
      return new DialogTleMapBinding((ConstraintLayout) rootView, bgBottom, buttonsTop, closeBtn,
          content, continueBtn, dialogContent, dim, errorBg, errorGroup, errorIcon, errorMessage,
          errorTitle, exitBtn, getBonusBtn, header, headerAnchor, leftBtn, noLevelsMsg, playAdBadge,
          playForInAppBtn, playForRvBtn, rightBtn, root, tleMapBg, tleName, tleTimer, viewPager);
    }
    // Example: if all views through exitBtn exist but getBonusBtn does not, id holds
    // R.id.getBonusBtn at the break, and the exception message ends with that id's full resource
    // name, package:id/getBonusBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
