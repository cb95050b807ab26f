/*
 * Robolectric test of the row order in BaseDataBindRecycleAdapter: heads first, then the items, or
 * the empty view when there are none, then feet. Rows is a minimal subclass whose item rows are
 * plain TextViews showing the item string. Heads, feet and the empty view are TextViews too, made
 * by text(), so shown() can read every row's text after a forced layout. The single test adds,
 * prepends and removes items and checks the visible order after each change. It also checks the
 * position of the insert notification and the position tag of a row below a removed one.
 */
package com.bradatec.AFiyFrame.base.adpter.dataBinding;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Heads, items, the empty view and feet of a data-binding list, as shown after each change. */
@RunWith(RobolectricTestRunner.class)
public class BaseDataBindRecycleAdapterTest {

    /**
     * getItemView builds a TextView directly instead of inflating a layout, and ViewByDataUp
     * writes the item into it, which is all that shown() reads.
     */
    static class Rows extends BaseDataBindRecycleAdapter<String, android.databinding.ViewDataBinding> {
        Rows(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int ItemType, ViewGroup parent, android.view.LayoutInflater lif) {
            return new TextView(parent.getContext());
        }

        @Override
        protected void ViewByDataUp(int position, int holderType, String item, DBHolder<android.databinding.ViewDataBinding> rViewHold) {
            ((TextView) rViewHold.getItemView()).setText(item);
        }

        @Override
        public int getBR() {
            return 1;
        }
    }

    private static TextView text(Context context, String s) {
        TextView v = new TextView(context);
        v.setText(s);
        return v;
    }

    /** The texts of the rows on screen, top to bottom, after a layout pass. */
    private static List<String> shown(RecyclerView list) {
        // A 4000px exact height leaves room for every row, so none is left off screen and
        // getChildCount covers the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static RecyclerView listOf(Rows rows) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // Without an item animator, removed rows leave the children at once instead of lingering
        // during a disappear animation.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(rows);
        return list;
    }

    @Test
    public void feetShowUnderTheEmptyViewAndItemsComeAndGoBetweenHeadsAndFeet() {
        Context context = RuntimeEnvironment.getApplication();
        Rows rows = new Rows(context, new ArrayList<String>());
        rows.addHeadView(text(context, "head"));
        rows.addFoodView(text(context, "foot"));
        TextView empty = text(context, "empty");
        // Explicit RecyclerView.LayoutParams give the empty row a fixed 40px height inside the
        // list.
        empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        rows.setEmptyView(empty);
        RecyclerView list = listOf(rows);
        // With no items, the empty view takes the items' place between head and foot; the feet
        // stay.
        assertEquals(Arrays.asList("head", "empty", "foot"), shown(list));

        rows.addEntity("a");
        // The first item replaces the empty view.
        assertEquals(Arrays.asList("head", "a", "foot"), shown(list));
        rows.addEntity("b");
        assertEquals(Arrays.asList("head", "a", "b", "foot"), shown(list));
        final List<Integer> insertedAt = new ArrayList<>();
        // The observer is registered only now, so insertedAt counts only the prepend below.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                insertedAt.add(positionStart);
            }
        });
        // addAllByFrist puts x and y before a and b, in the order given.
        rows.addAllByFrist(new ArrayList<>(Arrays.asList("x", "y")));
        assertEquals(Arrays.asList("head", "x", "y", "a", "b", "foot"), shown(list));
        // the rows went in under the head, and the list is told so (its animations start there)
        assertEquals(Arrays.asList(1), insertedAt);

        // Removing y leaves [x, a, b]. Row "a" becomes child 2, after head and x, and has list
        // index 1, which the tag check expects.
        rows.RemoveEntity("y");
        assertEquals(Arrays.asList("head", "x", "a", "b", "foot"), shown(list));
        // the rows below a removed one carry their new list index
        assertEquals(1, list.getChildAt(2).getTag(com.bradatec.AFiyFrame.R.id.RAdapterPosition));
        rows.RemoveEntity("x");
        rows.RemoveEntity("a");
        rows.RemoveEntity("b");
        // Once the last item is removed, the empty view comes back between head and foot.
        assertEquals(Arrays.asList("head", "empty", "foot"), shown(list));
    }
}
