package com.braletec.library;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.fragment.LibraryAllFragment_two;
import com.braletec.ui.fragment.Library_C_Fragment;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The library tab of the main screen lists everyone's published pictures. */
public class LibraryTabTest extends AppTestBase {

    @Test
    public void theLibraryTabListsPublishedPictures() {
        LoginInfoDate me = Library.user(backend, "13900139501", "2");
        Library.picture(backend, me.getPpuId(), "4", "01", "雪山");
        Library.picture(backend, me.getPpuId(), "5", "", "未发布");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.WHICH_FRAGMENT, 1))
                .setup().get();
        Fragment tab = main.getTabFragment(1);
        assertTrue(tab instanceof Library_C_Fragment);
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        LibraryAllFragment_two shown = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof LibraryAllFragment_two) shown = (LibraryAllFragment_two) f;
        }
        RecyclerView list = shown.getView().findViewById(R.id.recyclerView);
        waitFor(() -> ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 1);
    }
}
