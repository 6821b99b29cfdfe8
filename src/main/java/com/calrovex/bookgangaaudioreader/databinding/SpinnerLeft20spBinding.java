/*
 * Binds the spinner_left20sp layout, a lone TextView root, and exposes it both through getRoot and
 * as tvSpinner. bind has no ids to find, so it rejects null and casts the root.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class SpinnerLeft20spBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinner;

  private SpinnerLeft20spBinding(@NonNull TextView rootView, @NonNull TextView tvSpinner) {
    this.rootView = rootView;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLeft20spBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes set on the TextView in XML are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLeft20spBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_left20sp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerLeft20spBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive this one cast reference.
    TextView tvSpinner = (TextView) rootView;

    return new SpinnerLeft20spBinding((TextView) rootView, tvSpinner);
  }
}
