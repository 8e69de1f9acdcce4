/*
 * Robolectric tests of the menu screen that RestoActivity shows once a school is saved, fed by the
 * local menu service started in RestoTestSupport. Day data is read through
 * NetDataReader.getMenuData(), whose list of day strings gives the pager's page order. The helpers
 * map a weekday to its first index, move the pager to a page and find that day's RestoFragment
 * among the fragment manager's fragments by its date. Tests cover the tab count and the saved week
 * file, a day page's header, colours and course rows, single-menu and closed days, the arrows, the
 * calendar dialog and the error and retry path.
 */
package ch.ti.app.resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ch.ti.app.resto.fragments.RestoFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The menu screen: tabs, cache, day pages, arrows, calendar, loading error and retry. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest extends RestoTestSupport {
    /**
     * Pattern of the day strings in NetDataReader's list: two-digit day, two-digit month,
     * four-digit year. dayIndex parses with it, and the first test both parses days and formats
     * today with it.
     */
    private static final SimpleDateFormat DATE = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    private List<String> days() {
        // Read fresh on each call from NetDataReader's static state, which RestoTestSupport clears
        // before each test.
        return NetDataReader.getMenuData().getListOfDays();
    }

    /** Index of the first served day on the given weekday (Calendar.MONDAY ...). */
    private int dayIndex(int weekday) throws Exception {
        Calendar calendar = Calendar.getInstance();
        // The loop has no upper bound: when no day falls on the weekday, days().get throws and
        // ends the test. If the list starts on a Monday and holds only weekdays,
        // dayIndex(Calendar.FRIDAY) returns 4.
        for (int i = 0; ; i++) {
            calendar.setTime(DATE.parse(days().get(i)));
            if (calendar.get(Calendar.DAY_OF_WEEK) == weekday) {
                return i;
            }
        }
    }

    /** Moves the pager to a day and returns that day's page. */
    private View page(int index) {
        // smoothScroll false jumps straight to the page, and the idle lets the pager create its
        // fragments.
        pager().setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages alive, so the page is matched by its
        // RestoFragment's date rather than taken as the first RestoFragment found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RestoFragment && days().get(index).equals(((RestoFragment) fragment).getDate())) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for " + days().get(index));
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void weeklyMenusGetOneTabADayAndAreReadFromTheWeekFile() throws Exception {
        // A file for an older week, named year-week-school-institute like the week file checked
        // below; loading the menus for school 1 and institute 2 must remove it.
        saveFile("2001-5-1-2", "<menus/>");
        ViewPager pager = startOnMenus("1", "2", "Viganello");

        // Fifteen tabs, one per served day, with dates strictly increasing.
        assertEquals(15, pager.getAdapter().getCount());
        List<Date> dates = new ArrayList<>();
        for (String day : days()) {
            dates.add(DATE.parse(day));
        }
        for (int i = 1; i < dates.size(); i++) {
            assertTrue(dates.get(i - 1).before(dates.get(i)));
        }
        Calendar today = Calendar.getInstance();
        // The pager opens on today, or on the next Monday at a weekend: on a Saturday the loop
        // adds two days. If that day is not served, indexOf gives -1 and Math.max turns it into
        // page 0.
        while (today.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            today.add(Calendar.DAY_OF_YEAR, 1);
        }
        assertEquals(Math.max(0, days().indexOf(DATE.format(today.getTime()))), pager.getCurrentItem());
        assertEquals("Menu Viganello", activity.getSupportActionBar().getTitle());

        Calendar now = Calendar.getInstance();
        // The week file name uses the current year and WEEK_OF_YEAR from the default Calendar,
        // followed by the school and institute codes.
        File weekFile = new File(activity.getFilesDir(), now.get(Calendar.YEAR) + "-" + now.get(Calendar.WEEK_OF_YEAR) + "-1-2");
        assertTrue(weekFile.exists());
        assertFalse(new File(activity.getFilesDir(), "2001-5-1-2").exists());

        // With the server stopped, a new start still finds fifteen tabs, read from the week file.
        server.stop(0);
        startApp();
        assertEquals(15, awaitMenus().getAdapter().getCount());
    }

    @Test
    public void dayPageShowsItsMenusInTheWeekdayColour() throws Exception {
        startOnMenus("1", "2", "Viganello");
        int monday = dayIndex(Calendar.MONDAY);
        View view = page(monday);
        Date date = DATE.parse(days().get(monday));
        String month = new SimpleDateFormat("MMMM", Locale.getDefault()).format(date);
        assertEquals("Monday", ((TextView) view.findViewById(R.id.headerText1)).getText().toString());
        assertEquals(days().get(monday).substring(0, 2) + " " + Character.toUpperCase(month.charAt(0)) + month.substring(1),
                ((TextView) view.findViewById(R.id.headerText2)).getText().toString());
        assertEquals(color(R.color.magenta), ((ColorDrawable) view.findViewById(R.id.headerBackground).getBackground()).getColor());

        ExpandableListView list = view.findViewById(R.id.menuListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Monday has two menus, so neither group opens expanded, unlike Friday's single menu.
        assertEquals(2, adapter.getGroupCount());
        assertFalse(list.isGroupExpanded(0));
        // Group and child views are built straight from the adapter with no convert view, so no
        // scrolling or layout is needed.
        View group = adapter.getGroupView(1, false, null, list);
        assertEquals("Piatto freddo", ((TextView) group.findViewById(R.id.menuListTitle)).getText().toString());
        assertEquals("Piatto freddo", ((TextView) group.findViewById(R.id.menuListSubTitle)).getText().toString());
        ImageView icon = group.findViewById(R.id.menuListIcon);
        // The icon is the resource for this menu type, tinted with the weekday colour in SRC_ATOP
        // mode.
        assertEquals(R.drawable.ic_pf, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(color(R.color.magenta), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());

        // Piatto freddo has no dessert on Mondays: two courses, then the price.
        assertEquals(3, adapter.getChildrenCount(1));
        String[] labels = {"ANTIPASTO", "PIATTO FORTE"};
        String[] courses = {"Insalata di riso", "Vitello tonnato"};
        for (int i = 0; i < 2; i++) {
            View course = adapter.getChildView(1, i, false, null, list);
            assertEquals(labels[i], ((TextView) course.findViewById(R.id.menuItemCategory)).getText().toString());
            assertEquals(courses[i], ((TextView) course.findViewById(R.id.menuItemDescription)).getText().toString());
        }
        // The price is the last child, index 2 after the two courses, so isLastChild is passed as
        // true.
        View price = adapter.getChildView(1, 2, true, null, list);
        assertEquals("CHF 7.50", ((TextView) price.findViewById(R.id.menuItemCost)).getText().toString());

        // A menu's note is listed after its courses, before the price.
        ExpandableListView thursday = page(dayIndex(Calendar.THURSDAY)).findViewById(R.id.menuListView);
        // Child 3 of Thursday's first menu is its note: the courses fill indices 0 to 2, the note
        // follows and the price comes last.
        View note = thursday.getExpandableListAdapter().getChildView(0, 3, false, null, thursday);
        assertEquals("OSSERVAZIONI", ((TextView) note.findViewById(R.id.menuItemCategory)).getText().toString());
        assertEquals("Specialità ticinese", ((TextView) note.findViewById(R.id.menuItemDescription)).getText().toString());
    }

    @Test
    public void aSingleMenuOpensExpandedAndAClosingDayShowsItsMessage() throws Exception {
        startOnMenus("1", "2", "Viganello");
        ExpandableListView friday = page(dayIndex(Calendar.FRIDAY)).findViewById(R.id.menuListView);
        // A day with a single menu opens it expanded.
        assertEquals(1, friday.getExpandableListAdapter().getGroupCount());
        assertTrue(friday.isGroupExpanded(0));

        View wednesday = page(dayIndex(Calendar.WEDNESDAY));
        // On a closing day the list stays INVISIBLE and the closed text shows the day's message.
        assertEquals(View.INVISIBLE, wednesday.findViewById(R.id.menuListView).getVisibility());
        assertEquals("Mensa chiusa per formazione del personale",
                ((TextView) wednesday.findViewById(R.id.closedText)).getText().toString());
    }

    @Test
    public void arrowsMoveOneDayAndHideAtTheEnds() throws Exception {
        ViewPager pager = startOnMenus("1", "1", "Bellinzona");
        // The left arrow is hidden on the first day and the right one on the last; each visible
        // arrow moves the pager exactly one day.
        View first = page(0);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.headerButtonLeft).getVisibility());
        first.findViewById(R.id.headerButtonRight).performClick();
        assertEquals(1, pager.getCurrentItem());

        int last = days().size() - 1;
        View lastPage = page(last);
        assertEquals(View.INVISIBLE, lastPage.findViewById(R.id.headerButtonRight).getVisibility());
        assertEquals(View.VISIBLE, lastPage.findViewById(R.id.headerButtonLeft).getVisibility());
        lastPage.findViewById(R.id.headerButtonLeft).performClick();
        assertEquals(last - 1, pager.getCurrentItem());
    }

    @Test
    public void calendarListsTheDaysAndJumpsToTheTappedOne() throws Exception {
        ViewPager pager = startOnMenus("1", "1", "Bellinzona");
        int tuesday = dayIndex(Calendar.TUESDAY);
        pager.setCurrentItem(tuesday, false);
        // Item 0 of the toolbar menu is the calendar. Selecting it opens a dialog, which
        // ShadowDialog hands back as the latest one shown.
        MenuItem calendar = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0);
        assertEquals("Calendario", calendar.getTitle().toString());
        assertTrue(calendar.isVisible());
        activity.onOptionsItemSelected(calendar);

        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.calendarList);
        assertEquals(days().size(), list.getAdapter().getCount());
        // The row for the current day is drawn azzurro with white text; the next day's row has a
        // verde icon and black text.
        View current = list.getAdapter().getView(tuesday, null, list);
        assertEquals(color(R.color.azzurro), ((ColorDrawable) current.getBackground()).getColor());
        assertEquals(color(R.color.white), ((TextView) current.findViewById(R.id.calendarItemText1)).getCurrentTextColor());
        View other = list.getAdapter().getView(tuesday + 1, null, list);
        assertEquals(color(R.color.verde), ((ColorDrawable) other.findViewById(R.id.calendarItemIcon).getBackground()).getColor());
        assertEquals(color(R.color.black), ((TextView) other.findViewById(R.id.calendarItemText1)).getCurrentTextColor());

        // Tapping row 7 moves the pager to page 7 and dismisses the dialog.
        click(list, 7);
        assertEquals(7, pager.getCurrentItem());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadingErrorOffersRetryUntilTheMenusLoad() throws Exception {
        saveSchool("1", "2", "Viganello");
        // The school is saved but the server is down before start, so the first load fails into
        // the error screen.
        server.stop(0);
        startApp();
        View retry = activity.findViewById(R.id.loadingRetryPicture);
        waitUntil(retry::isShown);
        assertEquals(activity.getString(R.string.loading_network_error),
                ((TextView) activity.findViewById(R.id.loadingText)).getText().toString());
        // A menu built again while no menus are shown keeps the calendar hidden.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0).isVisible());

        // serve() starts a new server on a new port and reassigns the field, so @After stops that
        // one; the retry picture then reloads the menus.
        serve();
        retry.performClick();
        assertEquals(15, awaitMenus().getAdapter().getCount());
    }

    @Test
    public void anUnreadableMenuAnswerOffersRetry() throws Exception {
        saveSchool("1", "2", "Viganello");
        // The server answers 200 with a body that is not XML; the parse failure ends on the same
        // retry screen as a network failure.
        serveUnreadable();
        startApp();
        View retry = activity.findViewById(R.id.loadingRetryPicture);
        waitUntil(retry::isShown);
    }
}
