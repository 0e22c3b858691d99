package com.braletec.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.stub.Store;
import com.braletec.ui.activity.GlobalSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search: a word typed into GlobalSearchActivity finds the pictures, users and galleries holding it. */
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
