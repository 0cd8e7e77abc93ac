/*
 * Holds direct references to the views of a card that pairs a reader's question with an author's
 * answer, so the code filling it needs no view lookups. Every view arrives through the constructor
 * and is kept in a public final field. getRoot hands back the outer card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of as_respond_les_layout, the AS "responde" card: a question from a reader (its asker
 * lines) and the answer of an author (photo, name, role), under a header.
 */
public final class AsRespondItemBinding implements ViewBinding {
    /**
     * The outer card; getRoot returns it as the view to attach to a parent or list.
     */
    public final MaterialCardView root;
    public final LinearLayout answerBlock;
    public final MaterialCardView asLogoCard;
    public final FrameLayout authorAvatarCard;
    public final LinearLayout authorRow;
    public final MaterialCardView cardAnswer;
    public final MaterialCardView cardQuestion;
    /**
     * Typed only as View, so any view class placed there in the layout fits.
     */
    public final View dividerHeader;
    public final LinearLayout headerArea;
    public final ImageView ivPhoto;
    public final TextView tvAnswer;
    public final TextView tvAsker1;
    public final TextView tvAsker2;
    public final TextView tvAuthorName;
    public final TextView tvAuthorRole;
    public final TextView tvHeaderTitle;
    public final TextView tvQuestion;

    /**
     * The arguments follow the field order. Swapping two arguments of the same type still compiles
     * but binds the wrong view, so callers must keep this order.
     */
    public AsRespondItemBinding(MaterialCardView root, LinearLayout answerBlock, MaterialCardView asLogoCard, FrameLayout authorAvatarCard, LinearLayout authorRow, MaterialCardView cardAnswer, MaterialCardView cardQuestion, View dividerHeader, LinearLayout headerArea, ImageView ivPhoto, TextView tvAnswer, TextView tvAsker1, TextView tvAsker2, TextView tvAuthorName, TextView tvAuthorRole, TextView tvHeaderTitle, TextView tvQuestion) {
        this.root = root;
        this.answerBlock = answerBlock;
        this.asLogoCard = asLogoCard;
        this.authorAvatarCard = authorAvatarCard;
        this.authorRow = authorRow;
        this.cardAnswer = cardAnswer;
        this.cardQuestion = cardQuestion;
        this.dividerHeader = dividerHeader;
        this.headerArea = headerArea;
        this.ivPhoto = ivPhoto;
        this.tvAnswer = tvAnswer;
        this.tvAsker1 = tvAsker1;
        this.tvAsker2 = tvAsker2;
        this.tvAuthorName = tvAuthorName;
        this.tvAuthorRole = tvAuthorRole;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvQuestion = tvQuestion;
    }

    /**
     * The override narrows the return type to MaterialCardView, which Java allows for overriding
     * methods, so callers get the card type without a cast.
     */
    @Override
    public final MaterialCardView getRoot() {
        return root;
    }
}
