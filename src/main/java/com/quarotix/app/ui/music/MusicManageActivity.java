/*
 * Fills the list by querying MediaStore's external Files table for paths ending in the current
 * tab's suffix. Only paths that exist as files are kept. Taps toggle files in chosenList, which
 * the adapter reads to draw the selection. Send moves through chosenList one file at a time: each
 * transferAllFinish starts the next file. While sending is true, MediaStore refreshes are held
 * back, because a requery clears chosenList in the middle of the batch.
 */
package com.quarotix.app.ui.music;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NumberUtils;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.spp.callback.TransferCallback;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.adapter.FolderAdapter;
import com.quarotix.app.databinding.ActivityMusicManageBinding;
import com.quarotix.app.monitor.MediaStoreObserver;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files to the watch: music, video and book tabs of the phone's files (found through MediaStore,
 * refreshed when it changes); the tapped files are sent one after another, with progress.
 */
public class MusicManageActivity extends BaseTitleActivity<ActivityMusicManageBinding>
        implements View.OnClickListener, TransferCallback, MediaStoreObserver.OnChangeListener {

    /**
     * One volume-wide table, so music, video and text files all come from the same query.
     */
    private final Uri filesUri = MediaStore.Files.getContentUri("external");
    private final List<File> fileList = new ArrayList<>();
    /**
     * Files in the order they were tapped, which is also the order they are sent in.
     */
    private final List<File> chosenList = new ArrayList<>();
    private FolderAdapter mFolderAdapter;
    private MediaStoreObserver mediaStoreObserver;
    /**
     * The current tab's file ending; it is ".mp3" until another tab is checked.
     */
    private String suffix = ".mp3";
    /**
     * Index in chosenList of the file being sent now.
     */
    private int sendIndex;
    private boolean sending;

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
        setTitle(getString(R.string.file_transfer));
        binding.appList.setLayoutManager(new LinearLayoutManager(this));
        mFolderAdapter = new FolderAdapter(R.layout.item_file, fileList) {
            @Override
            protected void convert(@NonNull ViewHolder viewHolder, File file) {
                super.convert(viewHolder, file);
                // A recycled row shows whether its own file is chosen.
                viewHolder.itemView.setSelected(chosenList.contains(file));
            }
        };
        binding.appList.setAdapter(mFolderAdapter);
        mFolderAdapter.setOnItemClickListener((adapter, view, position) -> {
            File file = fileList.get(position);
            // remove returns false for a file that was not chosen, so one tap adds a file and the
            // next tap removes it.
            if (!chosenList.remove(file)) {
                chosenList.add(file);
            }
            view.setSelected(chosenList.contains(file));
            showSendCount();
        });
        binding.rgFile.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than video or book falls back to music, and the requery drops
            // the old tab's selection.
            suffix = checkedId == R.id.rbVideo ? ".mp4" : checkedId == R.id.rbBook ? ".txt" : ".mp3";
            queryFiles();
        });
        binding.tvSend.setOnClickListener(this);
        mediaStoreObserver = new MediaStoreObserver(mHandler);
        mediaStoreObserver.setOnChangeListener(this);
        getContentResolver().registerContentObserver(Uri.parse("content://media/external"), true, mediaStoreObserver);
        queryFiles();
    }

    /** The phone's files of the tab's kind that MediaStore knows. */
    private void queryFiles() {
        fileList.clear();
        // The selection is dropped as well, since the chosen files may be missing from the new
        // list.
        chosenList.clear();
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        try (Cursor cursor = getContentResolver().query(filesUri, projection,
                MediaStore.Files.FileColumns.DATA + " like ?", new String[]{"%" + suffix}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                // The index can still list paths whose files are gone; those are skipped.
                if (file.isFile()) {
                    fileList.add(file);
                }
            }
        }
        mFolderAdapter.notifyDataSetChanged();
        showSendCount();
    }

    private void showSendCount() {
        String send = getString(R.string.send_no_count);
        // With three files chosen, the button reads the send text followed by " (3)".
        binding.tvSend.setText(chosenList.isEmpty() ? send : send + " (" + chosenList.size() + ")");
    }

    @Override
    public void onChanged(boolean isMediaChange, Uri uri) {
        // A change during a transfer is dropped, and no refresh is run for it once sending ends.
        if (sending) {
            return;
        }
        queryFiles();
    }

    @Override
    public void onClick(View v) {
        if (chosenList.isEmpty()) {
            ToastUtil.showToast(getString(R.string.title_choose));
            return;
        }
        // Only the first file is sent here; transferAllFinish sends the rest.
        sendIndex = 0;
        sending = true;
        CacheDataHelper.INSTANCE.setTransferring(true);
        showLoadingDlg();
        BtSppManager.getInstance().sendFile(chosenList.get(0), this);
    }

    @Override
    public void transferProcess(String fileName, int finishPackages, int totalPackages, float ratio) {
        // The ratio is shown with two decimals and a % sign after the file name.
        updateLoadingText(fileName + " " + NumberUtils.format(ratio, 2) + "%");
    }

    @Override
    public void transferStepFinish(int packageIndex, File file) {
    }

    @Override
    public void transferAllFinish(int finishPackages, int totalPackages) {
        // Each call means one file is done. The index moves on, and the next file is sent with
        // this same callback until the list runs out.
        sendIndex++;
        if (sendIndex < chosenList.size()) {
            BtSppManager.getInstance().sendFile(chosenList.get(sendIndex), this);
            return;
        }
        hideLoadingDlg();
        sending = false;
        CacheDataHelper.INSTANCE.setTransferring(false);
        ToastUtil.showToast(getString(R.string.file_send_success));
        // After the last file the selection is cleared, and the rows are redrawn unselected.
        chosenList.clear();
        mFolderAdapter.notifyDataSetChanged();
        showSendCount();
    }

    @Override
    public void transferFail(int errorCode, String errorDesc) {
        // A failure ends the whole batch: the remaining files are not sent, and the selection
        // stays as it was.
        hideLoadingDlg();
        sending = false;
        CacheDataHelper.INSTANCE.setTransferring(false);
        ToastUtil.showToast(getString(R.string.transfer_fail));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the observer stops receiving changes once the
        // screen is gone.
        getContentResolver().unregisterContentObserver(mediaStoreObserver);
    }
}
