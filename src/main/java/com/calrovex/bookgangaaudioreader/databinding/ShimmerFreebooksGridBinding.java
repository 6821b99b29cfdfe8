/*
 * Binds the shimmer_freebooks_grid layout, a ConstraintLayout root holding one ImageView and two
 * TextViews, to typed fields. inflate creates the tree and delegates to bind. bind looks up
 * ivbook, tvauthor and tvvoice in that order and either returns a binding with all three or throws
 * naming the first absent id.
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

public final class ShimmerFreebooksGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivbook;

  @NonNull
  public final TextView tvauthor;

  @NonNull
  public final TextView tvvoice;

  /**
   * Private, so every instance passes bind's null checks first.
   */
  private ShimmerFreebooksGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivbook,
      @NonNull TextView tvauthor, @NonNull TextView tvvoice) {
    this.rootView = rootView;
    this.ivbook = ivbook;
    this.tvauthor = tvauthor;
    this.tvvoice = tvvoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerFreebooksGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root's layout attributes from XML are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerFreebooksGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_freebooks_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerFreebooksGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return. With ivbook present but tvauthor missing, id ends at R.id.tvauthor
    // and tvvoice is not searched.
    missingId: {
      id = R.id.ivbook;
      ImageView ivbook = rootView.findViewById(id);
      if (ivbook == null) {
        break missingId;
      }

      id = R.id.tvauthor;
      TextView tvauthor = rootView.findViewById(id);
      if (tvauthor == null) {
        break missingId;
      }

      id = R.id.tvvoice;
      TextView tvvoice = rootView.findViewById(id);
      if (tvvoice == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise ClassCastException is thrown.
      return new ShimmerFreebooksGridBinding((ConstraintLayout) rootView, ivbook, tvauthor, tvvoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
