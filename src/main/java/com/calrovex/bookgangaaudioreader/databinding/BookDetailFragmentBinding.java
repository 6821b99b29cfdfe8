/*
 * Binds the book-detail layout, whose root is a ConstraintLayout. The layout holds a blurred
 * background image, a play-online button, three other images, a VeilRecyclerFrameView, a
 * NestedScrollView and four text views. inflate builds the layout and hands its root to bind. bind
 * finds each of the eleven children by id in a fixed order and throws with the name of the first
 * one missing. Only a complete set reaches the private constructor, so callers can use every field
 * without null checks.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;
import com.skydoves.androidveil.VeilRecyclerFrameView;

/**
 * Unlike the activity bindings, the root here is a ConstraintLayout, so getRoot and the cast in
 * bind use that type.
 */
public final class BookDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundBlurImageView;

  @NonNull
  public final AppCompatButton btplayonline;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivback;

  @NonNull
  public final ImageView ivplaylisoption;

  /**
   * recyclerview is a VeilRecyclerFrameView from the androidveil library, not a plain
   * RecyclerView, and bind looks it up with that type.
   */
  @NonNull
  public final VeilRecyclerFrameView recyclerview;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView tvartist;

  @NonNull
  public final TextView tvauthor;

  @NonNull
  public final TextView tvnoImg;

  @NonNull
  public final TextView tvtitle;

  /**
   * The parameters follow the order of the lookups in bind; adding a view means changing the
   * fields, this signature and bind together.
   */
  private BookDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundBlurImageView, @NonNull AppCompatButton btplayonline,
      @NonNull ImageView imageView5, @NonNull ImageView ivback, @NonNull ImageView ivplaylisoption,
      @NonNull VeilRecyclerFrameView recyclerview, @NonNull NestedScrollView scrollview,
      @NonNull TextView tvartist, @NonNull TextView tvauthor, @NonNull TextView tvnoImg,
      @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.backgroundBlurImageView = backgroundBlurImageView;
    this.btplayonline = btplayonline;
    this.imageView5 = imageView5;
    this.ivback = ivback;
    this.ivplaylisoption = ivplaylisoption;
    this.recyclerview = recyclerview;
    this.scrollview = scrollview;
    this.tvartist = tvartist;
    this.tvauthor = tvauthor;
    this.tvnoImg = tvnoImg;
    this.tvtitle = tvtitle;
  }

  /**
   * Returns ConstraintLayout instead of View, so callers need no cast to reach constraint-specific
   * methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view stays detached until the caller attaches
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the ConstraintLayout itself, not the parent that inflating
    // attached would return; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.book_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first null, so if backgroundBlurImageView and tvtitle are both missing
      // only backgroundBlurImageView is reported.
      id = R.id.backgroundBlurImageView;
      ImageView backgroundBlurImageView = rootView.findViewById(id);
      if (backgroundBlurImageView == null) {
        break missingId;
      }

      id = R.id.btplayonline;
      AppCompatButton btplayonline = rootView.findViewById(id);
      if (btplayonline == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.ivback;
      ImageView ivback = rootView.findViewById(id);
      if (ivback == null) {
        break missingId;
      }

      id = R.id.ivplaylisoption;
      ImageView ivplaylisoption = rootView.findViewById(id);
      if (ivplaylisoption == null) {
        break missingId;
      }

      // The assignment to a VeilRecyclerFrameView variable makes the view with this id be that
      // type; another view type under the same id throws ClassCastException.
      id = R.id.recyclerview;
      VeilRecyclerFrameView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tvartist;
      TextView tvartist = rootView.findViewById(id);
      if (tvartist == null) {
        break missingId;
      }

      id = R.id.tvauthor;
      TextView tvauthor = rootView.findViewById(id);
      if (tvauthor == null) {
        break missingId;
      }

      id = R.id.tvnoImg;
      TextView tvnoImg = rootView.findViewById(id);
      if (tvnoImg == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      TextView tvtitle = rootView.findViewById(id);
      if (tvtitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded; the cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new BookDetailFragmentBinding((ConstraintLayout) rootView, backgroundBlurImageView,
          btplayonline, imageView5, ivback, ivplaylisoption, recyclerview, scrollview, tvartist,
          tvauthor, tvnoImg, tvtitle);
    }
    // For example, this gives "com.calrovex.bookgangaaudioreader:id/recyclerview" if that view is
    // the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception stops binding at once, so a fragment never keeps a binding with
    // absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
