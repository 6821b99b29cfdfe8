/*
 * Wraps the view tree of the fragment_playerbackup1 layout in typed fields. Both inflate overloads
 * build the tree and pass its root to bind, which looks up seven required views by id in a fixed
 * order and hands them to the private constructor. A missing view stops the lookup and raises an
 * exception naming that view's id, so a returned binding always has every field set.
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
 * A view binding for {@link FragmentPlayerbackup1Binding Views} used to inflate the layout
 * {@code bookgangaaudioreader.R.layout.fragment_playerbackup1}.
 */
@SuppressWarnings("unused")
public final class FragmentPlayerbackup1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  /**
   * Set from the root view itself rather than by id lookup, so it is the same object getRoot
   * returns.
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
   * Only bind calls this, and only after every lookup returned a view.
   */
  private FragmentPlayerbackup1Binding(@NonNull ConstraintLayout rootView,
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
   * Inflate a new {@link FragmentPlayerbackup1Binding} instance from the
   * {@code LayoutInflater}. Automatically creates a new view hierarchy.
   */
  @NonNull
  public static FragmentPlayerbackup1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link FragmentPlayerbackup1Binding} instance from the
   * {@code LayoutInflater}. Use {@code parent} {@code attachToParent} to determine if it should
   * be automatically attached to the {@code parent} view hierarchy.
   */
  @NonNull
  public static FragmentPlayerbackup1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the layout root rather than the parent; the parent only
    // supplies layout parameters, and attaching happens on the next line if asked.
    View root = inflater.inflate(R.layout.fragment_playerbackup1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view hierarchy to a new {@link FragmentPlayerbackup1Binding} instance.
   */
  @NonNull
  public static FragmentPlayerbackup1Binding bind(@NonNull View rootView) {
    // Id of the view being looked up; reported if that view is missing.
    int id;
    // Each lookup stores its id before searching; a null result breaks out of this block, skipping
    // the return, so the throw below reports the id of the first view not found.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(R.id.imageView4);
      if (imageView4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; it runs
      // only after imageView4 was found.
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

      return new FragmentPlayerbackup1Binding((ConstraintLayout) rootView, imageView4, llP, llchild,
          musicPlayerToolBar, playerview, playerview2, tvauthor, tvtrackname);
    }
    // For example, if imageView4, llchild and musicPlayerToolBar are found but playerview is not,
    // id holds R.id.playerview, and getResourceName turns it into the readable name placed in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
