/*
 * Fills in the custom header of the option pickers built by HomeFragment.showOptPicker. It sets
 * the title, hides the close icon so the user must go forward, and attaches a
 * PickerNextClickListener that carries the picker type, so the click knows which step follows.
 */
package com.quarotix.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import com.quarotix.app.R;

class PickerHeaderBinder implements CustomListener {
    final HomeFragment homeFragment;
    final int titleId;
    final int type;

    PickerHeaderBinder(final HomeFragment homeFragment, final int titleId, final int type) {
        this.homeFragment = homeFragment;
        this.titleId = titleId;
        this.type = type;
    }

    @Override
    public void customLayout(View v) {
        ImageView iv_finish = v.findViewById(R.id.iv_finish);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tvSubmit = v.findViewById(R.id.tvSubmit);
        tv_title.setText(titleId);
        iv_finish.setVisibility(View.GONE);
        // Types below 7 continue the setup chain and show "next step"; GOAL_STEP_7 is the last
        // picker and shows "finish".
        if (type < 7) {
            tvSubmit.setText(R.string.next_step);
        } else {
            tvSubmit.setText(R.string.finish);
        }
        tvSubmit.setOnClickListener(new PickerNextClickListener(this));
    }
}
