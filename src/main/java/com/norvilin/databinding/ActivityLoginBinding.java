/*
 * Holds typed references to the login screen's views. `inflate` builds the tree from
 * R.layout.activity_login and passes its root to `bind`. `bind` looks up eight required child
 * views by ID and hands them, with the root, to the private constructor. Callers may also call
 * `bind` directly on a tree they built themselves, but that root must be a RelativeLayout because
 * `bind` casts it. The first absent ID stops the lookups and throws, so any returned binding has
 * every field set.
 */
package com.norvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvilin.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private, so callers reach the tree through `getRoot`; its type matches the cast in `bind`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView logintxt;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView title;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLogin,
      @NonNull EditText email, @NonNull LinearLayout llEmail, @NonNull LinearLayout llPassword,
      @NonNull TextView logintxt, @NonNull LinearLayout main, @NonNull EditText password,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.email = email;
    this.llEmail = llEmail;
    this.llPassword = llPassword;
    this.logintxt = logintxt;
    this.main = main;
    this.password = password;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching. Passing `parent` still lets the inflater
    // build layout params that suit it, and the attach then happens once, through `addView`.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets `id` before its lookup, so when a break leaves this block, `id` still holds
    // the ID that failed. Lookups run in field order and stop at the first miss. For example, if
    // ll_password is absent, btn_login, email and ll_email are found, and the error names
    // ll_password without checking logintxt, main, password or title.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = rootView.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.logintxt;
      TextView logintxt = rootView.findViewById(id);
      if (logintxt == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout, even when all
      // eight children were found.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, email, llEmail,
          llPassword, logintxt, main, password, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
