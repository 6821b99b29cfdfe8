/*
 * Wraps the view tree of the fragmnet_playlist layout, whose root is a LinearLayout, in typed
 * fields. Both inflate overloads build the tree and pass its root to bind; bind searches for
 * twelve required views by id in a fixed order and gives them to the private constructor. The
 * search stops at the first id with no view and throws an exception naming it, so a binding that
 * is returned always has all of its fields set.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;
import com.skydoves.androidveil.VeilRecyclerFrameView;

/**
 * A view binding for {@link FragmnetPlaylistBinding Views} used to inflate the layout
 * {@code bookgangaaudioreader.R.layout.fragmnet_playlist}.
 */
@SuppressWarnings("unused")
public final class FragmnetPlaylistBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it, narrowed to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id btn_login; field names follow the ids, with underscores dropped and the next
   * letter upper-cased, as with ll_login and llLogin.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout include2;

  @NonNull
  public final ImageView ivback;

  @NonNull
  public final ImageView ivclearsearch;

  @NonNull
  public final ImageView ivpublicplaylist;

  @NonNull
  public final SearchView ivsearch;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final SwipeRefreshLayout llpulltorefresh;

  @NonNull
  public final LinearLayout llsearch;

  @NonNull
  public final VeilRecyclerFrameView recyclerview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvnodownloads;

  /**
   * Private; only bind calls it, after every one of the twelve lookups returned a view.
   */
  private FragmnetPlaylistBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull LinearLayout include2, @NonNull ImageView ivback, @NonNull ImageView ivclearsearch,
      @NonNull ImageView ivpublicplaylist, @NonNull SearchView ivsearch,
      @NonNull LinearLayout llLogin, @NonNull SwipeRefreshLayout llpulltorefresh,
      @NonNull LinearLayout llsearch, @NonNull VeilRecyclerFrameView recyclerview,
      @NonNull TextView tvTitle, @NonNull TextView tvnodownloads) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.include2 = include2;
    this.ivback = ivback;
    this.ivclearsearch = ivclearsearch;
    this.ivpublicplaylist = ivpublicplaylist;
    this.ivsearch = ivsearch;
    this.llLogin = llLogin;
    this.llpulltorefresh = llpulltorefresh;
    this.llsearch = llsearch;
    this.recyclerview = recyclerview;
    this.tvTitle = tvTitle;
    this.tvnodownloads = tvnodownloads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link FragmnetPlaylistBinding} instance from the
   * {@code LayoutInflater}. Automatically creates a new view hierarchy.
   */
  @NonNull
  public static FragmnetPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and no attachment, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link FragmnetPlaylistBinding} instance from the
   * {@code LayoutInflater}. Use {@code parent} {@code attachToParent} to determine if it should
   * be automatically attached to the {@code parent} view hierarchy.
   */
  @NonNull
  public static FragmnetPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater's return value the layout root instead of the parent; attaching,
    // when requested, is done on the next line.
    View root = inflater.inflate(R.layout.fragmnet_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated view hierarchy to a new {@link FragmnetPlaylistBinding} instance.
   */
  @NonNull
  public static FragmnetPlaylistBinding bind(@NonNull View rootView) {
    // Id of the view being looked up; reported if that view is missing.
    int id;
    // Before each search the id is stored; a null result breaks out of this labeled block,
    // skipping the return, so the throw below reports the first id that was not found.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.include2;
      LinearLayout include2 = rootView.findViewById(R.id.include2);
      if (include2 == null) {
        break missingId;
      }

      id = R.id.ivback;
      ImageView ivback = rootView.findViewById(R.id.ivback);
      if (ivback == null) {
        break missingId;
      }

      id = R.id.ivclearsearch;
      ImageView ivclearsearch = rootView.findViewById(R.id.ivclearsearch);
      if (ivclearsearch == null) {
        break missingId;
      }

      id = R.id.ivpublicplaylist;
      ImageView ivpublicplaylist = rootView.findViewById(R.id.ivpublicplaylist);
      if (ivpublicplaylist == null) {
        break missingId;
      }

      id = R.id.ivsearch;
      SearchView ivsearch = rootView.findViewById(R.id.ivsearch);
      if (ivsearch == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = rootView.findViewById(R.id.ll_login);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.llpulltorefresh;
      SwipeRefreshLayout llpulltorefresh = rootView.findViewById(R.id.llpulltorefresh);
      if (llpulltorefresh == null) {
        break missingId;
      }

      id = R.id.llsearch;
      LinearLayout llsearch = rootView.findViewById(R.id.llsearch);
      if (llsearch == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      VeilRecyclerFrameView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvnodownloads;
      TextView tvnodownloads = rootView.findViewById(R.id.tvnodownloads);
      if (tvnodownloads == null) {
        break missingId;
      }

      // Reached only after all twelve views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout, and arguments must follow the constructor's parameter order,
      // since several share a type.
      return new FragmnetPlaylistBinding((LinearLayout) rootView, btnLogin, include2, ivback,
          ivclearsearch, ivpublicplaylist, ivsearch, llLogin, llpulltorefresh, llsearch,
          recyclerview, tvTitle, tvnodownloads);
    }
    // For example, if btn_login and include2 are found but ivback is not, id holds R.id.ivback and
    // getResourceName turns it into the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a binding with a null field, keeps every public field
    // usable without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
