/*
 * Wraps the view tree of the fragment_playerbackup layout in typed fields. The inflate overloads
 * build the tree and pass its root to bind, which finds seven required views by id in a fixed
 * order and passes them to the private constructor. The first view that cannot be found ends the
 * lookup with an exception naming its id, so a binding that is returned never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alxgrk.blendedbackground.BlendedBackgroundLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding for {@link FragmentPlayerbackupBinding Views} used to inflate the layout
 * {@code bookgangaaudioreader.R.layout.fragment_playerbackup}.
 */
@SuppressWarnings("unused")
public final class FragmentPlayerbackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  /**
   * Filled with the root view itself, not by id, so llP and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout llP;

  @NonNull
  public final BlendedBackgroundLayout llchild;

  @NonNull
  public final LinearLayout musicPlayerToolBar;

  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final PlayerView playerview2;

  @NonNull
  public final TextView tvauthor;

  @NonNull
  public final TextView tvtrackname;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private FragmentPlayerbackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull ConstraintLayout llP,
      @NonNull BlendedBackgroundLayout llchild, @NonNull LinearLayout musicPlayerToolBar,
      @NonNull PlayerView playerview, @NonNull PlayerView playerview2, @NonNull TextView tvauthor,
      @NonNull TextView tvtrackname) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.llP = llP;
    this.llchild = llchild;
    this.musicPlayerToolBar = musicPlayerToolBar;
    this.playerview = playerview;
    this.playerview2 = playerview2;
    this.tvauthor = tvauthor;
    this.tvtrackname = tvtrackname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link FragmentPlayerbackupBinding} instance from the
   * {@code LayoutInflater}. Automatically creates a new view hierarchy.
   */
  @NonNull
  public static FragmentPlayerbackupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached root and is responsible for
    // adding it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link FragmentPlayerbackupBinding} instance from the
   * {@code LayoutInflater}. Use {@code parent} {@code attachToParent} to determine if it should
   * be automatically attached to the {@code parent} view hierarchy.
   */
  @NonNull
  public static FragmentPlayerbackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind needs; the parent, when
    // given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_playerbackup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view hierarchy to a new {@link FragmentPlayerbackupBinding} instance.
   */
  @NonNull
  public static FragmentPlayerbackupBinding bind(@NonNull View rootView) {
    // Id of the view being looked up; reported if that view is missing.
    int id;
    // id is reassigned before every lookup, so when a null result breaks out of this labeled block
    // it still holds the id that failed, and control skips the return to reach the throw.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(R.id.imageView4);
      if (imageView4 == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a ConstraintLayout; imageView4 has
      // already been found by then.
      ConstraintLayout llP = (ConstraintLayout) rootView;

      id = R.id.llchild;
      BlendedBackgroundLayout llchild = rootView.findViewById(R.id.llchild);
      if (llchild == null) {
        break missingId;
      }

      id = R.id.musicPlayerToolBar;
      LinearLayout musicPlayerToolBar = rootView.findViewById(R.id.musicPlayerToolBar);
      if (musicPlayerToolBar == null) {
        break missingId;
      }

      id = R.id.playerview;
      PlayerView playerview = rootView.findViewById(R.id.playerview);
      if (playerview == null) {
        break missingId;
      }

      id = R.id.playerview2;
      PlayerView playerview2 = rootView.findViewById(R.id.playerview2);
      if (playerview2 == null) {
        break missingId;
      }

      id = R.id.tvauthor;
      TextView tvauthor = rootView.findViewById(R.id.tvauthor);
      if (tvauthor == null) {
        break missingId;
      }

      id = R.id.tvtrackname;
      TextView tvtrackname = rootView.findViewById(R.id.tvtrackname);
      if (tvtrackname == null) {
        break missingId;
      }

      return new FragmentPlayerbackupBinding((ConstraintLayout) rootView, imageView4, llP, llchild,
          musicPlayerToolBar, playerview, playerview2, tvauthor, tvtrackname);
    }
    // For example, if every view through playerview2 is found but tvauthor is not, id equals
    // R.id.tvauthor and the resource name built from it ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
