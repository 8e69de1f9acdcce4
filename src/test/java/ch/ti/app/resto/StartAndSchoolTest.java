package ch.ti.app.resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
}
