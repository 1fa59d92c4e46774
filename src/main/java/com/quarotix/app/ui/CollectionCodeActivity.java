package com.quarotix.app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.quarotix.app.R;
import com.quarotix.app.databinding.ActivityCollectionCodeBinding;
import com.quarotix.app.ui.base.BaseTitleActivity;

/**
 * The collection-code screen of the home footer. The code itself reaches the watch when the
 * watch asks for it (BaseActivity's collection-code listener); this screen only holds the page.
 */
public class CollectionCodeActivity extends BaseTitleActivity<ActivityCollectionCodeBinding> {

    public static void launchActivity(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, CollectionCodeActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_code;
    }

    @Override
    public void init() {
    }
}
