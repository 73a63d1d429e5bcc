/*
 * Turns a list of string maps, one per decision with keys such as "name", "date" and "choice",
 * into card rows for a ListView. getView reuses recycled rows through a DecisionViewHolder kept in
 * each row's tag, so the findViewById lookups run once per inflated row. It then fills the name,
 * the date and a coloured choice marker, and starts a fade on each bind. The list passed in is
 * kept by reference, so changes the caller makes to it show after the adapter is notified.
 */
package app.storage;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import ma.educapp.decide.R;

public class DecisionListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Each map is one row. getView reads the "name", "date" and "choice" keys from it.
     */
    public final ArrayList<HashMap<String, String>> items;

    public DecisionListAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        /*inflate the views*/
        DecisionViewHolder viewHolder;

        // A null view means there is no recycled row, so one is inflated and its child views are
        // cached in a new holder; otherwise the holder stored in the tag is reused.
        if(view==null){

            LayoutInflater inflater = LayoutInflater.from(context);
            view=inflater.inflate(R.layout.activity_listview,parent,false);
            viewHolder = new DecisionViewHolder();

            viewHolder.nameView= view.findViewById(R.id.list_name);
            viewHolder.dateView= view.findViewById(R.id.list_date);
            viewHolder.choiceIcon= view.findViewById(R.id.list_choice);
            viewHolder.cardView= view.findViewById(R.id.layout_container);

            // Storing the holder in the tag is what lets the else branch below find the cached
            // views when this row is recycled.
            view.setTag(viewHolder);
        }else {
            viewHolder=(DecisionViewHolder) view.getTag();
        }

        /*set id's to the view*/

        viewHolder.nameView.setId(position);
        // Both text views get the row position as their id, so within one row they share the same
        // id.
        viewHolder.dateView.setId(position);

        /*set contents to the views */

        HashMap<String,String> results=items.get(position);

        // Name and date are parsed as HTML, so markup characters in a stored name are rendered
        // rather than shown literally.
        viewHolder.nameView.setText(Html.fromHtml(results.get("name")));
        String choice=results.get("choice");
        viewHolder.dateView.setText(Html.fromHtml(results.get("date")));

        // Only the exact string "ok" gives green. Any other value, null included, gives red.
        if (("ok").equals(choice)){
            viewHolder.choiceIcon.setImageResource(R.color.green_600);
        }else {
            viewHolder.choiceIcon.setImageResource(R.color.red_600);
        }

        // The animations are set again each time a row is bound, so scrolling a recycled row back
        // into view fades it again.
        viewHolder.nameView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_transition_animation));
        viewHolder.cardView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_scale_animation));
        return view;
    }

}
