/*
 * Inflates the dialog_meta_download layout and finds ten child views by id, keeping typed
 * references to them in public final fields. Callers use inflate, which builds the view tree and
 * hands its root to bind, or call bind on a tree that already exists. bind either returns a fully
 * filled instance or throws, so every field is non-null once an instance exists.
 */
package com.jalralix.threetiles.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView;

import tile.master.connect.matching.game.R;

public final class DialogMetaDownloadBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View contentBottom;

  @NonNull
  public final View contentTop;

  @NonNull
  public final Button downloadBtn;

  /**
   * The icon and progress fields are typed TrueLottieAnimationView, so the layout elements with
   * those ids must be that class or a subclass, or the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TrueLottieAnimationView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TrueLottieAnimationView progress;

  @NonNull
  public final TextView title;

  private DialogMetaDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bgBottom, @NonNull ImageView btnClose, @NonNull View contentBottom,
      @NonNull View contentTop, @NonNull Button downloadBtn, @NonNull TrueLottieAnimationView icon,
      @NonNull TextView message, @NonNull TrueLottieAnimationView progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.bgBottom = bgBottom;
    this.btnClose = btnClose;
    this.contentBottom = contentBottom;
    this.contentTop = contentTop;
    this.downloadBtn = downloadBtn;
    this.icon = icon;
    this.message = message;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMetaDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMetaDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout's own root, which bind needs. A non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_meta_download, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetaDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this labelled block leaves id
    // holding the first view that was not found. The checks run in field order and stop at that
    // first miss.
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

      // This id constant, like those used for icon, message and title, is read from another
      // package's R class, and the lookup matches whatever integer it holds.
      id = com.ironsource.adqualitysdk.sdk.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.downloadBtn;
      Button downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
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

      id = R.id.progress;
      TrueLottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = sg.bigo.ads.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogMetaDownloadBinding((ConstraintLayout) rootView, background, bgBottom,
          btnClose, contentBottom, contentTop, downloadBtn, icon, message, progress, title);
    }
    // Resolves the int id to its full package:type/entry name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
