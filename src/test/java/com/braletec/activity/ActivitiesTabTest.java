package com.braletec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.ui.fragment.ActionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's activities tab: its "+" starts an application (sign-in first). */
public class ActivitiesTabTest extends AppTestBase {

    @Test
    public void theActivitiesTabsPlusAsksToSignInFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_tab_action));
        assertTrue(main.getTabFragment(2) instanceof ActionFragment);
        tap(main.getTabFragment(2).getView().findViewById(R.id.iv_action_add));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
