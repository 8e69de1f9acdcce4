/*
 * Turns each day held by a MenuData into one row of a calendar list, showing the weekday name and
 * the day with its month. The day strings come from MenuData.getListOfDays, which returns them in
 * date order, so list position and day stay in step. Each day gets its own colour for the marker
 * view, and closing days are shown in black. The row at currentItem is filled with that colour and
 * gets white text, while every other row is transparent with black text.
 */
package ch.ti.app.resto.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.datastructures.DayMenus;
import ch.ti.app.resto.datastructures.MenuData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarListAdapter extends BaseAdapter
{
    /**
     * Used for inflating rows and for resolving colour resource ids into colours.
     */
    private final Context context;
    private final MenuData menuData;
    /**
     * Position of the highlighted row, fixed for the life of this adapter.
     */
    private final int currentItem;

    public CalendarListAdapter(Context context, MenuData menus, int currentItem)
    {
        super();
        this.context = context;
        this.menuData = menus;
        this.currentItem = currentItem;
    }

    @Override
    public int getCount()
    {
        // getListOfDays builds a newly sorted list on each call, so the count and each position
        // follow the same chronological order.
        return menuData.getListOfDays().size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the DayMenus stored under the date string at this position.
        return menuData.getDayMenus(menuData.getListOfDays().get(position));
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView;
        // A recycled row gets its texts and colours set again below, so it keeps nothing from the
        // day it showed before.
        if(convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.calendar_item, parent, false);
        } else
            rowView = convertView;
        DayMenus day = menuData.getDayMenus(menuData.getListOfDays().get(position));
        String sDate = menuData.getListOfDays().get(position);

        SimpleDateFormat dstf = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat dstfWeek = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT_OUT_DAYNAME, Locale.getDefault());
        SimpleDateFormat dstfDay = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT_OUT_DAYNUMBER, Locale.getDefault());
        SimpleDateFormat dstfMonth = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT_OUT_MONTHNAME, Locale.getDefault());

        // A colour resource id, not a colour. It stays white for Saturday, Sunday or a date that
        // fails to parse.
        int backgroundColor = R.color.white;

        try
        {
            Date date = dstf.parse(sDate);

            String weekDay = dstfWeek.format(date);
            // Capitalises only the first letter of the localised day name, so a lower-case name
            // becomes "Monday".
            weekDay = weekDay.substring(0,1).toUpperCase() + weekDay.substring(1);
            TextView itemText = rowView.findViewById(R.id.calendarItemText1);
            itemText.setText(weekDay);

            String month = dstfMonth.format(date);
            month = month.substring(0,1).toUpperCase() + month.substring(1);
            // Day number followed by the capitalised month name, separated by a space.
            String dayText = dstfDay.format(date) + " " + month;
            itemText = rowView.findViewById(R.id.calendarItemText2);
            itemText.setText(dayText);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Monday to Friday each get their own colour. Any other day keeps the white default.
            switch(calendar.get(Calendar.DAY_OF_WEEK))
            {
                case Calendar.MONDAY:
                    backgroundColor = R.color.magenta;
                    break;
                case Calendar.TUESDAY:
                    backgroundColor = R.color.azzurro;
                    break;
                case Calendar.WEDNESDAY:
                    backgroundColor = R.color.verde;
                    break;
                case Calendar.THURSDAY:
                    backgroundColor = R.color.giallo;
                    break;
                case Calendar.FRIDAY:
                    backgroundColor = R.color.viola;
                    break;
            }
        } catch (ParseException e)
        {
            // On a parse error neither text is set in this call, but the colours below are still
            // applied.
            Log.v("resto", "Error while parsing date: " + e.getMessage());
        }

        View imageView = rowView.findViewById(R.id.calendarItemIcon);
        // Any closing day turns black, whatever its weekday, because this check runs after the
        // weekday switch.
        if(day.isClosingDay())
            backgroundColor = R.color.black;
        imageView.setBackgroundColor(context.getResources().getColor(backgroundColor));

        int rowBackground;
        int textColor;
        // Only the highlighted row takes the day colour as its full background, with white text so
        // it stays readable.
        if(position == currentItem)
        {
            rowBackground = backgroundColor;
            textColor = R.color.white;
        } else
        {
            rowBackground = android.R.color.transparent;
            textColor = R.color.black;
        }
        rowView.setBackgroundColor(context.getResources().getColor(rowBackground));

        // Text colours are set outside the try, so they also apply when the date failed to parse.
        TextView itemText = rowView.findViewById(R.id.calendarItemText1);
        itemText.setTextColor(context.getResources().getColor(textColor));
        itemText = rowView.findViewById(R.id.calendarItemText2);
        itemText.setTextColor(context.getResources().getColor(textColor));
        return rowView;
    }
}
