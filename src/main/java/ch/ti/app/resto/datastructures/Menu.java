/*
 * Describes a single menu (icon, cost text, order, title and type) together with its ordered list
 * of courses. MenuData builds it by appending the courses and finally the cost course, and
 * DayMenus uses isMenuEmpty to find closing days.
 */
package ch.ti.app.resto.datastructures;

import android.util.Log;

import ch.ti.app.resto.RestoConstants;

import java.util.ArrayList;

public class Menu
{
    private final RestoConstants.MenuIcons menuIcon;
    private final String cost;
    private final int order;
    private final String title;
    private final String type;
    /**
     * Not final, because setCourses replaces the whole list.
     */
    private ArrayList<MenuCourse> courses;

    public Menu(RestoConstants.MenuIcons menuIcon, String cost, int order, String title, String type)
    {
        this.menuIcon = menuIcon;
        this.cost = cost;
        this.order = order;
        this.title = title;
        this.type = type;
        courses = new ArrayList<>();
    }

    public RestoConstants.MenuIcons getMenuIcon()
    {
        return menuIcon;
    }

    public String getCost()
    {
        return cost;
    }

    public int getOrder()
    {
        return order;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    void addCourse(MenuCourse course)
    {
        courses.add(course);
    }

    /**
     * Positions follow insertion order, with the cost course last.
     */
    public MenuCourse getCourse(int position)
    {
        return courses.get(position);
    }

    public void setCourses(ArrayList<MenuCourse> courses)
    {
        this.courses = courses;
    }

    public ArrayList<MenuCourse> getCourses()
    {
        return courses;
    }

    // the last course holds the cost and is not checked
    boolean isMenuEmpty()
    {
        boolean isClosing = true;
        // The loop stops one short of the end. A menu holding only its cost course skips the loop
        // and counts as empty, while [appetizer "Soup", cost] checks only index 0 and is not
        // empty.
        for(int i = 0; i < courses.size() - 1; i++)
        {
            MenuCourse course = courses.get(i);
            if(!course.getTitle().isEmpty())
            {
                isClosing = false;
                break;
            }
        }
        return isClosing;
    }

    void printContents()
    {
        Log.v("resto", "Menu");
        for(int i = 0; i < courses.size(); i++)
            courses.get(i).printContents();
    }
}
