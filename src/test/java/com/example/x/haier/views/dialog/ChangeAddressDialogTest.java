/*
 * Opens ChangeAddressDialog preset to 广东/深圳/南山区 and scrolls each of its three wheels with a touch
 * gesture. It then confirms and checks that the listener got the new province, city and area and
 * that the dialog closed.
 */
package com.example.x.haier.views.dialog;

import android.app.Activity;
import android.view.View;

import com.example.x.haier.R;
import com.example.x.haier.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangeAddressDialogTest {
    @Test
    public void returnsTheProvinceCityAndAreaPickedOnTheWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Stand.cities(activity);
        ChangeAddressDialog dialog = new ChangeAddressDialog(activity);
        dialog.setAddress("广东", "深圳", "南山区");
        dialog.show();
        String[] picked = new String[3];
        // The listener is set after show(); only the sure button's click below reports the picked
        // values.
        dialog.setAddresskListener((province, city, area) -> {
            picked[0] = province;
            picked[1] = city;
            picked[2] = area;
        });

        touch(dialog.findViewById(R.id.wv_address_province), 1.5f, 1.5f); // tap the row above 广东
        touch(dialog.findViewById(R.id.wv_address_city), 2.5f, 1.3f);     // drag one row up
        touch(dialog.findViewById(R.id.wv_address_area), 4.5f, 4.5f);     // tap two rows below
        dialog.findViewById(R.id.btn_address_sure).performClick();

        assertArrayEquals(new String[]{"山东", "济南", "槐荫区"}, picked);
        assertFalse(dialog.isShowing());
    }

    /** Presses at row fromRow of the five shown, moves to row toRow, lets go. */
    private static void touch(View wheel, float fromRow, float toRow) {
        // Row height comes from the wheel's first child. Row 2.5 is the centre of five rows, so a
        // drag from 2.5 to 1.3 moves about one row up; with 40 px rows it runs from y=100 to y=52.
        int row = ((android.view.ViewGroup) wheel).getChildAt(0).getLayoutParams().height;
        Stand.drag(wheel, 10, fromRow * row, toRow * row);
    }
}
