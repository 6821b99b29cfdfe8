/*
 * Binds the progressdialog layout to its RelativeLayout root, an AnimatedLoadingIndicator from an
 * external library and a TextView. inflate builds the tree and passes it to bind, which finds
 * custom_progress and then progress_tv. bind throws on the first one missing, so a returned
 * binding holds both views.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.aimatedprogresslib.AnimatedLoadingIndicator;
import com.calrovex.bookgangaaudioreader.R;

public final class ProgressdialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnimatedLoadingIndicator customProgress;

  @NonNull
  public final TextView progressTv;

  private ProgressdialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimatedLoadingIndicator customProgress, @NonNull TextView progressTv) {
    this.rootView = rootView;
    this.customProgress = customProgress;
    this.progressTv = progressTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to compute layout params. The explicit addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.progressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressdialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.custom_progress;
      // findViewById is generic, so its result is assigned straight to the library type. A view
      // with this id but of another class would fail here with ClassCastException.
      AnimatedLoadingIndicator customProgress = rootView.findViewById(id);
      if (customProgress == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      return new ProgressdialogBinding((RelativeLayout) rootView, customProgress, progressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
