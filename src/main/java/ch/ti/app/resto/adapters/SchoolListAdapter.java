/*
 * Fills a list from a SchoolList, where each entry is either a section header or a school. Headers
 * use a section-header layout showing their address1 text. Schools use an item layout showing
 * their description. Each entry is rendered from the SchoolList position it holds.
 */
package ch.ti.app.resto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.ti.app.resto.R;
import ch.ti.app.resto.datastructures.SchoolData;
import ch.ti.app.resto.datastructures.SchoolList;

public class SchoolListAdapter extends BaseAdapter
{
    private final Context context;

    private final SchoolList schoolList;

    public SchoolListAdapter(Context context, SchoolList schoolList)
    {
        this.context = context;
        this.schoolList = schoolList;
    }

    @Override
    public int getCount()
    {
        return schoolList.getSchoolNumber();
    }

    @Override
    public Object getItem(int position)
    {
        return schoolList.getSchoolAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every entry reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // getSchoolAt returns Object, so the entry is cast back to SchoolData.
        SchoolData schData = (SchoolData) schoolList.getSchoolAt(position);
        View view = convertView;
        // If the inflater service is missing, convertView is returned untouched, and it may be
        // null.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null)
        {
            // Headers and schools use different layouts, so a new view is inflated each time
            // instead of reusing convertView. For headers, address1 holds the section title that
            // SchoolList.orderList puts there.
            if(schData.isListHeader())
            {
                view = inflater.inflate(R.layout.school_list_section_header, null);
                TextView listItemText = view.findViewById(R.id.schoolListSectionHeaderText);
                listItemText.setText(schData.getAddress1());
            } else
            {
                view = inflater.inflate(R.layout.school_list_item, null);
                TextView listItemText = view.findViewById(R.id.schoolListItemText);
                listItemText.setText(schData.getDescription());
            }
        }
        return view;
    }
}
