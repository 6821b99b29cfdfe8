/*
 * Binds the layout R.layout.custom_notification, whose root is a ConstraintLayout, to six typed
 * child references: three ImageViews, an ExoPlayer PlayerView, an AppCompatSeekBar and a TextView.
 * The inflate overloads produce the root view and hand it to bind. bind resolves the children in
 * declaration order and either returns a fully populated binding or throws NullPointerException
 * naming the first missing ID.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calrovex.bookgangaaudioreader.R;

public final class CustomNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * Typed as ExoPlayer's PlayerView; bind throws ClassCastException if the playerview ID resolves
   * to a different view class.
   */
  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView textView;

  private CustomNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull PlayerView playerview, @NonNull AppCompatSeekBar seekbar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.playerview = playerview;
    this.seekbar = seekbar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's LayoutParams type apply to the root without
    // attaching it; attachment happens in the next step.
    View root = inflater.inflate(R.layout.custom_notification, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the labeled block is exited by break it identifies the
    // lookup that just failed.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(R.id.imageView3);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.playerview;
      PlayerView playerview = rootView.findViewById(R.id.playerview);
      if (playerview == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = rootView.findViewById(R.id.seekbar);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // All six children were found; the cast requires the bound root to be a ConstraintLayout.
      return new CustomNotificationBinding((ConstraintLayout) rootView, imageView, imageView2,
          imageView3, playerview, seekbar, textView);
    }
    // Only reached through a break; e.g. a layout without seekbar reports
    // com.calrovex.bookgangaaudioreader:id/seekbar, and the textView ID after it is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
