/*
 * Holds typed references to the home screen's views. `inflate` builds the tree from
 * R.layout.activity_main and passes its root to `bind`, which finds 49 required child views by ID
 * and checks each for null before calling the private constructor. Lookups run in a fixed order,
 * and the first missing ID ends the search with a NullPointerException naming it. So a returned
 * binding has every public field filled. The root must be a ConstraintLayout, because `bind` casts
 * it before construction, and `getRoot` returns it with that type.
 */
package com.norvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvilin.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private, so callers reach the tree only through `getRoot`. Its type matches the cast in
   * `bind`, so it is always a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once in the constructor. Because `bind` constructs
   * only after all lookups succeed, none of them is null in a binding it returns.
   */
  @NonNull
  public final ImageView avatar;

  /**
   * The notifications binding uses the same bar_categories, bar_leaderboard, bar_main and
   * bar_profile IDs. Each lookup searches only its own root, so the two bindings do not clash.
   */
  @NonNull
  public final ImageView barCategories;

  @NonNull
  public final ImageView barLeaderboard;

  @NonNull
  public final ImageView barMain;

  @NonNull
  public final ImageView barProfile;

  /**
   * `birinci`, `ikinci` and `ucuncu` are TextViews, and `user1` to `user3` are ImageViews. `bind`
   * checks each of the six separately, so a layout holding only some of them makes it throw for
   * the first one absent.
   */
  @NonNull
  public final TextView birinci;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ImageView cark;

  @NonNull
  public final TextView dailyTimeTxt;

  @NonNull
  public final TextView dailyTitle;

  @NonNull
  public final TextView dailyTxt;

  /**
   * `dailybonus` and `mainframe` are typed FrameLayout. A view with either ID that has another
   * class makes the assignment in `bind` throw ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final FrameLayout dailybonus;

  @NonNull
  public final LinearLayout earnjokerbtn;

  /**
   * Typed TextView here but EditText in the login binding. Both bindings use R.id.email, yet each
   * looks it up in its own root, so the types never meet.
   */
  @NonNull
  public final TextView email;

  @NonNull
  public final TextView examCount;

  @NonNull
  public final TextView examCountTxt;

  @NonNull
  public final TextView examFalse;

  @NonNull
  public final TextView examFalseTxt;

  @NonNull
  public final TextView examTrue;

  @NonNull
  public final TextView examTrueTxt;

  @NonNull
  public final TextView ikinci;

  @NonNull
  public final TextView jokertxt;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView mainNotifi;

  @NonNull
  public final FrameLayout mainframe;

  /**
   * Each mode_ container and each _txt label is a separate lookup. `modeOdulTxt` and
   * `modeOdullTxt` come from two distinct IDs, mode_odul_txt and mode_odull_txt, and removing
   * either from the layout makes `bind` throw for that one.
   */
  @NonNull
  public final LinearLayout modeCat;

  @NonNull
  public final TextView modeCatTxt;

  @NonNull
  public final LinearLayout modeChat;

  @NonNull
  public final LinearLayout modeFav;

  @NonNull
  public final TextView modeFavTxt;

  @NonNull
  public final LinearLayout modeKonu;

  @NonNull
  public final TextView modeKonuTxt;

  @NonNull
  public final LinearLayout modeOdul;

  @NonNull
  public final TextView modeOdulTxt;

  @NonNull
  public final TextView modeOdullTxt;

  @NonNull
  public final LinearLayout modeOyun;

  @NonNull
  public final LinearLayout modeRnd;

  @NonNull
  public final TextView modeRndTxt;

  @NonNull
  public final TextView modeYarismaTxt;

  @NonNull
  public final TextView notifi1;

  @NonNull
  public final TextView notifiAll;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final LinearLayout removeAds;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView ucuncu;

  @NonNull
  public final ImageView user1;

  @NonNull
  public final ImageView user2;

  @NonNull
  public final ImageView user3;

  @NonNull
  public final TextView username;

  /**
   * The parameter order must match the argument order in `bind`'s return. Many parameters share a
   * type (TextView, ImageView, LinearLayout), so swapping two of them still compiles but binds a
   * field to the wrong view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView barCategories, @NonNull ImageView barLeaderboard,
      @NonNull ImageView barMain, @NonNull ImageView barProfile, @NonNull TextView birinci,
      @NonNull ImageView btnSettings, @NonNull ImageView cark, @NonNull TextView dailyTimeTxt,
      @NonNull TextView dailyTitle, @NonNull TextView dailyTxt, @NonNull FrameLayout dailybonus,
      @NonNull LinearLayout earnjokerbtn, @NonNull TextView email, @NonNull TextView examCount,
      @NonNull TextView examCountTxt, @NonNull TextView examFalse, @NonNull TextView examFalseTxt,
      @NonNull TextView examTrue, @NonNull TextView examTrueTxt, @NonNull TextView ikinci,
      @NonNull TextView jokertxt, @NonNull LinearLayout linearLayout2,
      @NonNull TextView mainNotifi, @NonNull FrameLayout mainframe, @NonNull LinearLayout modeCat,
      @NonNull TextView modeCatTxt, @NonNull LinearLayout modeChat, @NonNull LinearLayout modeFav,
      @NonNull TextView modeFavTxt, @NonNull LinearLayout modeKonu, @NonNull TextView modeKonuTxt,
      @NonNull LinearLayout modeOdul, @NonNull TextView modeOdulTxt,
      @NonNull TextView modeOdullTxt, @NonNull LinearLayout modeOyun,
      @NonNull LinearLayout modeRnd, @NonNull TextView modeRndTxt,
      @NonNull TextView modeYarismaTxt, @NonNull TextView notifi1, @NonNull TextView notifiAll,
      @NonNull ProgressBar progressBar1, @NonNull LinearLayout removeAds,
      @NonNull TextView tvRank, @NonNull TextView ucuncu, @NonNull ImageView user1,
      @NonNull ImageView user2, @NonNull ImageView user3, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.barCategories = barCategories;
    this.barLeaderboard = barLeaderboard;
    this.barMain = barMain;
    this.barProfile = barProfile;
    this.birinci = birinci;
    this.btnSettings = btnSettings;
    this.cark = cark;
    this.dailyTimeTxt = dailyTimeTxt;
    this.dailyTitle = dailyTitle;
    this.dailyTxt = dailyTxt;
    this.dailybonus = dailybonus;
    this.earnjokerbtn = earnjokerbtn;
    this.email = email;
    this.examCount = examCount;
    this.examCountTxt = examCountTxt;
    this.examFalse = examFalse;
    this.examFalseTxt = examFalseTxt;
    this.examTrue = examTrue;
    this.examTrueTxt = examTrueTxt;
    this.ikinci = ikinci;
    this.jokertxt = jokertxt;
    this.linearLayout2 = linearLayout2;
    this.mainNotifi = mainNotifi;
    this.mainframe = mainframe;
    this.modeCat = modeCat;
    this.modeCatTxt = modeCatTxt;
    this.modeChat = modeChat;
    this.modeFav = modeFav;
    this.modeFavTxt = modeFavTxt;
    this.modeKonu = modeKonu;
    this.modeKonuTxt = modeKonuTxt;
    this.modeOdul = modeOdul;
    this.modeOdulTxt = modeOdulTxt;
    this.modeOdullTxt = modeOdullTxt;
    this.modeOyun = modeOyun;
    this.modeRnd = modeRnd;
    this.modeRndTxt = modeRndTxt;
    this.modeYarismaTxt = modeYarismaTxt;
    this.notifi1 = notifi1;
    this.notifiAll = notifiAll;
    this.progressBar1 = progressBar1;
    this.removeAds = removeAds;
    this.tvRank = tvRank;
    this.ucuncu = ucuncu;
    this.user1 = user1;
    this.user2 = user2;
    this.user3 = user3;
    this.username = username;
  }

  /**
   * Returns the same object the constructor received, narrowed from the interface's View to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. With no parent, the inflater
   * has nothing to build layout params against, so the root's layout_ attributes are not applied
   * until it is added somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing `parent` only lets the inflater create layout params
    // suited to it, so the single attach below cannot happen twice.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true `attachToParent` needs a non-null `parent`, since `addView` is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // `bind` runs after any attaching, so if a view is missing, the exception is thrown with the
    // root already added to `parent`.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step skips the return at the end of this block and lands on the throw
    // below. Each step assigns `id` before its lookup, so `id` always names the view whose lookup
    // failed.
    missingId: {
      // Lookups run in the order of the fields, and only the first miss is reported. For example,
      // if avatar and bar_categories exist but bar_leaderboard does not, the exception names
      // bar_leaderboard, and any later missing IDs stay unreported until that one is present.
      id = R.id.avatar;
      // `findViewById` searches `rootView` itself and all its descendants, and infers its return
      // type from the variable. A view under this ID with another class throws ClassCastException
      // here instead of breaking out.
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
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

      id = R.id.birinci;
      TextView birinci = rootView.findViewById(id);
      if (birinci == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageView btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.cark;
      ImageView cark = rootView.findViewById(id);
      if (cark == null) {
        break missingId;
      }

      id = R.id.daily_time_txt;
      TextView dailyTimeTxt = rootView.findViewById(id);
      if (dailyTimeTxt == null) {
        break missingId;
      }

      id = R.id.daily_title;
      TextView dailyTitle = rootView.findViewById(id);
      if (dailyTitle == null) {
        break missingId;
      }

      id = R.id.daily_txt;
      TextView dailyTxt = rootView.findViewById(id);
      if (dailyTxt == null) {
        break missingId;
      }

      id = R.id.dailybonus;
      FrameLayout dailybonus = rootView.findViewById(id);
      if (dailybonus == null) {
        break missingId;
      }

      id = R.id.earnjokerbtn;
      LinearLayout earnjokerbtn = rootView.findViewById(id);
      if (earnjokerbtn == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.exam_count;
      TextView examCount = rootView.findViewById(id);
      if (examCount == null) {
        break missingId;
      }

      id = R.id.exam_count_txt;
      TextView examCountTxt = rootView.findViewById(id);
      if (examCountTxt == null) {
        break missingId;
      }

      id = R.id.exam_false;
      TextView examFalse = rootView.findViewById(id);
      if (examFalse == null) {
        break missingId;
      }

      id = R.id.exam_false_txt;
      TextView examFalseTxt = rootView.findViewById(id);
      if (examFalseTxt == null) {
        break missingId;
      }

      id = R.id.exam_true;
      TextView examTrue = rootView.findViewById(id);
      if (examTrue == null) {
        break missingId;
      }

      id = R.id.exam_true_txt;
      TextView examTrueTxt = rootView.findViewById(id);
      if (examTrueTxt == null) {
        break missingId;
      }

      id = R.id.ikinci;
      TextView ikinci = rootView.findViewById(id);
      if (ikinci == null) {
        break missingId;
      }

      id = R.id.jokertxt;
      TextView jokertxt = rootView.findViewById(id);
      if (jokertxt == null) {
        break missingId;
      }

      // Looked up by the ID linearLayout2 exactly as written. Renaming it in the layout without
      // renaming it here makes `bind` throw at this step.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.main_notifi;
      TextView mainNotifi = rootView.findViewById(id);
      if (mainNotifi == null) {
        break missingId;
      }

      id = R.id.mainframe;
      FrameLayout mainframe = rootView.findViewById(id);
      if (mainframe == null) {
        break missingId;
      }

      id = R.id.mode_cat;
      LinearLayout modeCat = rootView.findViewById(id);
      if (modeCat == null) {
        break missingId;
      }

      id = R.id.mode_cat_txt;
      TextView modeCatTxt = rootView.findViewById(id);
      if (modeCatTxt == null) {
        break missingId;
      }

      id = R.id.mode_chat;
      LinearLayout modeChat = rootView.findViewById(id);
      if (modeChat == null) {
        break missingId;
      }

      id = R.id.mode_fav;
      LinearLayout modeFav = rootView.findViewById(id);
      if (modeFav == null) {
        break missingId;
      }

      id = R.id.mode_fav_txt;
      TextView modeFavTxt = rootView.findViewById(id);
      if (modeFavTxt == null) {
        break missingId;
      }

      id = R.id.mode_konu;
      LinearLayout modeKonu = rootView.findViewById(id);
      if (modeKonu == null) {
        break missingId;
      }

      id = R.id.mode_konu_txt;
      TextView modeKonuTxt = rootView.findViewById(id);
      if (modeKonuTxt == null) {
        break missingId;
      }

      id = R.id.mode_odul;
      LinearLayout modeOdul = rootView.findViewById(id);
      if (modeOdul == null) {
        break missingId;
      }

      id = R.id.mode_odul_txt;
      TextView modeOdulTxt = rootView.findViewById(id);
      if (modeOdulTxt == null) {
        break missingId;
      }

      id = R.id.mode_odull_txt;
      TextView modeOdullTxt = rootView.findViewById(id);
      if (modeOdullTxt == null) {
        break missingId;
      }

      id = R.id.mode_oyun;
      LinearLayout modeOyun = rootView.findViewById(id);
      if (modeOyun == null) {
        break missingId;
      }

      id = R.id.mode_rnd;
      LinearLayout modeRnd = rootView.findViewById(id);
      if (modeRnd == null) {
        break missingId;
      }

      id = R.id.mode_rnd_txt;
      TextView modeRndTxt = rootView.findViewById(id);
      if (modeRndTxt == null) {
        break missingId;
      }

      id = R.id.mode_yarisma_txt;
      TextView modeYarismaTxt = rootView.findViewById(id);
      if (modeYarismaTxt == null) {
        break missingId;
      }

      id = R.id.notifi1;
      TextView notifi1 = rootView.findViewById(id);
      if (notifi1 == null) {
        break missingId;
      }

      id = R.id.notifi_all;
      TextView notifiAll = rootView.findViewById(id);
      if (notifiAll == null) {
        break missingId;
      }

      // The only ProgressBar the binding holds; like every other field, it is required, so a
      // layout without progressBar1 cannot be bound.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.removeAds;
      LinearLayout removeAds = rootView.findViewById(id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.ucuncu;
      TextView ucuncu = rootView.findViewById(id);
      if (ucuncu == null) {
        break missingId;
      }

      id = R.id.user1;
      ImageView user1 = rootView.findViewById(id);
      if (user1 == null) {
        break missingId;
      }

      id = R.id.user2;
      ImageView user2 = rootView.findViewById(id);
      if (user2 == null) {
        break missingId;
      }

      id = R.id.user3;
      ImageView user3 = rootView.findViewById(id);
      if (user3 == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Throws ClassCastException when the passed view is not a ConstraintLayout, even if all 49
      // children were found. `inflate` always passes the root of activity_main.
      return new ActivityMainBinding((ConstraintLayout) rootView, avatar, barCategories,
          barLeaderboard, barMain, barProfile, birinci, btnSettings, cark, dailyTimeTxt, dailyTitle,
          dailyTxt, dailybonus, earnjokerbtn, email, examCount, examCountTxt, examFalse,
          examFalseTxt, examTrue, examTrueTxt, ikinci, jokertxt, linearLayout2, mainNotifi,
          mainframe, modeCat, modeCatTxt, modeChat, modeFav, modeFavTxt, modeKonu, modeKonuTxt,
          modeOdul, modeOdulTxt, modeOdullTxt, modeOyun, modeRnd, modeRndTxt, modeYarismaTxt,
          notifi1, notifiAll, progressBar1, removeAds, tvRank, ucuncu, user1, user2, user3,
          username);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing first view
    // yields "com.norvilin:id/avatar".
    String missingId = rootView.getResources().getResourceName(id);
    // `bind` never returns null: it either returns a complete binding or reaches this throw.
    // Because NullPointerException is unchecked, callers need no throws clause but should expect
    // it on a mismatched layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
