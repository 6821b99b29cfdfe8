/*
 * Binds the playlist_item layout, rooted in a ConstraintLayout, to one ImageView and three
 * TextViews. The inflate overloads create the tree and delegate to bind, which checks the four
 * children in declaration order and throws on the first missing one. Only when all four are found
 * does bind build an instance, so every field is non-null.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView tvletter;

  @NonNull
  public final TextView tvplaylistname;

  @NonNull
  public final TextView tvtrackcount;

  /**
   * Private, so bind is the only caller, and it calls this only after its null checks.
   */
  private PlaylistItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView6,
      @NonNull TextView tvletter, @NonNull TextView tvplaylistname, @NonNull TextView tvtrackcount) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.tvletter = tvletter;
    this.tvplaylistname = tvplaylistname;
    this.tvtrackcount = tvtrackcount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given here only for layout params. Adding the view to it is left to the
    // attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order and stop at the first null. For example, if tvplaylistname is missing,
    // id is left at R.id.tvplaylistname and tvtrackcount is never searched.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.tvletter;
      TextView tvletter = rootView.findViewById(id);
      if (tvletter == null) {
        break missingId;
      }

      id = R.id.tvplaylistname;
      TextView tvplaylistname = rootView.findViewById(id);
      if (tvplaylistname == null) {
        break missingId;
      }

      id = R.id.tvtrackcount;
      TextView tvtrackcount = rootView.findViewById(id);
      if (tvtrackcount == null) {
        break missingId;
      }

      return new PlaylistItemBinding((ConstraintLayout) rootView, imageView6, tvletter,
          tvplaylistname, tvtrackcount);
    }
    // Only the first missing id is reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
