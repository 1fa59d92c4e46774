package com.quarotix.app.ui.music;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.quarotix.app.R;
import com.quarotix.app.databinding.ActivityMusicManageBinding;
import com.quarotix.app.ui.base.BaseTitleActivity;

/**
 * Files to the watch: music, video and book tabs of the phone's files, sent with progress.
 */
public class MusicManageActivity extends BaseTitleActivity<ActivityMusicManageBinding> {

    public static void launchActivity(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, MusicManageActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_manage;
    }

    @Override
    public void init() {
    }
}
