package com.norlavo.tinyhouse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EstateTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    static EstateActivity estate(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstateActivity.class).putExtra("estateId", id);
        return Robolectric.buildActivity(EstateActivity.class, intent).setup().get();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void estateShowsItsDetail() {
        EstateActivity a = estate(101);
        Host.waitFor(() -> text(a, R.id.estate_name).length() > 0);
        assertEquals("望京·云栖里", text(a, R.id.estate_name));
        assertEquals("68000", text(a, R.id.estate_price));
        assertEquals("600-870万", text(a, R.id.estate_totalPrice));
        assertEquals("远筑地产", text(a, R.id.estate_developCompany));
        assertEquals("1/4", text(a, R.id.estate_img_count));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.estate_good_grid)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.estate_bad_grid)).getChildCount());
    }
}
