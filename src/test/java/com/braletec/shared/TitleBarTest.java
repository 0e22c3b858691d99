/*
 * Checks that the shared title bar's left-hand views close a screen without sending what was
 * typed: the back arrow on the card-binding screen and 取消 on the profile editor. Each screen is
 * built from the intent its caller started, so it opens with the extras the real navigation
 * passes. The backend store is read afterwards to prove that nothing was saved.
 */
package com.braletec.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.account.LoginHelper;
import com.braletec.activity.EditPersonalInfo;
import com.braletec.activity.MainActivity;
import com.braletec.activity.MyCardActivity;
import com.braletec.activity.MyInComeActivity;
import com.braletec.bean.LoginInfoDate;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The title bar (layout_title_bar) that most screens share: each of its views takes its own taps. */
public class TitleBarTest extends AppTestBase {

    @Test
    public void backAndCancelCloseTheScreenWithoutSubmitting() {
        LoginInfoDate me = LoginHelper.registerAndLogin(backend, "13800138301", "secret12");
        MyInComeActivity income = fromSideMenu("我的收入", MyInComeActivity.class).get();
        tap(income.findViewById(R.id.mybankcard));
        Intent toCard = shadowOf(income).getNextStartedActivity();
        // Building the activity from the captured intent gives MyCardActivity the same extras a
        // real start would.
        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class, toCard).setup().get();
        ((EditText) card.findViewById(R.id.et_cardNumber)).setText("6217000010012345678");
        ((EditText) card.findViewById(R.id.et_bankname)).setText("中国银行");
        ((EditText) card.findViewById(R.id.et_bank_username)).setText("赵六");
        // The form is complete, so only the back arrow keeps the card from being submitted.
        tap(card.findViewById(R.id.actionbar_left_img)); // ←
        assertTrue(card.isFinishing());
        // Back starts no other screen, and the store holds no card for this user.
        assertNull(shadowOf(card).getNextStartedActivity());
        assertTrue(backend.store.where("bankcards", "ppuId", me.getPpuId()).isEmpty());

        // the side menu's avatar opens the profile; 取消 leaves it as it was
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title's left icon opens the sliding menu, which animates; frames are drawn, up to 60
        // of them, until the menu reports that it is showing.
        tap(main.getTabFragment(0).getView().findViewById(R.id.titlepg_left_iv));
        for (int i = 0; i < 60 && !main.mSlidingMenu.isShowing(); i++) {
            frame(main);
        }
        // Clearing the earlier starts makes the next started activity the one that the avatar tap
        // opened.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.main_menu).findViewById(R.id.user_img));
        Intent toProfile = shadowOf(main).getNextStartedActivity();
        assertEquals(EditPersonalInfo.class.getName(), toProfile.getComponent().getClassName());
        EditPersonalInfo edit = Robolectric.buildActivity(EditPersonalInfo.class, toProfile).setup().get();
        ((EditText) edit.findViewById(R.id.user_nickname)).setText("晨光");
        tap(edit.findViewById(R.id.actionbar_left_text)); // 取消
        assertTrue(edit.isFinishing());
        // The typed nickname never reached the users row.
        assertNotEquals("晨光", backend.store.first("users", "ppuId", me.getPpuId()).get("ppuNickname"));
    }
}
