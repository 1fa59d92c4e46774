/*
 * Binds one HomeActionAdapter holder twice, changing the card in between, to check that the second
 * bind clears the icon the first card set instead of leaving it in the reused ImageView.
 */
package com.quarotix.app.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.quarotix.app.R;
import com.quarotix.app.entity.HomeActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home health cards as the home page builds them, bound into one recycled holder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActionAdapterTest {

    @Test
    public void aSportCardInARecycledHolderDropsTheLastCardsIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HomeActionBean> cards = new ArrayList<>();
        cards.add(new HomeActionBean(2, 1));
        HomeActionAdapter adapter = new HomeActionAdapter(R.layout.item_home_sport_action_list, cards);
        // The holder is created directly with the first item's view type instead of through a
        // RecyclerView, so the same instance can be bound again, as a recycled one would be.
        HomeActionAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertNotNull(holder.ivAction.getDrawable());

        // Replacing the item in the shared list and binding the same holder at position 0
        // simulates recycling, and the icon must now be null.
        cards.set(0, new HomeActionBean(1, 1));
        adapter.bindViewHolder(holder, 0);
        assertNull(holder.ivAction.getDrawable());
    }
}
