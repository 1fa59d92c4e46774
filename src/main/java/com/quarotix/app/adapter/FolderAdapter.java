/*
 * Lists files, showing each one's name, absolute path and size in bytes after fixed text labels.
 * The values come straight from java.io.File on every bind, so they reflect the file system at
 * that moment, not when the list was built.
 */
package com.quarotix.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarotix.app.R;

import java.io.File;
import java.util.List;

public class FolderAdapter extends BaseQuickAdapter<File, FolderAdapter.ViewHolder> {

    public FolderAdapter(int layoutResId, @Nullable List<File> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull ViewHolder viewHolder, File file) {
        viewHolder.tvName.setText(file.getName());
        // The path is absolute; a relative File is resolved against the process working directory.
        viewHolder.tvFilePath.setText("文件路径:" + file.getAbsolutePath());
        // File.length() gives 0 for a missing file or when the size cannot be read, so such a row
        // reads "0 bytes"; a 2048-byte file reads "2048 bytes".
        viewHolder.tvFileSize.setText("文件大小:" + file.length() + " bytes");
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView tvName;
        public TextView tvFilePath;
        public TextView tvFileSize;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvFileName);
            tvFilePath = itemView.findViewById(R.id.tvFilePath);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
        }
    }

}
