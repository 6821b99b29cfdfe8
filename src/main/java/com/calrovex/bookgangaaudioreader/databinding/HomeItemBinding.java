/*
 * Inflates or wraps the home_item layout and exposes a CardView, a LinearLayout and two TextViews
 * found by id, plus tvAddress, which is the ConstraintLayout root itself. Both inflate overloads
 * end in bind, which checks the children in order and throws naming the first id it cannot find.
 * The constructor is private, so bind is the only way to build an instance.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class HomeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout llp;

    /**
     * This field holds the same object as rootView and is assigned in bind without any lookup, so
     * changes made through either reference affect one view.
     */
    @NonNull
    public final ConstraintLayout tvAddress;

    @NonNull
    public final TextView tvauthor;

    @NonNull
    public final TextView tvtitle;

    private HomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull LinearLayout llp,
            @NonNull ConstraintLayout tvAddress, @NonNull TextView tvauthor, @NonNull TextView tvtitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.llp = llp;
        this.tvAddress = tvAddress;
        this.tvauthor = tvauthor;
        this.tvtitle = tvtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false means LayoutParams come from parent while the returned view
        // stays the item root. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.home_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.cardView;
            CardView cardView = (CardView) rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.llp;
            LinearLayout llp = (LinearLayout) rootView.findViewById(id);
            if (llp == null) {
                break missingId;
            }

            // There is no findViewById and no id assignment here, because the root itself is taken
            // as tvAddress. This step can never break out, and the next failure reports tvauthor
            // rather than this view.
            ConstraintLayout tvAddress = (ConstraintLayout) rootView;

            id = R.id.tvauthor;
            TextView tvauthor = (TextView) rootView.findViewById(id);
            if (tvauthor == null) {
                break missingId;
            }

            id = R.id.tvtitle;
            TextView tvtitle = (TextView) rootView.findViewById(id);
            if (tvtitle == null) {
                break missingId;
            }

            return new HomeItemBinding((ConstraintLayout) rootView, cardView, llp, tvAddress, tvauthor, tvtitle);
        }
        // id still holds the lookup that failed, so the name comes from whichever of cardView,
        // llp, tvauthor or tvtitle returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
