/*
 * Checks that iCMSAdapter binds an iCMSObject's fields into its row layout. Two objects are built,
 * the second row's view is requested, and its name, description and genre views must hold that
 * object's Name, Desc1 and Desc2. Robolectric supplies a real Activity so the adapter can inflate
 * listviewitem1.
 */
package com.dormelio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dormelio.helper.iCMSAdapter;
import com.dormelio.helper.iCMSObject;
import com.renlevia.hack1.R;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    @Test
    public void rowsShowTheObjectsNameAndDescriptions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<iCMSObject> list = new ArrayList<>();
        for (String name : new String[] {"Notes", "Timer"}) {
            iCMSObject obj = new iCMSObject();
            obj.Name = name;
            obj.Desc1 = name + " app";
            obj.Desc2 = "Tools";
            obj.ImgUrl = "https://example.org/img/" + name + ".png";
            list.add(obj);
        }
        // Position 1 with no view to recycle and no parent forces a fresh inflation of the second
        // object's row.
        View row = new iCMSAdapter(activity, R.layout.listviewitem1, list).getView(1, null, null);
        assertEquals("Timer", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("Timer app", ((TextView) row.findViewById(R.id.item_desc)).getText().toString());
        assertEquals("Tools", ((TextView) row.findViewById(R.id.genre)).getText().toString());
    }
}
