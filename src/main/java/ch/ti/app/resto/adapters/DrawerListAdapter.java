package ch.ti.app.resto.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import ch.ti.app.resto.R;

/**
 * Rows of the navigation drawer, one title each. The titles array backs the list, so updateTitle
 * only has to change it and refresh.
 */
public class DrawerListAdapter extends ArrayAdapter<String>
{
    private final String[] titles;

    public DrawerListAdapter(Context context, String[] titles)
    {
        super(context, R.layout.navigation_drawer_item, R.id.drawer_item_title, titles);
        this.titles = titles;
    }

    public void updateTitle(int position, String title)
    {
        titles[position] = title;
        notifyDataSetChanged();
    }
}
