/*
 * Displays the menus for one day. The "date", "first" and "last" arguments drive it: the parsed
 * date fills a coloured header, and the day's entry in NetDataReader's menu data shows either a
 * closed-day notice or an expandable list of menus. The weekday picks one color resource that is
 * reused for the header background, the list adapter and the tint of the group indicator. The
 * header arrows hand navigation to the host RestoActivity and are hidden on the first and last
 * dates. setUserVisibleHint decides which groups are expanded as the page is shown or hidden, and
 * it relies on the list and adapter that onCreateView sets up.
 */
package ch.ti.app.resto.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ch.ti.app.resto.NetDataReader;
import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.activities.RestoActivity;
import ch.ti.app.resto.adapters.MenuListAdapter;
import ch.ti.app.resto.datastructures.Menu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class RestoFragment extends Fragment {
    private ExpandableListView expandList;
    /**
     * Color resource for the day, white by default. It stays white for Saturday, Sunday or a date
     * that fails to parse, because the switch below only covers Monday to Friday.
     */
    private int dailyColor = R.color.white;

    public RestoFragment() {
        // Required empty public constructor
    }

    /**
     * Date string in RestoConstants.RESTO_DATE_FORMAT, taken from the arguments. It is the key for
     * the day's menus and is exposed through getDate.
     */
    private String date;
    /**
     * Stays null on a closing day because no adapter is built then, which is why
     * setUserVisibleHint checks for null.
     */
    private MenuListAdapter expAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.resto_fragment, container, false);
        // requireNonNull throws a NullPointerException when the fragment was created without an
        // arguments bundle.
        date = Objects.requireNonNull(getArguments()).getString("date");

        // A missing boolean key reads as false, so both arrows stay visible unless the caller sets
        // these flags.
        boolean isFirst = getArguments().getBoolean("first");
        boolean isLast = getArguments().getBoolean("last");

        SimpleDateFormat dateFormat = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT,
                Locale.getDefault());
        SimpleDateFormat weekdayFormat = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT_OUT_DAYNAME,
                Locale.getDefault());
        SimpleDateFormat dayFormat = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT_OUT_DAYNUMBER,
                Locale.getDefault());
        SimpleDateFormat monthFormat = new SimpleDateFormat(RestoConstants.RESTO_DATE_FORMAT_OUT_MONTHNAME,
                Locale.getDefault());
        try {
            // A string that does not match the format throws ParseException. The catch below then
            // leaves the header texts as the layout has them and dailyColor white.
            Date d = dateFormat.parse(date);
            String weekday = weekdayFormat.format(d);
            // Upper-cases only the first character, so a weekday formatted as "martedì" becomes
            // "Martedì".
            weekday = weekday.substring(0, 1).toUpperCase() + weekday.substring(1);
            TextView text1 = view.findViewById(R.id.headerText1);
            text1.setText(weekday);
            String month = monthFormat.format(d);
            month = month.substring(0, 1).toUpperCase() + month.substring(1);
            // Header line made of the day number, a space and the capitalised month name.
            String day = dayFormat.format(d) + " " + month;
            TextView text2 = view.findViewById(R.id.headerText2);
            text2.setText(day);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Calendar.getInstance uses the default time zone and locale, and DAY_OF_WEEK gives
            // one of the Calendar.SUNDAY to Calendar.SATURDAY constants matched below.
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.MONDAY:
                    dailyColor = R.color.magenta;
                    break;
                case Calendar.TUESDAY:
                    dailyColor = R.color.azzurro;
                    break;
                case Calendar.WEDNESDAY:
                    dailyColor = R.color.verde;
                    break;
                case Calendar.THURSDAY:
                    dailyColor = R.color.giallo;
                    break;
                case Calendar.FRIDAY:
                    dailyColor = R.color.viola;
                    break;
            }
        } catch (ParseException pe) {
            Log.v("resto","Error while parsing date: " + pe.getMessage());
        }
        RelativeLayout backLayout = view.findViewById(R.id.headerBackground);
        // The background is set after the try block, so it always runs, even with the white
        // default after a parse failure.
        backLayout.setBackgroundColor(getResources().getColor(dailyColor));
        expandList = view.findViewById(R.id.menuListView);
        expandList.invalidate();
        //  This setListener ensures that only one group element at a time is expanded
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded; with three groups, expanding
                // group 1 collapses groups 0 and 2.
                for (int i = 0; i < expAdapter.getGroupCount(); i++) {
                    if (i != groupPosition) expandList.collapseGroup(i);
                }
            }
        });
        // Check if we have a closing day and process it accordingly
        boolean closed = NetDataReader.getMenuData().getDayMenus(date).isClosingDay();
        if(closed) {
            // INVISIBLE hides the list but keeps its space in the layout.
            expandList.setVisibility(View.INVISIBLE);
            TextView daytext1 = view.findViewById(R.id.headerText1);
            // The header text and arrows turn black because the background is switched to white
            // below, which overrides the day color set earlier.
            daytext1.setTextColor(getResources().getColor(R.color.black));
            TextView daytext2 = view.findViewById(R.id.headerText2);
            daytext2.setTextColor(getResources().getColor(R.color.black));
            ImageView imgRight = view.findViewById(R.id.headerButtonRight);
            imgRight.setColorFilter(getResources().getColor(R.color.black));
            ImageView imgLeft = view.findViewById(R.id.headerButtonLeft);
            imgLeft.setColorFilter(getResources().getColor(R.color.black));
            backLayout.setBackgroundColor(getResources().getColor(R.color.white));
            String closingDayText = getResources().getString(R.string.default_closed_message);
            // The closed message is taken from the first menu's title when that title is not
            // empty, otherwise the default string is used. get(0) needs the day's menu list to
            // hold at least one entry.
            Menu closingDayMenu = NetDataReader.getMenuData().getDayMenus(date).getMenus().get(0);
            if (closingDayMenu != null && !closingDayMenu.getTitle().isEmpty()) {
                closingDayText = closingDayMenu.getTitle();
            }
            TextView text3 = view.findViewById(R.id.closedText);
            text3.setText(closingDayText);
        } else {
            // On an open day the closed-day panel is hidden and the list is filled instead.
            view.findViewById(R.id.closed).setVisibility(View.INVISIBLE);
            expAdapter = new MenuListAdapter(view.getContext(), NetDataReader.getMenuData().getDayMenus(date).getMenus(), dailyColor);
            expandList.setAdapter(expAdapter);
            // The drawable is copied through its constant state and mutated so the tint applies
            // only to this copy and not to other drawables loaded from the same resource.
            Drawable gIndicator = Objects.requireNonNull(getResources().getDrawable(R.drawable.dropdown_button).getConstantState()).newDrawable(getResources());
            gIndicator.mutate();
            // MULTIPLY blends the day color into the indicator image.
            gIndicator.setColorFilter(getResources().getColor(dailyColor), PorterDuff.Mode.MULTIPLY);
            expandList.setGroupIndicator(gIndicator);
            // Position the group indicator on the very right
            DisplayMetrics dMetric = new DisplayMetrics();
            Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dMetric);
            int maxWidth = dMetric.widthPixels;
            float itemHeight = getResources().getDimension(R.dimen.menu_list_item_height);
            // Puts the indicator in a band as wide as one item height at the right edge; a 1080 px
            // wide screen with a 144 px item height gives bounds 936 to 1080.
            expandList.setIndicatorBounds(maxWidth - (int) itemHeight, maxWidth);
            expandList.setDivider(null);
            expandList.setDividerHeight(0);
        }
        // Set button listeners
        ImageView previousButton = view.findViewById(R.id.headerButtonLeft);
        // Both arrow listeners cast the view's context to RestoActivity, so the view must be
        // inflated with that activity as its context.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RestoActivity) view.getContext()).swipeToPreviousDay();
            }
        });
        ImageView nextButton = view.findViewById(R.id.headerButtonRight);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RestoActivity) view.getContext()).swipeToNextDay();
            }
        });
        // Finally, hide the appropriate buttons if this is a first/last date
        if(isFirst) {
            // The left arrow is hidden on the first date and the right arrow on the last, so
            // navigation cannot go past the available days.
            ImageView previousArrow = view.findViewById(R.id.headerButtonLeft);
            previousArrow.setVisibility(View.INVISIBLE);
        }
        if(isLast) {
            ImageView nextArrow = view.findViewById(R.id.headerButtonRight);
            nextArrow.setVisibility(View.INVISIBLE);
        }
        // Calling this here applies the expand rule as soon as the view exists; for an open day
        // expAdapter is already set at this point.
        setUserVisibleHint(true);

        return view;
    }

    public String getDate() {
        return date;
    }

    @Override
    public void onAttach(Context context) {
        if (getActivity() != null) {
            ((RestoActivity) getActivity()).setActiveFragment(RestoConstants.FragmentTypes.MENU_LIST);
        }
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When shown, a single group is expanded and otherwise all groups are collapsed;
        // when hidden, all groups are collapsed.
        if(isVisibleToUser) {
            // The null check covers closing days and any call that arrives before onCreateView has
            // built the adapter.
            if(expAdapter != null) {
                // A day with exactly one group opens it; with two or more groups all start
                // collapsed, so the user picks one.
                if(expAdapter.getGroupCount() == 1) {
                    expandList.expandGroup(0);
                } else {
                    for (int i = 0; i < expAdapter.getGroupCount(); i++) {
                        expandList.collapseGroup(i);
                    }
                }
            }
        } else {
            if(expAdapter != null) {
                for (int i = 0; i < expAdapter.getGroupCount(); i++) {
                    expandList.collapseGroup(i);
                }
            }
        }

        // The superclass still receives the hint after the groups are adjusted.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
