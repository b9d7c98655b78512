package com.example.x.haier.views.dialog;

import android.app.Activity;

import com.example.x.haier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NeedLoginDialogTest {
    @Test
    public void loginButtonRunsItsCallbackAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] login = {false};
        NeedLoginDialog.showDialog(activity, v -> login[0] = true, v -> fail("cancel ran"));
        assertTrue(NeedLoginDialog.submitprogress.isShowing());

        NeedLoginDialog.submitprogress.findViewById(R.id.btn_masksure).performClick();

        assertTrue(login[0]);
        assertFalse(NeedLoginDialog.submitprogress.isShowing());
    }
}
