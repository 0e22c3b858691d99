package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.ui.fragment.ActionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen's activities tab: its "+" starts an application (sign-in first). */
public class ActivitiesTabTest extends AppTestBase {

    @Test
    public void theActivitiesTabsPlusAsksToSignInFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.WHICH_FRAGMENT, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.getTabFragment(2) instanceof ActionFragment);
        tap(main.getTabFragment(2).getView().findViewById(R.id.iv_action_add));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
