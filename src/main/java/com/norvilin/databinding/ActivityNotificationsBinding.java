/*
 * Holds typed references to the notifications screen's views. `inflate` builds the tree from
 * R.layout.activity_notifications and passes its root to `bind`. `bind` finds seven ImageView and
 * TextView views with bar_ or bat_ IDs, plus the ListView `liste`, checks each for null in a fixed
 * order, and calls the private constructor. The first missing ID stops the search with a
 * NullPointerException naming it. The root must be a RelativeLayout, because `bind` casts it and
 * `getRoot` returns it with that type.
 */
package com.norvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvilin.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView barBack;

  @NonNull
  public final ImageView barCategories;

  @NonNull
  public final ImageView barLeaderboard;

  @NonNull
  public final ImageView barMain;

  @NonNull
  public final ImageView barProfile;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final ImageView batSettings;

  /**
   * The only ListView here. A view of another class under R.id.liste makes `bind` throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ListView liste;

  /**
   * Argument order in `bind`'s return must match this list. Six of the parameters are ImageViews,
   * so a swap compiles but binds the wrong view.
   */
  private ActivityNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView barBack, @NonNull ImageView barCategories,
      @NonNull ImageView barLeaderboard, @NonNull ImageView barMain, @NonNull ImageView barProfile,
      @NonNull TextView barTitle, @NonNull ImageView batSettings, @NonNull ListView liste) {
    this.rootView = rootView;
    this.barBack = barBack;
    this.barCategories = barCategories;
    this.barLeaderboard = barLeaderboard;
    this.barMain = barMain;
    this.barProfile = barProfile;
    this.barTitle = barTitle;
    this.batSettings = batSettings;
    this.liste = liste;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. `parent` only shapes the root's layout params, and
    // `addView` below does the single attach when asked, which requires a non-null `parent`.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets `id` before its lookup, so a break leaves the failing ID in it for the
    // message. For example, if bar_title is absent, bar_back through bar_profile are found, the
    // error names bar_title, and bat_settings and liste are not checked.
    missingId: {
      id = R.id.bar_back;
      ImageView barBack = rootView.findViewById(id);
      if (barBack == null) {
        break missingId;
      }

      id = R.id.bar_categories;
      ImageView barCategories = rootView.findViewById(id);
      if (barCategories == null) {
        break missingId;
      }

      id = R.id.bar_leaderboard;
      ImageView barLeaderboard = rootView.findViewById(id);
      if (barLeaderboard == null) {
        break missingId;
      }

      id = R.id.bar_main;
      ImageView barMain = rootView.findViewById(id);
      if (barMain == null) {
        break missingId;
      }

      id = R.id.bar_profile;
      ImageView barProfile = rootView.findViewById(id);
      if (barProfile == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = rootView.findViewById(id);
      if (barTitle == null) {
        break missingId;
      }

      // The ID looked up is bat_settings as written, not bar_settings or the btn_settings of the
      // main binding. A layout using either of those makes `bind` throw here.
      id = R.id.bat_settings;
      ImageView batSettings = rootView.findViewById(id);
      if (batSettings == null) {
        break missingId;
      }

      id = R.id.liste;
      ListView liste = rootView.findViewById(id);
      if (liste == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a RelativeLayout, even when all eight
      // children were found.
      return new ActivityNotificationsBinding((RelativeLayout) rootView, barBack, barCategories,
          barLeaderboard, barMain, barProfile, barTitle, batSettings, liste);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
