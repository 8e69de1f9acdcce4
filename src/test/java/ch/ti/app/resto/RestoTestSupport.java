package ch.ti.app.resto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import ch.ti.app.resto.activities.RestoActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.MenuService;

/**
 * Starts the menu service stand-in for each test, points the app at it and starts RestoActivity
 * as Android does. NetDataReader keeps its state in static fields, which are cleared before each
 * test as a new process would have them.
 */
public abstract class RestoTestSupport {
    protected HttpServer server;
    protected ActivityController<RestoActivity> controller;
    protected RestoActivity activity;

    @Before
    public void startService() throws Exception {
        for (Field field : NetDataReader.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        serve();
    }

    /** Starts the stand-in on a free port and points the app at it. */
    protected void serve() throws IOException {
        server = MenuService.start(0, "stubs/data");
        System.setProperty("resto.service", "http://127.0.0.1:" + server.getAddress().getPort() + "/service.php");
    }

    /** Replaces the stand-in with a server whose answers are not XML. */
    protected void serveUnreadable() throws IOException {
        server.stop(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("not xml".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("resto.service", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopService() {
        server.stop(0);
    }

    protected static void saveFile(String name, String contents) throws IOException {
        try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
            writer.write(contents);
        }
    }

    /** Saves a school choice as the app does, so that the app starts on the menu screen. */
    protected static void saveSchool(String school, String institute, String place) throws IOException {
        saveFile("resto_code_school", school);
        saveFile("resto_code_institute", institute);
        saveFile("school_description", place);
    }

    /** Starts the app with a saved school and waits for its menus. */
    protected ViewPager startOnMenus(String school, String institute, String place) throws Exception {
        saveSchool(school, institute, place);
        startApp();
        return awaitMenus();
    }

    /** Starts the activity and lets the splash time pass. */
    protected RestoActivity startApp() {
        controller = Robolectric.buildActivity(RestoActivity.class).setup();
        activity = controller.get();
        passOverlay();
        return activity;
    }

    protected void passOverlay() {
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(activity.getResources().getInteger(R.integer.overlay_duration)));
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected boolean loadingShown() {
        View loading = activity.findViewById(R.id.loadingLayout);
        return loading != null && loading.getVisibility() == View.VISIBLE;
    }

    protected ViewPager pager() {
        return activity.findViewById(R.id.mainPager);
    }

    /** Waits for the menu screen: the loading view hidden and the day tabs in the pager. */
    protected ViewPager awaitMenus() throws InterruptedException {
        waitUntil(() -> pager() != null && pager().getAdapter().getCount() > 0 && !loadingShown());
        return pager();
    }

    /** Waits for the school list to fill, as the loading view hides. */
    protected ListView awaitSchoolList() throws InterruptedException {
        waitUntil(() -> !loadingShown() && activity.findViewById(R.id.schoolListView) != null
                && ((ListView) activity.findViewById(R.id.schoolListView)).getAdapter() != null);
        return activity.findViewById(R.id.schoolListView);
    }

    protected static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
