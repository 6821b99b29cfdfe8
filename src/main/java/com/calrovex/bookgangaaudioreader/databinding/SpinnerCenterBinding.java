/*
 * Binds the spinner_center layout, made of one TextView that is also the root, so getRoot and
 * tvSpinner return the same instance. inflate creates the view, and bind only null-checks and
 * casts it.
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

public final class SpinnerCenterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinner;

  private SpinnerCenterBinding(@NonNull TextView rootView, @NonNull TextView tvSpinner) {
    this.rootView = rootView;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    // When it is false, the TextView stays detached.
    View root = inflater.inflate(R.layout.spinner_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCenterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the spinner's TextView itself; a root of a different type would throw
    // ClassCastException.
    TextView tvSpinner = (TextView) rootView;

    return new SpinnerCenterBinding((TextView) rootView, tvSpinner);
  }
}
