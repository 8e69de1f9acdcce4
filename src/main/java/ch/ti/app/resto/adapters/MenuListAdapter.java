/*
 * Feeds an expandable list with the menus of a single day: each Menu is a group, and its courses
 * are the children. A group row shows the menu type, its title and an icon chosen from the menu's
 * icon enum, tinted with the day colour. A child row uses one of two layouts: a cost line for the
 * cost course, or a category and description for any other course. Courses other than the first
 * get a middle shadow image in place of the layout's default top one.
 */
package ch.ti.app.resto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.datastructures.Menu;
import ch.ti.app.resto.datastructures.MenuCourse;

import java.util.ArrayList;

public class MenuListAdapter extends BaseExpandableListAdapter
{
    private final Context context;

    /**
     * Group positions index this list, and child positions index each menu's own course list.
     */
    private final ArrayList<Menu> menus;

    /**
     * A colour resource id, resolved through the context each time an icon is tinted.
     */
    private final int dailyColor;

    public MenuListAdapter(Context context, ArrayList<Menu> menus, int dailyColor)
    {
        this.context = context;
        this.menus = menus;
        this.dailyColor = dailyColor;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon)
    {
        // Child positions map directly onto Menu.getCourse, so the trailing cost course is the
        // last child.
        return this.menus.get(groupPosition).getCourse(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // A new view is inflated on every call and convertView is never used, so a recycled view
        // of the other layout is never filled with the wrong fields.
        final MenuCourse menuCourse = (MenuCourse) getChild(groupPosition, childPosition);
        View view;
        if(menuCourse.isCost())
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.menu_item_cost, parent, false);
            TextView itemText = view.findViewById(R.id.menuItemCost);
            itemText.setText(menuCourse.getTitle());
        } else
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.menu_item, parent, false);

            // The first real course keeps the layout's default top shadow. Every later course
            // swaps it for the middle-shadow drawable.
            if(!menuCourse.isFirst())
            {
                ImageView imageView = view.findViewById(R.id.topShadow);
                imageView.setImageDrawable(view.getResources().getDrawable(R.drawable.cell_middle_shadow));
            }

            TextView itemText = view.findViewById(R.id.menuItemCategory);
            // Only non-cost courses reach this point, and those always have a course type. The
            // cost course is built with a null type.
            itemText.setText(RestoConstants.decodeCourse(menuCourse.getCourseType()));

            itemText = view.findViewById(R.id.menuItemDescription);
            itemText.setText(menuCourse.getTitle());
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // The count includes the cost course that MenuData.addCourses appends to every menu.
        return this.menus.get(groupPosition).getCourses().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this.menus.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return this.menus.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        Menu menu = (Menu) getGroup(groupPosition);
        // Group rows share a single layout, so a recycled view can be reused and filled again.
        View view = convertView;
        if(view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.menu_list, parent, false);
        }
        TextView listTitle = view.findViewById(R.id.menuListTitle);
        listTitle.setText(menu.getType());
        TextView listSubTitle = view.findViewById(R.id.menuListSubTitle);
        listSubTitle.setText(menu.getTitle());

        ImageView imageView = view.findViewById(R.id.menuListIcon);
        int iconId;
        // Unrecognised icons fall back to the vegetarian drawable, the same one used for
        // ICON_VEGETARIAN.
        switch(menu.getMenuIcon())
        {
            case ICON_FULL_MENU:
                iconId = R.drawable.ic_mc;
                break;
            case ICON_MENU_OF_THE_DAY:
                iconId = R.drawable.ic_pg;
                break;
            case ICON_PASTA_OF_THE_DAY:
                iconId = R.drawable.ic_pa;
                break;
            case ICON_COLD_DISH:
                iconId = R.drawable.ic_pf;
                break;
            case ICON_VEGETARIAN:
                iconId = R.drawable.ic_vg;
                break;
            default:
                iconId = R.drawable.ic_vg;
                break;
        }
        imageView.setImageDrawable(view.getResources().getDrawable(iconId));
        // Tints the icon with the day colour, matching the calendar marker for that day.
        imageView.setColorFilter(context.getResources().getColor(dailyColor));
        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are plain positions for both groups and children.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
