/*
 * Gathers menus for each day from a two-step feed. addMenu stores a menu header in temporary
 * fields, then addCourses builds a Menu from that header plus up to four course texts and files it
 * under its date string. getListOfDays returns the stored dates in chronological order, and
 * getPositionOfTodayMenu finds the current day's index in that list.
 */
package ch.ti.app.resto.datastructures;

import android.util.Log;

import ch.ti.app.resto.RestoConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class MenuData
{
    /**
     * Header of the menu being built. addMenu must run before each addCourses, otherwise the
     * previous header is reused.
     */
    private String tmpName;
    private String tmpIcon;
    private String tmpCost;
    private String tmpOrder;
    private final HashMap<String, DayMenus> menus;

    public MenuData()
    {
        menus = new HashMap<>();
    }

    public void addMenu(String tmpName, String tmpIcon, String tmpCost, String tmpOrder)
    {
        this.tmpName = tmpName;
        this.tmpIcon = tmpIcon;
        this.tmpCost = tmpCost;
        this.tmpOrder = tmpOrder;
    }

    public int getPositionOfTodayMenu()
    {
        Calendar calendar = Calendar.getInstance();
        // On a weekend the lookup moves ahead to Monday: Saturday plus 2 days, Sunday plus 1 day.
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
        {
            // saturday, add two days
            calendar.add(Calendar.DAY_OF_YEAR, 2);
        } else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        {
            // sunday, add one day
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        Date dateNow = calendar.getTime();

        SimpleDateFormat dstf = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT, Locale.getDefault());
        // Formatted the same way as the map keys, so indexOf can match the stored strings.
        String todayString = dstf.format(dateNow);

        int pos = getListOfDays().indexOf(todayString);
        // If today is not listed, the first day in the list is used.
        if(pos == -1)
            pos = 0;
        return pos;
    }

    public void addCourses(String todayString, String title, String course1, String course2, String course3, String course4)
    {
        // try to create the type of menu
        Menu menu = new Menu(RestoConstants.encodeMenuIcon(tmpIcon), tmpCost, Integer.parseInt(tmpOrder), title, tmpName);
        // Marks whichever non-empty course comes first. For example, if course1 is empty, course2
        // becomes the first.
        boolean isFirst = true;

        if(course1 != null && !course1.isEmpty())
        {
            MenuCourse tmpCourse = new MenuCourse(course1, RestoConstants.CourseType.APPETIZER, false, isFirst);
            isFirst = false;
            menu.addCourse(tmpCourse);
        }

        if(course2 != null && !course2.isEmpty())
        {
            MenuCourse tmpCourse = new MenuCourse(course2, RestoConstants.CourseType.MAIN_COURSE, false, isFirst);
            isFirst = false;
            menu.addCourse(tmpCourse);
        }

        if(course3 != null && !course3.isEmpty())
        {
            MenuCourse tmpCourse = new MenuCourse(course3, RestoConstants.CourseType.DESSERT, false, isFirst);
            isFirst = false;
            menu.addCourse(tmpCourse);
        }

        if(course4 != null && !course4.isEmpty())
        {
            MenuCourse tmpCourse = new MenuCourse(course4, RestoConstants.CourseType.OBSERVATIONS, false, isFirst);
            menu.addCourse(tmpCourse);
        }

        // The cost course is always appended last, and Menu.isMenuEmpty and MenuListAdapter both
        // rely on that.
        MenuCourse tmpCourse = new MenuCourse(tmpCost, null, true, false);
        menu.addCourse(tmpCourse);

        DayMenus mapElem = menus.get(todayString);
        if(mapElem == null)
            mapElem = new DayMenus();
        mapElem.addMenu(menu);
        // Menus are grouped per date string. Within a day they are keyed by order, so a repeated
        // order replaces the earlier menu.
        menus.put(todayString, mapElem);
    }

    public ArrayList<String> getListOfDays()
    {
        Set<String> keys = menus.keySet();

        // The keys are parsed into dates and sorted chronologically, because sorting the strings
        // themselves need not follow date order.
        ArrayList<String> listOfDays = new ArrayList<>(keys);

        SimpleDateFormat dstf = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT, Locale.getDefault());
        ArrayList<Date> dateList = new ArrayList<>();
        for(int i = 0; i < listOfDays.size(); i++)
        {
            try
            {
                Date date = dstf.parse(listOfDays.get(i));
                dateList.add(date);
            } catch (ParseException e)
            {
                // A key that fails to parse is left out of the returned list, although its menus
                // stay in the map.
                Log.v("resto", "Date parse error: " + e.getMessage());
            }
        }
        Collections.sort(dateList);
        listOfDays.clear();
        for(int i = 0; i < dateList.size(); i++)
        {
            // Formatting with the same pattern gives back strings that getDayMenus can look up.
            String date = dstf.format(dateList.get(i));
            listOfDays.add(date);
        }

        return listOfDays;
    }

    public DayMenus getDayMenus(String date)
    {
        // Returns null for a date that has no menus.
        return menus.get(date);
    }
}
