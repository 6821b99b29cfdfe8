package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding for {@link FragmentNotificationsBinding Views} used to inflate the layout
 * {@code bookgangaaudioreader.R.layout.fragment_notifications}.
 */
@SuppressWarnings("unused")
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textNotifications;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textNotifications) {
    this.rootView = rootView;
    this.textNotifications = textNotifications;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link FragmentNotificationsBinding} instance from the
   * {@code LayoutInflater}. Automatically creates a new view hierarchy.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link FragmentNotificationsBinding} instance from the
   * {@code LayoutInflater}. Use {@code parent} {@code attachToParent} to determine if it should
   * be automatically attached to the {@code parent} view hierarchy.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while inflate still returns
    // the new root, which bind needs; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view hierarchy to a new {@link FragmentNotificationsBinding} instance.
   */
  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    TextView textNotifications = rootView.findViewById(R.id.text_notifications);
    // A missing view fails here instead of later, so textNotifications is never null once a
    // binding exists.
    if (textNotifications == null) {
      // The full resource name, such as "<package>:id/text_notifications", identifies which id the
      // layout lacks.
      String missingId =
          rootView.getResources().getResourceName(R.id.text_notifications);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new FragmentNotificationsBinding((ConstraintLayout) rootView, textNotifications);
  }
}
