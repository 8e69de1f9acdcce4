/*
 * Holds the data for one row of a menu's course list: the text, the course type, and flags marking
 * the cost row and the first real course.
 */
package ch.ti.app.resto.datastructures;

import android.util.Log;

import ch.ti.app.resto.RestoConstants;

public class MenuCourse
{
    private final String title;
    /**
     * Null for the cost course that MenuData appends.
     */
    private final RestoConstants.CourseType courseType;
    private final boolean isCost;
    /**
     * Set only for the first non-cost course, which keeps the top shadow in MenuListAdapter.
     */
    private final boolean isFirst;

    public MenuCourse(String title, RestoConstants.CourseType courseType, boolean isCost, boolean isFirst)
    {
        this.title = title;
        this.courseType = courseType;
        this.isCost = isCost;
        this.isFirst = isFirst;
    }

    public String getTitle()
    {
        return title;
    }

    public RestoConstants.CourseType getCourseType()
    {
        return courseType;
    }

    public boolean isCost()
    {
        return isCost;
    }

    public boolean isFirst()
    {
        return isFirst;
    }

    public void printContents()
    {
        Log.v("resto", "MenuCourse: " + title);
    }
}
