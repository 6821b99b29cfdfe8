/*
 * Wraps the feed update count layout, giving typed access to its icon and count text. bind treats
 * the root LinearLayout as the TabLayout field and looks up imgTab and tvCount beneath it. If
 * either is absent, it throws a NullPointerException that names the missing id.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/feed_update_count.xml}.
 */
public final class FeedUpdateCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout TabLayout;

  @NonNull
  public final ImageView imgTab;

  @NonNull
  public final TextView tvCount;

  /**
   * TabLayout and rootView are separate parameters, but bind supplies the same view for both.
   */
  private FeedUpdateCountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout TabLayout, @NonNull ImageView imgTab, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.TabLayout = TabLayout;
    this.imgTab = imgTab;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedUpdateCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedUpdateCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the add happens below only when requested.
    View root = inflater.inflate(R.layout.feed_update_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedUpdateCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root carries this id, so it is taken by a cast instead of findViewById, and no null
      // check is needed.
      LinearLayout TabLayout = (LinearLayout) rootView;

      // Only two lookups follow, so the message can name only imgTab or tvCount.
      id = R.id.imgTab;
      ImageView imgTab = rootView.findViewById(id);
      if (imgTab == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts require a LinearLayout root.
      return new FeedUpdateCountBinding((LinearLayout) rootView, TabLayout, imgTab, tvCount);
    }
    // Converts the failing int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
