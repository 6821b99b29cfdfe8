/*
 * Inflates or wraps the layout_buy_list_view layout and exposes its fifteen children as final
 * fields: a book ImageView, two AppCompatButtons, a CardView and eleven TextViews. The
 * LinearLayout root is kept private behind getRoot. Both inflate overloads route through bind,
 * which resolves the fifteen ids one after another and either hands them to the private
 * constructor or throws naming the first id it could not find. Callers therefore get either a
 * binding with every field non-null or an exception, never a partly filled one.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class LayoutBuyListViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bookImageView;

    /**
     * This view is found under btn_AddToCart; the field name drops the underscore, as with
     * btn_BuyNow, card_view and the txt_ ids below.
     */
    @NonNull
    public final AppCompatButton btnAddToCart;

    @NonNull
    public final AppCompatButton btnBuyNow;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView txtArtistName;

    @NonNull
    public final TextView txtAuthorName;

    /**
     * txt_Category and txt_BookCategory are distinct ids, and so are the Language/BookLanguage and
     * Publication/BookPublication pairs, so each view in a pair must exist separately in the
     * layout.
     */
    @NonNull
    public final TextView txtBookCategory;

    @NonNull
    public final TextView txtBookLanguage;

    @NonNull
    public final TextView txtBookName;

    @NonNull
    public final TextView txtBookPrice;

    @NonNull
    public final TextView txtBookPublication;

    @NonNull
    public final TextView txtCategory;

    @NonNull
    public final TextView txtLanguage;

    @NonNull
    public final TextView txtPublication;

    @NonNull
    public final TextView txtVoiceBy;

    /**
     * This constructor is called only from bind, which guarantees every argument is non-null.
     * Argument order must match what bind passes, because many parameters share the TextView type
     * and a swap would still compile.
     */
    private LayoutBuyListViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImageView,
            @NonNull AppCompatButton btnAddToCart, @NonNull AppCompatButton btnBuyNow, @NonNull CardView cardView,
            @NonNull TextView txtArtistName, @NonNull TextView txtAuthorName, @NonNull TextView txtBookCategory,
            @NonNull TextView txtBookLanguage, @NonNull TextView txtBookName, @NonNull TextView txtBookPrice,
            @NonNull TextView txtBookPublication, @NonNull TextView txtCategory, @NonNull TextView txtLanguage,
            @NonNull TextView txtPublication, @NonNull TextView txtVoiceBy) {
        this.rootView = rootView;
        this.bookImageView = bookImageView;
        this.btnAddToCart = btnAddToCart;
        this.btnBuyNow = btnBuyNow;
        this.cardView = cardView;
        this.txtArtistName = txtArtistName;
        this.txtAuthorName = txtAuthorName;
        this.txtBookCategory = txtBookCategory;
        this.txtBookLanguage = txtBookLanguage;
        this.txtBookName = txtBookName;
        this.txtBookPrice = txtBookPrice;
        this.txtBookPublication = txtBookPublication;
        this.txtCategory = txtCategory;
        this.txtLanguage = txtLanguage;
        this.txtPublication = txtPublication;
        this.txtVoiceBy = txtVoiceBy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBuyListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the view gets no LayoutParams from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBuyListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the LinearLayout root. When attachToParent is
        // true, this method attaches the view itself and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_buy_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBuyListViewBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be named in the exception.
        int id;
        // The fifteen lookups run in a fixed order, and any null jumps to the throw. For example,
        // with txt_BookPrice and txt_VoiceBy both missing, only txt_BookPrice is reported and the
        // later ids are not searched.
        missingId: {
            id = R.id.bookImageView;
            ImageView bookImageView = (ImageView) rootView.findViewById(id);
            if (bookImageView == null) {
                break missingId;
            }

            id = R.id.btn_AddToCart;
            AppCompatButton btnAddToCart = (AppCompatButton) rootView.findViewById(id);
            if (btnAddToCart == null) {
                break missingId;
            }

            id = R.id.btn_BuyNow;
            AppCompatButton btnBuyNow = (AppCompatButton) rootView.findViewById(id);
            if (btnBuyNow == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = (CardView) rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.txt_ArtistName;
            TextView txtArtistName = (TextView) rootView.findViewById(id);
            if (txtArtistName == null) {
                break missingId;
            }

            id = R.id.txt_AuthorName;
            TextView txtAuthorName = (TextView) rootView.findViewById(id);
            if (txtAuthorName == null) {
                break missingId;
            }

            id = R.id.txt_BookCategory;
            TextView txtBookCategory = (TextView) rootView.findViewById(id);
            if (txtBookCategory == null) {
                break missingId;
            }

            id = R.id.txt_BookLanguage;
            TextView txtBookLanguage = (TextView) rootView.findViewById(id);
            if (txtBookLanguage == null) {
                break missingId;
            }

            id = R.id.txt_BookName;
            TextView txtBookName = (TextView) rootView.findViewById(id);
            if (txtBookName == null) {
                break missingId;
            }

            id = R.id.txt_BookPrice;
            TextView txtBookPrice = (TextView) rootView.findViewById(id);
            if (txtBookPrice == null) {
                break missingId;
            }

            id = R.id.txt_BookPublication;
            TextView txtBookPublication = (TextView) rootView.findViewById(id);
            if (txtBookPublication == null) {
                break missingId;
            }

            id = R.id.txt_Category;
            TextView txtCategory = (TextView) rootView.findViewById(id);
            if (txtCategory == null) {
                break missingId;
            }

            id = R.id.txt_Language;
            TextView txtLanguage = (TextView) rootView.findViewById(id);
            if (txtLanguage == null) {
                break missingId;
            }

            id = R.id.txt_Publication;
            TextView txtPublication = (TextView) rootView.findViewById(id);
            if (txtPublication == null) {
                break missingId;
            }

            id = R.id.txt_VoiceBy;
            TextView txtVoiceBy = (TextView) rootView.findViewById(id);
            if (txtVoiceBy == null) {
                break missingId;
            }

            // This line is reached only after all fifteen children were found. The root is cast to
            // LinearLayout last, so a wrong root class throws ClassCastException instead of the
            // missing-view exception.
            return new LayoutBuyListViewBinding((LinearLayout) rootView, bookImageView, btnAddToCart, btnBuyNow,
                    cardView, txtArtistName, txtAuthorName, txtBookCategory, txtBookLanguage, txtBookName, txtBookPrice,
                    txtBookPublication, txtCategory, txtLanguage, txtPublication, txtVoiceBy);
        }
        // id is the value assigned just before the failed lookup, and getResourceName turns it
        // into package:id/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
