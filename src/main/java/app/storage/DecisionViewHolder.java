/*
 * Keeps the four child views of one list row so a recycled row need not look them up again.
 */
package app.storage;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class DecisionViewHolder {

    public TextView nameView;
    public TextView dateView;
    public ImageView choiceIcon;
    public CardView cardView;

}
