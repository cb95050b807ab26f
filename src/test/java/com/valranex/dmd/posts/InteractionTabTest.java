package com.valranex.dmd.posts;

import android.support.v4.app.Fragment;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import backend.Store;
import com.valranex.dmd.*;
import com.valranex.dmd.activity.home.*;
import com.valranex.dmd.fragment.home.*;
import com.valranex.dmd.fragment.interaction.Fragment_ChildInteraction;
import com.valranex.dmd.viewTemp.interaction.TempView_Interaction;
import java.util.*;
import org.junit.*;
import org.robolectric.*;

import static org.junit.Assert.*;

/** Interaction tab: categories as tabs and chips, posts by category and by keyword. */
public class InteractionTabTest extends PostsBase {

    /** Titles of the stand-in's posts under category {@code cate} whose text holds {@code kw}. */
    private static Set<String> held(String cate, String kw) {
        Set<String> out = new HashSet<>();
        for (Store.Post p : store.posts.values()) {
            if (p.catePath.contains(cate) && (p.title + p.content).contains(kw)) out.add(p.title);
        }
        return out;
    }

    static Fragment_ChildInteraction shownPage(Fragment_Interaction tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) return (Fragment_ChildInteraction) f;
        }
        return null;
    }

    @Test
    public void categoriesAreTabsAndChipsAndKeywordsFilterThePosts() throws Exception {
        seedPost("1", "10202", "甲减患者的饮食");
        seedPost("1", "101", "胰岛素注射的部位");
        seedPost("2", "202", "冠心病的二级预防");
        Activity_Home home = signIn("13900000201");
        home.findViewById(R.id.rb_Interaction).performClick();
        final Fragment_Interaction tab = (Fragment_Interaction) home.getTopStackFragment();
        assertTrue(AppHost.waitFor(() -> shownPage(tab) != null, 5000));
        final Fragment_ChildInteraction first = shownPage(tab);
        ViewGroup tabs = (ViewGroup) tab.stl_Interaction.getChildAt(0);
        assertEquals(Arrays.asList("内分泌", "心血管", "呼吸", "消化"), texts(tabs));
        assertTrue(AppHost.waitFor(() -> new HashSet<>(column(first.rv_PostList, R.id.tv_Title)).equals(held("1", "")), 5000));

        // the sub-categories are chips: 甲状腺疾病 narrows the list
        assertEquals(Arrays.asList("糖尿病", "甲状腺疾病"), column(first.rv_SelectType, R.id.cb_Type));
        tapRow(first.rv_SelectType, 1);
        assertTrue(AppHost.waitFor(() -> new HashSet<>(column(first.rv_PostList, R.id.tv_Title)).equals(held("102", "")), 5000));
        assertTrue(held("102", "").contains("甲减患者的饮食") && !held("102", "").contains("胰岛素注射的部位"));

        // a keyword (search button, keyboard's search key) within the chip: its posts, or the empty view
        first.et_search.setText("甲减");
        first.getView().findViewById(R.id.ll_search).performClick();
        assertTrue(AppHost.waitFor(() -> column(first.rv_PostList, R.id.tv_Title).equals(Arrays.asList("甲减患者的饮食")), 5000));
        first.et_search.setText("没有这个词");
        first.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.waitFor(() -> first.rv_PostList.getAdapter().getItemCount() == 0, 5000));
        assertEquals(View.VISIBLE, first.mxrv_PostList.getEmptyView().getVisibility());

        // the second tab shows its own posts; a row opens the post
        tabs.getChildAt(1).performClick();
        assertTrue(AppHost.waitFor(() -> shownPage(tab) != first && first.isHidden(), 5000));
        final Fragment_ChildInteraction second = shownPage(tab);
        assertTrue(AppHost.waitFor(() -> new HashSet<>(column(second.rv_PostList, R.id.tv_Title)).equals(held("2", "")), 5000));
        assertTrue(held("2", "").contains("冠心病的二级预防"));
        // the category template builds on a page, with no type list to show yet
        assertNotNull(new TempView_Interaction(second).rv_SelectType);
        tapRow(second.rv_PostList, 0);
        assertTrue(Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("Activity_PostDetail"));
    }
}
