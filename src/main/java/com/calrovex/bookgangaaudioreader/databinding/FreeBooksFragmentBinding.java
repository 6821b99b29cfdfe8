/*
 * Inflates or wraps the free_books_fragment layout and exposes its eight child views as typed
 * final fields, with the LinearLayout root kept private behind getRoot. Both inflate overloads
 * pass the new view to bind. bind looks up every child by id in a fixed order, then either builds
 * the instance through the private constructor or throws, naming the first id it could not find.
 * Because bind is the only path to an instance, every field is non-null once one exists.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;
import com.skydoves.androidveil.VeilRecyclerFrameView;

public final class FreeBooksFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot, this is the same object bind received, cast to LinearLayout, so the
     * layout's top-level element must be a LinearLayout or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final LinearLayout include2;

    @NonNull
    public final SearchView ivsearch;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final SwipeRefreshLayout llpulltorefresh;

    @NonNull
    public final VeilRecyclerFrameView recyclerview;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvnodownloads;

    private FreeBooksFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
            @NonNull LinearLayout include2, @NonNull SearchView ivsearch, @NonNull LinearLayout llLogin,
            @NonNull SwipeRefreshLayout llpulltorefresh, @NonNull VeilRecyclerFrameView recyclerview,
            @NonNull TextView tvTitle, @NonNull TextView tvnodownloads) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.include2 = include2;
        this.ivsearch = ivsearch;
        this.llLogin = llLogin;
        this.llpulltorefresh = llpulltorefresh;
        this.recyclerview = recyclerview;
        this.tvTitle = tvTitle;
        this.tvnodownloads = tvnodownloads;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeBooksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the view gets no LayoutParams from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeBooksFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout's own top view rather
        // than the parent, and attaching is then done by hand. When attachToParent is true, parent
        // must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.free_books_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeBooksFragmentBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be named in the exception.
        int id;
        // Any null lookup breaks out to the throw below and skips the later lookups, so only the
        // first missing id is reported. For example, if both btn_login and tvTitle are absent, the
        // message names btn_login.
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = (Button) rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.include2;
            LinearLayout include2 = (LinearLayout) rootView.findViewById(id);
            if (include2 == null) {
                break missingId;
            }

            id = R.id.ivsearch;
            SearchView ivsearch = (SearchView) rootView.findViewById(id);
            if (ivsearch == null) {
                break missingId;
            }

            id = R.id.ll_login;
            LinearLayout llLogin = (LinearLayout) rootView.findViewById(id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.llpulltorefresh;
            SwipeRefreshLayout llpulltorefresh = (SwipeRefreshLayout) rootView.findViewById(id);
            if (llpulltorefresh == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            VeilRecyclerFrameView recyclerview = (VeilRecyclerFrameView) rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvnodownloads;
            TextView tvnodownloads = (TextView) rootView.findViewById(id);
            if (tvnodownloads == null) {
                break missingId;
            }

            // This line is reached only when all eight lookups succeeded. A view found under one
            // of these ids but of another class fails its cast with ClassCastException instead of
            // taking the missing-view path.
            return new FreeBooksFragmentBinding((LinearLayout) rootView, btnLogin, include2, ivsearch, llLogin,
                    llpulltorefresh, recyclerview, tvTitle, tvnodownloads);
        }
        // getResourceName returns text in package:type/entry form, so the message ends with
        // something like id/ll_login after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
