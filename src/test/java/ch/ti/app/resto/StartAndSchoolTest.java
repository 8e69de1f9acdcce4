/*
 * Robolectric tests of the path from start to a chosen school, run against the local menu service
 * started by RestoTestSupport. They cover the first-access choice when no school is saved, the
 * school lists, the school detail page and saving a choice. Schools are reached either from one of
 * the two first-access buttons, whose list holds a single type, or from drawer row 1, whose list
 * groups every type under headers. The rows helper flattens a list into strings so a whole list
 * can be compared at once.
 */
package ch.ti.app.resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ch.ti.app.resto.datastructures.Menu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, first access, school list, school detail and the choice of a school. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSchoolTest extends RestoTestSupport {

    @Test
    public void withoutSchoolTheSplashLeadsToTheFirstAccessChoice() {
        startApp();
        TextView button1 = activity.findViewById(R.id.firstAccessButton1);
        TextView button2 = activity.findViewById(R.id.firstAccessButton2);
        assertEquals(activity.getString(R.string.first_access_button_1), button1.getText().toString());
        assertEquals(activity.getString(R.string.first_access_button_2), button2.getText().toString());
        assertTrue(button1.isShown() && button2.isShown());
    }

    /**
     * A row counts as a header when it holds schoolListSectionHeaderText and is written with a '#
     * ' prefix; other rows give their item text, so a whole list compares as one List.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.schoolListSectionHeaderText);
            rows.add(header != null ? "# " + header.getText() : ((TextView) row.findViewById(R.id.schoolListItemText)).getText().toString());
        }
        return rows;
    }

    @Test
    public void firstAccessButtonListsOnlySchoolsOfItsType() throws Exception {
        startApp();
        activity.findViewById(R.id.firstAccessButton1).performClick();
        assertEquals(Arrays.asList("Scuola media di Bellinzona", "Scuola media di Locarno", "Scuola media di Viganello"),
                rows(awaitSchoolList()));
    }

    @Test
    public void drawerSchoolListHasOneHeaderPerTypeBeforeItsSchools() throws Exception {
        startOnMenus("1", "2", "Viganello");
        // The drawer's list puts a header before each school type's schools: nine rows, three of
        // them headers.
        click(activity.findViewById(R.id.drawer_list_layout), 1);
        assertEquals(Arrays.asList("# Scuole medie", "Scuola media di Bellinzona", "Scuola media di Locarno",
                "Scuola media di Viganello", "# Scuole medie superiori", "Liceo cantonale di Bellinzona",
                "Liceo cantonale di Lugano", "# Scuole professionali", "Scuola professionale commerciale di Lugano"),
                rows(awaitSchoolList()));
        assertEquals(activity.getString(R.string.school_list_title), activity.getSupportActionBar().getTitle());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void schoolDetailShowsTheSchoolAndOpensItsWebsiteAndEmail() throws Exception {
        startApp();
        // Button 2's list has no headers, so position 1 is the second upper-secondary school,
        // Liceo cantonale di Lugano.
        activity.findViewById(R.id.firstAccessButton2).performClick();
        click(awaitSchoolList(), 1);
        assertEquals("Liceo cantonale di Lugano", text(R.id.detailTitle));
        assertEquals("Via dei Tigli 21\nStabile B\nCasella postale 45\n6900 Lugano", text(R.id.detailAddress));
        assertEquals("www.example.org/liceo-lugano", text(R.id.detailWebsite));

        activity.findViewById(R.id.detailWebsite).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.org/liceo-lugano", web.getDataString());

        activity.findViewById(R.id.detailEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("liceo.lugano@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void choosingASchoolSavesItAndShowsItsMenus() throws Exception {
        startApp();
        activity.findViewById(R.id.firstAccessButton1).performClick();
        // Position 2 of button 1's list is Scuola media di Viganello.
        click(awaitSchoolList(), 2);
        // Choosing shows the selection overlay and writes the same three files saveSchool writes:
        // school code, institute code and place.
        activity.findViewById(R.id.detailButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailSelectionOverlay).getVisibility());
        File files = activity.getFilesDir();
        assertEquals("1", Files.readString(new File(files, "resto_code_school").toPath()));
        assertEquals("2", Files.readString(new File(files, "resto_code_institute").toPath()));
        assertEquals("Viganello", Files.readString(new File(files, "school_description").toPath()));

        // Only after the overlay time passes does the app load and show the chosen school's menus.
        passOverlay();
        awaitMenus();
        assertEquals("Menu Viganello", activity.getSupportActionBar().getTitle());
        String day = NetDataReader.getMenuData().getListOfDays().get(0);
        // The first menu of the first day comes from the data loaded for the new choice.
        Menu first = NetDataReader.getMenuData().getDayMenus(day).getMenus().get(0);
        assertEquals("Piatto del giorno", first.getType());
    }

    @Test
    public void leavingTheAppDuringTheOverlayStillLeadsToTheChosenSchoolsMenus() throws Exception {
        startOnMenus("1", "2", "Viganello");
        click(activity.findViewById(R.id.drawer_list_layout), 1);
        // In the drawer list, position 6 is Liceo cantonale di Lugano: a header, three middle
        // schools and another header come first, then Liceo cantonale di Bellinzona at 5.
        click(awaitSchoolList(), 6);
        activity.findViewById(R.id.detailButton).performClick();
        // The activity is paused and stopped while the overlay runs, and its time passes in the
        // background; after resuming, the activity still opens the chosen school's menus.
        controller.pause().stop();
        passOverlay();
        controller.start().resume();
        awaitMenus();
        assertEquals("Menu Lugano", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void anUnreadableSchoolListOffersRetry() throws Exception {
        // The unreadable server is in place before start, so the list request after button 1 fails
        // into the retry screen.
        serveUnreadable();
        startApp();
        activity.findViewById(R.id.firstAccessButton1).performClick();
        View retry = activity.findViewById(R.id.loadingRetryPicture);
        waitUntil(retry::isShown);
        assertEquals(activity.getString(R.string.loading_network_error), text(R.id.loadingText));

        // The unreadable server is stopped before serve() replaces the field with a working one.
        server.stop(0);
        serve();
        retry.performClick();
        // The retried list is button 1's, with three schools and no headers, and the choice
        // buttons are gone from the view tree.
        assertEquals(3, awaitSchoolList().getAdapter().getCount());
        assertNull(activity.findViewById(R.id.firstAccessButton1));
    }
}
