/*
 * Robolectric tests of the navigation drawer and of back and home navigation in RestoActivity,
 * built on RestoTestSupport, which starts a local menu service and the activity. Each test starts
 * either on the first-access choice (startApp) or on Viganello's menus (startOnMenus). It then
 * drives the UI through drawer row clicks, toolbar home taps and back presses, idling the main
 * looper so fragment transactions settle before each assertion. Drawer row 0 returns to the menus,
 * and rows 1 to 4 open the school list and three info pages in that order.
 */
package ch.ti.app.resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ch.ti.app.resto.fragments.AlimentationFragment;
import ch.ti.app.resto.fragments.InformationFragment;
import ch.ti.app.resto.fragments.QualityFragment;
import ch.ti.app.resto.fragments.SchoolDetailFragment;
import ch.ti.app.resto.fragments.SchoolListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The drawer, the info pages and what back does on each screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndBackTest extends RestoTestSupport {

    private ListView drawer() {
        return activity.findViewById(R.id.drawer_list_layout);
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Taps the toolbar's home button; the drawer's slide runs in computeScroll, which Robolectric doesn't draw. */
    private void home() {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Twenty steps of 50 ms give one second of looper time, with a computeScroll call in each,
        // so the slide finishes and isDrawerOpen sees the drawer fully open or fully closed.
        for (int i = 0; i < 20; i++) {
            activity.findViewById(R.id.main_layout).computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void back() {
        activity.onBackPressed();
        // Idling the main looper runs the fragment transaction and any posted work that back
        // triggers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOpensFromHomeAndItsRowsShowTheirPages() throws Exception {
        startOnMenus("1", "2", "Viganello");
        DrawerLayout layout = activity.findViewById(R.id.main_layout);
        // The home button toggles the drawer: the first tap opens it and the second closes it.
        home();
        assertTrue(layout.isDrawerOpen(drawer()));
        home();
        assertFalse(layout.isDrawerOpen(drawer()));

        Class<?>[] pages = {SchoolListFragment.class, AlimentationFragment.class, QualityFragment.class, InformationFragment.class};
        // Rows 1 to 4 open, in order, the school list and the three info pages; pages[row - 1]
        // maps each row to its expected fragment class.
        for (int row = 1; row <= 4; row++) {
            click(drawer(), row);
            assertTrue(pages[row - 1].isInstance(content()));
            assertNotNull(content().getView());
        }

        // Row 0 goes back to the menus. The fragment still registered at main_content keeps a view
        // that is no longer in the window, and the row's title now names the saved place.
        click(drawer(), 0);
        awaitMenus();
        assertFalse(content().getView().isAttachedToWindow());
        assertEquals("Menu Viganello", drawer().getAdapter().getItem(0));
    }

    @Test
    public void infoPagesShowTheirTextsTitlesAndLinks() throws Exception {
        startOnMenus("1", "2", "Viganello");
        click(drawer(), 2);
        assertEquals(activity.getString(R.string.alimentation_title), activity.getSupportActionBar().getTitle());
        assertTrue(text(R.id.alimentationText).startsWith("Un pranzo equilibrato comprende verdura"));
        assertEquals(activity.getString(R.string.alimentation_link_2_text), text(R.id.alimentationLink2));
        activity.findViewById(R.id.alimentationLink2).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // activity started, here the one from the tap just before.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.alimentation_link_2), link.getDataString());

        click(drawer(), 3);
        assertEquals(activity.getString(R.string.quality_title), activity.getSupportActionBar().getTitle());
        assertTrue(text(R.id.qualityText1).startsWith("Prodotti freschi e di stagione\nI pasti"));

        click(drawer(), 4);
        assertEquals(activity.getString(R.string.info_title_actionbar), activity.getSupportActionBar().getTitle());
        // The disclaimer is checked after HTML rendering, so only a plain phrase is matched.
        assertTrue(text(R.id.infoDisclaimerText).contains("Per allergie e intolleranze"));
        activity.findViewById(R.id.infoWebsite).performClick();
        assertEquals(activity.getString(R.string.info_website), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.infoEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(activity.getString(R.string.info_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void backFinishesTheAppOnTheChoiceAndOnTheMenus() throws Exception {
        startApp();
        // Back finishes the activity on both top-level screens; the second startOnMenus builds a
        // new activity with a saved school.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        startOnMenus("1", "2", "Viganello");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheFirstAccessListReturnsToTheChoice() throws Exception {
        startApp();
        activity.findViewById(R.id.firstAccessButton1).performClick();
        awaitSchoolList();
        // From the list reached by the first-access button, back returns to the choice rather than
        // finishing.
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.firstAccessButton1).isShown());
    }

    @Test
    public void backFromDrawerPagesAndLoadingErrorBootsTheMenusAgain() throws Exception {
        startOnMenus("1", "2", "Viganello");
        // From each drawer page, back shows the menus again. Row 1 first waits for its list, so
        // back is pressed after loading ends.
        for (int row = 1; row <= 4; row++) {
            click(drawer(), row);
            if (row == 1) {
                awaitSchoolList();
            }
            back();
            awaitMenus();
            assertFalse(content().getView().isAttachedToWindow());
        }

        // The school list fails to load; the menus come from this week's file.
        server.stop(0);
        // With the server down, the list request fails and shows retry; back from that error
        // screen still reaches the menus.
        click(drawer(), 1);
        View retry = activity.findViewById(R.id.loadingRetryPicture);
        waitUntil(retry::isShown);
        back();
        awaitMenus();
    }

    @Test
    public void backAndUpFromASchoolDetailReturnToItsList() throws Exception {
        startOnMenus("1", "2", "Viganello");
        click(drawer(), 1);
        // Position 0 of the drawer's school list is the '# Scuole medie' header. Position 1 is
        // therefore Scuola media di Bellinzona, and position 2, used below, is Scuola media di
        // Locarno.
        click(awaitSchoolList(), 1);
        assertTrue(content() instanceof SchoolDetailFragment);
        assertEquals("Scuola media di Bellinzona", text(R.id.detailTitle));
        back();
        assertTrue(content() instanceof SchoolListFragment);
        assertNull(activity.findViewById(R.id.detailTitle));

        click(awaitSchoolList(), 2);
        assertTrue(content() instanceof SchoolDetailFragment);
        // On a school detail, the home button acts as up and pops back to the list instead of
        // toggling the drawer.
        home();
        assertTrue(content() instanceof SchoolListFragment);
        assertNull(activity.findViewById(R.id.detailTitle));
    }
}
