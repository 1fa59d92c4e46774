/*
 * Shows a contact's name and number in each row of a list of ContactBean items. Both values go
 * straight into their text views with no formatting. The holder also keeps a reference to a delete
 * icon view, which convert does not touch.
 */
package com.quarotix.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornerex.base.entity.ContactBean;
import com.quarotix.app.R;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, ContactAdapter.ViewHolder> {

    public ContactAdapter(int layoutResId, @Nullable List<ContactBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull ViewHolder viewHolder, ContactBean contactBean) {
        // Both texts are rewritten on every bind, so a recycled row shows only the current
        // contact.
        viewHolder.tvName.setText(contactBean.getName());
        viewHolder.tvNumber.setText(contactBean.getNumber());
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView tvName;
        public TextView tvNumber;
        public ImageView ivDelete;

        /**
         * Looks up the name, number and delete views once per holder; convert then writes only the
         * two texts.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

}
