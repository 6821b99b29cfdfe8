/*
 * Gives typed access to the views of the download-progress dialog layout. inflate builds
 * R.layout.dialogdownload and hands the root to bind, which checks four child ids and returns a
 * binding that holds them with the root. The TabLayout field is never searched for: bind takes it
 * from the root itself, so it and getRoot() return one and the same LinearLayout.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/dialogdownload.xml}.
 */
public final class DialogdownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout TabLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvbooktitle;

  @NonNull
  public final TextView tvdownloadingbook;

  @NonNull
  public final TextView tvprogress;

  /**
   * Receives rootView and TabLayout as separate arguments, although bind passes the same view for
   * both.
   */
  private DialogdownloadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout TabLayout,
      @NonNull ProgressBar progressbar, @NonNull TextView tvbooktitle,
      @NonNull TextView tvdownloadingbook, @NonNull TextView tvprogress) {
    this.rootView = rootView;
    this.TabLayout = TabLayout;
    this.progressbar = progressbar;
    this.tvbooktitle = tvbooktitle;
    this.tvdownloadingbook = tvdownloadingbook;
    this.tvprogress = tvprogress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogdownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogdownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the actual add happens just after, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogdownload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogdownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the view that carries this id, so it is cast rather than looked up; a root
      // that is not a LinearLayout throws ClassCastException before any child is checked.
      LinearLayout TabLayout = (LinearLayout) rootView;

      // Children are checked in this order, so if progressbar and tvbooktitle were both absent the
      // message would name progressbar.
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tvbooktitle;
      TextView tvbooktitle = rootView.findViewById(id);
      if (tvbooktitle == null) {
        break missingId;
      }

      id = R.id.tvdownloadingbook;
      TextView tvdownloadingbook = rootView.findViewById(id);
      if (tvdownloadingbook == null) {
        break missingId;
      }

      id = R.id.tvprogress;
      TextView tvprogress = rootView.findViewById(id);
      if (tvprogress == null) {
        break missingId;
      }

      return new DialogdownloadBinding((LinearLayout) rootView, TabLayout, progressbar,
          tvbooktitle, tvdownloadingbook, tvprogress);
    }
    // Reached only through a break, with id equal to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
