/*
 * Wraps the view tree of the fragment_player layout so callers reach its views through typed
 * fields instead of repeated lookups. Either inflate overload builds the tree and hands its root
 * to bind, and bind can also be called on a tree inflated elsewhere. bind looks up each required
 * view by id in a fixed order, and the private constructor stores the results in final fields, so
 * a returned instance never holds a null view. If any id is absent the call throws instead of
 * returning, naming the first missing id.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alxgrk.blendedbackground.BlendedBackgroundLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding for {@link FragmentPlayerBinding Views} used to inflate the layout
 * {@code bookgangaaudioreader.R.layout.fragment_player}.
 */
@SuppressWarnings("unused")
public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerControlView controls;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView8;

  /**
   * Not found by id: bind fills it with the root view itself, so llP and getRoot() refer to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout llP;

  @NonNull
  public final BlendedBackgroundLayout llchild;

  @NonNull
  public final LinearLayout llfontsize;

  @NonNull
  public final ScrollView llsc;

  @NonNull
  public final LinearLayout musicPlayerToolBar;

  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final PlayerView playerview2;

  @NonNull
  public final AppCompatSeekBar seekFontsize;

  @NonNull
  public final AppCompatImageButton tvNoImg;

  @NonNull
  public final TextView tvauthor;

  @NonNull
  public final ImageView tvdescresefont;

  @NonNull
  public final ImageView tvincreasefont;

  @NonNull
  public final ImageView tvlargeview;

  @NonNull
  public final TextView tvlyrics;

  @NonNull
  public final TextView tvtrackname;

  /**
   * Private, so instances only come from bind, which calls this only after all seventeen lookups
   * returned non-null views.
   */
  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerControlView controls, @NonNull ImageView imageView4,
      @NonNull ImageView imageView8, @NonNull ConstraintLayout llP,
      @NonNull BlendedBackgroundLayout llchild, @NonNull LinearLayout llfontsize,
      @NonNull ScrollView llsc, @NonNull LinearLayout musicPlayerToolBar,
      @NonNull PlayerView playerview, @NonNull PlayerView playerview2,
      @NonNull AppCompatSeekBar seekFontsize, @NonNull AppCompatImageButton tvNoImg,
      @NonNull TextView tvauthor, @NonNull ImageView tvdescresefont,
      @NonNull ImageView tvincreasefont, @NonNull ImageView tvlargeview,
      @NonNull TextView tvlyrics, @NonNull TextView tvtrackname) {
    this.rootView = rootView;
    this.controls = controls;
    this.imageView4 = imageView4;
    this.imageView8 = imageView8;
    this.llP = llP;
    this.llchild = llchild;
    this.llfontsize = llfontsize;
    this.llsc = llsc;
    this.musicPlayerToolBar = musicPlayerToolBar;
    this.playerview = playerview;
    this.playerview2 = playerview2;
    this.seekFontsize = seekFontsize;
    this.tvNoImg = tvNoImg;
    this.tvauthor = tvauthor;
    this.tvdescresefont = tvdescresefont;
    this.tvincreasefont = tvincreasefont;
    this.tvlargeview = tvlargeview;
    this.tvlyrics = tvlyrics;
    this.tvtrackname = tvtrackname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link FragmentPlayerBinding} instance from the
   * {@code LayoutInflater}. Automatically creates a new view hierarchy.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout parameters are not resolved against
    // any parent, and the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link FragmentPlayerBinding} instance from the
   * {@code LayoutInflater}. Use {@code parent} {@code attachToParent} to determine if it should
   * be automatically attached to the {@code parent} view hierarchy.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed because with true the inflater would return the parent instead of the layout
    // root, and bind needs the layout root; the parent is still passed so the root gets layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the layout root whether or not it
      // is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view hierarchy to a new {@link FragmentPlayerBinding} instance.
   */
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Id of the view being looked up; reported if that view is missing.
    int id;
    // Each step first records the id it is about to look up, then breaks out of this labeled block
    // on a null result; the break skips the return and lands on the throw below with id naming the
    // missing view.
    missingId: {
      id = R.id.controls;
      PlayerControlView controls = rootView.findViewById(R.id.controls);
      if (controls == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(R.id.imageView4);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(R.id.imageView8);
      if (imageView8 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this runs after the first
      // three lookups, so a missing controls view is reported before a wrong root type.
      ConstraintLayout llP = (ConstraintLayout) rootView;

      id = R.id.llchild;
      BlendedBackgroundLayout llchild = rootView.findViewById(R.id.llchild);
      if (llchild == null) {
        break missingId;
      }

      id = R.id.llfontsize;
      LinearLayout llfontsize = rootView.findViewById(R.id.llfontsize);
      if (llfontsize == null) {
        break missingId;
      }

      id = R.id.llsc;
      ScrollView llsc = rootView.findViewById(R.id.llsc);
      if (llsc == null) {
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

      id = R.id.seek_fontsize;
      AppCompatSeekBar seekFontsize = rootView.findViewById(R.id.seek_fontsize);
      if (seekFontsize == null) {
        break missingId;
      }

      id = R.id.tv_noImg;
      AppCompatImageButton tvNoImg = rootView.findViewById(R.id.tv_noImg);
      if (tvNoImg == null) {
        break missingId;
      }

      id = R.id.tvauthor;
      TextView tvauthor = rootView.findViewById(R.id.tvauthor);
      if (tvauthor == null) {
        break missingId;
      }

      id = R.id.tvdescresefont;
      ImageView tvdescresefont = rootView.findViewById(R.id.tvdescresefont);
      if (tvdescresefont == null) {
        break missingId;
      }

      id = R.id.tvincreasefont;
      ImageView tvincreasefont = rootView.findViewById(R.id.tvincreasefont);
      if (tvincreasefont == null) {
        break missingId;
      }

      id = R.id.tvlargeview;
      ImageView tvlargeview = rootView.findViewById(R.id.tvlargeview);
      if (tvlargeview == null) {
        break missingId;
      }

      id = R.id.tvlyrics;
      TextView tvlyrics = rootView.findViewById(R.id.tvlyrics);
      if (tvlyrics == null) {
        break missingId;
      }

      id = R.id.tvtrackname;
      TextView tvtrackname = rootView.findViewById(R.id.tvtrackname);
      if (tvtrackname == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; argument order must match the constructor's
      // parameters, since several share a type.
      return new FragmentPlayerBinding((ConstraintLayout) rootView, controls, imageView4,
          imageView8, llP, llchild, llfontsize, llsc, musicPlayerToolBar, playerview, playerview2,
          seekFontsize, tvNoImg, tvauthor, tvdescresefont, tvincreasefont, tvlargeview, tvlyrics,
          tvtrackname);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry; for example,
    // if every view up to tvauthor is found but tvdescresefont is not, id still holds
    // R.id.tvdescresefont and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, keeps every field of a returned
    // instance non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
