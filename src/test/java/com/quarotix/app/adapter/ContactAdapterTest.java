/*
 * Builds a ContactAdapter over a list the test fills and attaches it to a RecyclerView in a
 * Robolectric activity, with a footer and, in one case, an empty view. It lays the list out at a
 * fixed size so that holders exist. The assertions then read bound text through the adapter's
 * position lookup and the RecyclerView's holders, and check the counts that the footer and the
 * empty view add. A row tap is fired through the adapter's click listener. The adapter holds the
 * same list object, so adding to contacts and notifying is how new data reaches it.
 */
package com.quarotix.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerex.base.entity.ContactBean;
import com.quarotix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The contact list as the contacts screen builds it: rows bound by the adapter, footer, empty view, taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<ContactBean> contacts = new ArrayList<>();
    /**
     * The adapter is given the contacts list itself, so later adds to that list are what it shows
     * once it is notified.
     */
    private final ContactAdapter adapter = new ContactAdapter(R.layout.item_contact, contacts);
    private final RecyclerView list = new RecyclerView(activity);

    /**
     * Measuring and laying out at a fixed 480 by 800 pixels makes the RecyclerView create and bind
     * holders; without it, the holder lookups below find nothing.
     */
    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void rowsAreBoundAndTapsGiveTheDataPosition() {
        contacts.add(new ContactBean("Ann", "123"));
        contacts.add(new ContactBean("Bob", "456"));
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.footer_count, null));
        list.setAdapter(adapter);
        // The one-element array lets the lambda record the position it receives, since a lambda
        // cannot assign a local variable.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((a, view, position) -> tapped[0] = position);
        layOut();

        // Two contacts plus the footer: 2 + 1 = 3 items, so the footer is at position 2.
        assertEquals(3, adapter.getItemCount());
        TextView name = (TextView) adapter.getViewByPosition(list, 1, R.id.tvName);
        assertEquals("Bob", name.getText().toString());
        assertEquals("456", ((TextView) adapter.getViewByPosition(list, 1, R.id.tvNumber)).getText().toString());
        assertNotNull(list.findViewHolderForLayoutPosition(2).itemView.findViewById(R.id.tv_dial_count));
        // A click on the second row must report 1, the data index, because no header shifts the
        // positions.
        list.findViewHolderForLayoutPosition(1).itemView.performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void emptyListShowsOnlyTheEmptyView() {
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.footer_count, null));
        adapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view, null));
        list.setAdapter(adapter);
        layOut();
        // With no data the count is 1, the empty view alone, even though a footer was added.
        assertEquals(1, adapter.getItemCount());
        assertNotNull(list.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.tvEmptyMusic));

        contacts.add(new ContactBean("Ann", "123"));
        // After one contact is added, the count becomes 1 row + the footer = 2, and position 0 is
        // a contact row instead of the empty view.
        adapter.notifyDataSetChanged();
        // Laying out again rebinds, so position 0 now holds the new contact's row.
        layOut();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Ann", ((TextView) adapter.getViewByPosition(list, 0, R.id.tvName)).getText().toString());
    }
}
