/*
 * Walks every layout id in R.layout, maps each name to a generated binding implementation class in
 * this package, and skips layouts that have none. For each bound layout it inflates the XML under
 * the app theme, checks the root tag, builds the binding by reflection and checks that each public
 * View field of the generated base class was filled. A floor on the number of layouts checked
 * keeps a broken name mapping from passing by matching nothing.
 */
package com.quarotix.app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Each data-bound layout carries the root tag the mapper checks, and its binding finds every view
 * it declares (by id and type) in the inflated tree.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyBoundLayoutFillsItsBinding() throws Exception {
        // Wrapping the application in the app theme lets theme attributes used by the layouts
        // resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            StringBuilder impl = new StringBuilder(getClass().getPackage().getName()).append('.');
            // Splitting on runs of underscores and capitalising each part turns item_contact into
            // ItemContact, which becomes ItemContactBindingImpl; an empty part from a leading
            // underscore adds nothing.
            for (String part : name.split("_+")) impl.append(part.isEmpty() ? "" : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            Class<?> type;
            try {
                type = Class.forName(impl.append("BindingImpl").toString());
            } catch (ClassNotFoundException notBound) {
                continue;
            }
            // A FrameLayout parent with attach set to false gives the root its layout params
            // without adding it to any parent.
            View root = inflater.inflate(layout.getInt(null), new FrameLayout(context), false);
            assertEquals(name, "layout/" + name + "_0", root.getTag());
            // The generated constructor takes a DataBindingComponent and the root view; null is
            // passed for the component.
            ViewDataBinding binding = (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(null, root);
            // Constructing the binding must store it on the root under the data-binding tag id.
            assertSame(name, binding, root.getTag(androidx.databinding.library.R.id.dataBinding));
            // The Impl class extends the abstract binding class, whose declared public View fields
            // hold the views bound by id; each of them must be non-null.
            for (Field view : type.getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(view.getModifiers()) && View.class.isAssignableFrom(view.getType())) {
                    assertNotNull(name + "." + view.getName(), view.get(binding));
                }
            }
            bound++;
        }
        assertTrue("bound layouts checked: " + bound, bound >= 48);
    }
}
