package com.norlavo.tinyhouse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    static Estate estate(int id, String name) {
        Estate e = new Estate();
        e.setEstateId(id);
        e.setEstateName(name);
        return e;
    }

    /** The rows of the first layout list shown: room headers (Integer) and layouts. */
    static List<Object> rows(ListView list) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i));
        }
        return out;
    }

    @Test
    public void layoutListGroupsTheEstatesLayoutsByRoomsAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseTypeActivity.class);
        intent.putExtra("estate", estate(101, "望京·云栖里")).putExtra("item", 0);
        HouseTypeActivity activity = Robolectric.buildActivity(HouseTypeActivity.class, intent).setup().get();
        Host.waitFor(() -> !rows(activity.findViewById(R.id.htf_list)).isEmpty());
        ListView list = activity.findViewById(R.id.htf_list);
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        Intent detail = Host.nextIntent();
        assertEquals(HouseTypeActivity2.class.getName(), detail.getComponent().getClassName());
        HouseTypeActivity2 page = Host.open(detail);
        Host.waitFor(() -> ((TextView) page.findViewById(R.id.houseLayoutName)).getText().length() > 0);
        assertTrue(((TextView) page.findViewById(R.id.houseLayoutPri)).getText().length() > 0);
    }
}
