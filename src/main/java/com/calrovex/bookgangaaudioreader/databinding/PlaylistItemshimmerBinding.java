/*
 * Binds the playlist_itemshimmer layout, a LinearLayout root with two TextViews whose ids,
 * tvplaylistname and tvtrackcount, are the same R constants the playlist_item binding uses.
 * inflate creates the tree and delegates to bind. bind finds both children and throws naming the
 * first one absent, so every instance carries two non-null views.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class PlaylistItemshimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvplaylistname;

  @NonNull
  public final TextView tvtrackcount;

  private PlaylistItemshimmerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvplaylistname, @NonNull TextView tvtrackcount) {
    this.rootView = rootView;
    this.tvplaylistname = tvplaylistname;
    this.tvtrackcount = tvtrackcount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemshimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form creates a detached tree with no parent, so the root's XML layout
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemshimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playlist_itemshimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemshimmerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If tvplaylistname is missing, the break happens before tvtrackcount is tried, so id still
    // names tvplaylistname when the exception is built.
    missingId: {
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

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new PlaylistItemshimmerBinding((LinearLayout) rootView, tvplaylistname, tvtrackcount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
