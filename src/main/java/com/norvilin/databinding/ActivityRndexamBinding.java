/*
 * Looks up the views of the activity_rndexam layout once and exposes them as typed final fields:
 * the drawing tool buttons, the DrawView, the size seek bar and the title. inflate builds the view
 * tree and hands it to bind, which searches eleven ids in a fixed order and constructs the object
 * only after all of them are found. The root view is cast to RelativeLayout, so the layout's top
 * element must be one.
 */
package com.norvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvilin.R;
import com.norvilin.helpers.DrawView;
import com.xw.repo.BubbleSeekBar;

/**
 * Typed references to the drawing views of the activity_rndexam layout; bind throws on the first
 * one missing.
 */
public final class ActivityRndexamBinding implements ViewBinding {
  /**
   * The only view not found by id; it is reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView drawClear;

  @NonNull
  public final ImageView drawColor;

  @NonNull
  public final LinearLayout drawLayout;

  @NonNull
  public final ImageView drawRedo;

  @NonNull
  public final ImageView drawSize;

  @NonNull
  public final ImageView drawUndo;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final ImageView drawVsbl;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final BubbleSeekBar sizeSeekBar;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityRndexamBinding(@NonNull RelativeLayout rootView, @NonNull ImageView drawClear,
      @NonNull ImageView drawColor, @NonNull LinearLayout drawLayout, @NonNull ImageView drawRedo,
      @NonNull ImageView drawSize, @NonNull ImageView drawUndo, @NonNull DrawView drawView,
      @NonNull ImageView drawVsbl, @NonNull LinearLayout sizeLayout,
      @NonNull BubbleSeekBar sizeSeekBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.drawClear = drawClear;
    this.drawColor = drawColor;
    this.drawLayout = drawLayout;
    this.drawRedo = drawRedo;
    this.drawSize = drawSize;
    this.drawUndo = drawUndo;
    this.drawView = drawView;
    this.drawVsbl = drawVsbl;
    this.sizeLayout = sizeLayout;
    this.sizeSeekBar = sizeSeekBar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRndexamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not generated for any container and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRndexamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand when asked. The parent is still
    // passed so the root's layout params are generated for it. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_rndexam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRndexamBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out while id still holds that view's id, and the code
    // after the block turns it into the error. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.draw_clear;
      ImageView drawClear = rootView.findViewById(id);
      if (drawClear == null) {
        break missingId;
      }

      id = R.id.draw_color;
      ImageView drawColor = rootView.findViewById(id);
      if (drawColor == null) {
        break missingId;
      }

      id = R.id.draw_layout;
      LinearLayout drawLayout = rootView.findViewById(id);
      if (drawLayout == null) {
        break missingId;
      }

      id = R.id.draw_redo;
      ImageView drawRedo = rootView.findViewById(id);
      if (drawRedo == null) {
        break missingId;
      }

      id = R.id.draw_size;
      ImageView drawSize = rootView.findViewById(id);
      if (drawSize == null) {
        break missingId;
      }

      id = R.id.draw_undo;
      ImageView drawUndo = rootView.findViewById(id);
      if (drawUndo == null) {
        break missingId;
      }

      id = R.id.draw_view;
      DrawView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.draw_vsbl;
      ImageView drawVsbl = rootView.findViewById(id);
      if (drawVsbl == null) {
        break missingId;
      }

      id = R.id.size_layout;
      LinearLayout sizeLayout = rootView.findViewById(id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.size_seek_bar;
      BubbleSeekBar sizeSeekBar = rootView.findViewById(id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityRndexamBinding((RelativeLayout) rootView, drawClear, drawColor, drawLayout,
          drawRedo, drawSize, drawUndo, drawView, drawVsbl, sizeLayout, sizeSeekBar, title);
    }
    // getResourceName gives the full package:id/name form. For example, a missing draw_undo is
    // reported by that name, and only the first absent view in lookup order appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
