package com.braletec.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.stub.Store;
import com.braletec.ui.activity.AllSearchActivity;
import com.braletec.ui.activity.GlobalSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Search: a word typed into GlobalSearchActivity finds the pictures, users and galleries holding it;
 * "查看更多" shows all of one kind on AllSearchActivity.
 */
public class SearchTest extends AppTestBase {

    @Test
    public void aWordFindsThePicturesUsersAndGalleriesThatHoldIt() {
        String wang = Home.author(backend, "山水老王");
        Home.picture(backend, wang, "山水之间", "");
        Home.picture(backend, wang, "城市夜景", "");
        backend.store.insert("galleries", "id", Store.row("userId", wang, "name", "山水画廊", "info", "江南"));

        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.searchData);
        box.setText("山水");
        focus(search, box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.globalSearchContent).getVisibility() == View.VISIBLE
                && ((AdapterView<?>) search.findViewById(R.id.lookPhoto)).getAdapter() != null);
        assertEquals(1, ((AdapterView<?>) search.findViewById(R.id.lookPhoto)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) search.findViewById(R.id.lookUser)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) search.findViewById(R.id.lookGallery)).getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.nothing_data).getVisibility());

        // "查看更多" of the users opens all results on the users' tab, already searched for the word
        search.findViewById(R.id.lookMoreUser).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        AllSearchActivity all = Robolectric.buildActivity(AllSearchActivity.class, more).setup().get();
        ViewPager tabs = all.findViewById(R.id.viewPager);
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView users = ((TabFragmentAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> Home.rows(users, R.id.user_name).size() == 1);
        assertEquals("山水老王", Home.text(users, R.id.user_name));
    }

    /** The keyboard's search key acts on the focused box (the screen hides the keyboard from it). */
    private static void focus(GlobalSearchActivity search, EditText box) {
        box.requestFocus();
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(box);
    }

    @Test
    public void aWordNothingHoldsShowsNothingFound() {
        Home.picture(backend, Home.author(backend, "老李"), "远山", "");
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.searchData);
        box.setText("大海");
        focus(search, box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.nothing_data).getVisibility() == View.VISIBLE);
    }
}
