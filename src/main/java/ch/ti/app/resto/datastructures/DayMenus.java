/*
 * Groups the menus of a single day, keyed by each menu's order value, and tells whether the day is
 * a closing day.
 */
package ch.ti.app.resto.datastructures;

import android.util.SparseArray;

import java.util.ArrayList;

public class DayMenus
{
    /**
     * Keys are menu order values. SparseArray keeps them sorted, so getMenus returns menus in
     * ascending order, and a second menu with the same order replaces the first.
     */
    private final SparseArray<Menu> menus;

    DayMenus()
    {
        menus = new SparseArray<>();
    }

    void addMenu(Menu menu)
    {
        menus.put(menu.getOrder(), menu);
    }

    public ArrayList<Menu> getMenus()
    {
        ArrayList<Menu> menuArray = new ArrayList<>();
        for(int i = 0; i < menus.size(); i++)
        {
            menuArray.add(menus.get(menus.keyAt(i)));
        }

        return menuArray;
    }

    public boolean isClosingDay()
    {
        boolean isClosing = true;
        // A day with no menus counts as closing. Otherwise the day is closing only when every menu
        // is empty.
        if(menus.size() != 0)
        {
            for(int i = 0; i < menus.size(); i++)
            {
                Menu menu = menus.get(menus.keyAt(i));
                if(!menu.isMenuEmpty())
                {
                    isClosing = false;
                    break;
                }
            }
        }
        return isClosing;
    }
}
