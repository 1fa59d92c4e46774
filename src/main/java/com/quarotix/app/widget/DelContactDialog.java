/*
 * Shows a dialog from the bottom whose content depends on type. Type 0 asks to confirm deleting
 * the given contact and passes it to the callback on confirm. BEYOND_MOST and DUPLICATE_CONTACT
 * show a yellow warning whose only button just dismisses. The constructor stores the inputs, and
 * onCreate builds the view from them. The back key and outside taps both close it.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornerex.base.entity.ContactBean;
import com.quarotix.app.R;

public class DelContactDialog extends BaseDialog {
    private Context mContext ;
    private int type ;
    /**
     * bean must be non-null for type 0 and DUPLICATE_CONTACT, because those branches read its
     * name. The callback is used only for type 0.
     */
    public DelContactDialog(@NonNull Context context, int type, ContactBean bean, CallBack<ContactBean> callback) {
        super(context);
        this.mContext = context ;
        this.type = type ;
        this.callBack = callback ;
        this.contactBean = bean ;
    }

    public final static int BEYOND_MOST = 1 ; //超出最大限制
    public final static int DUPLICATE_CONTACT = 2 ;    // 联系人重复
    private CallBack<ContactBean> callBack ;
    private ContactBean contactBean ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext,R.layout.dialog_del_contact,null) ;
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setWindowParam(Gravity.BOTTOM,1, 2);

        TextView tvCancel = view.findViewById(R.id.tv_cancel) ;
        TextView tvDel = view.findViewById(R.id.tv_del) ;
        TextView tvDelTip = view.findViewById(R.id.tv_del_tip) ;
        ImageView ivTopPic = view.findViewById(R.id.iv_top_pic) ;
        // Type 0 has no named constant, unlike the two warning types.
        if(type == 0){
            //删除联系人
            ivTopPic.setImageResource(R.mipmap.ic_person_delete_56);
            tvDelTip.setText(String.format(mContext.getString(R.string.del_contact_tips),contactBean.getName().trim()));
            tvDel.setVisibility(View.VISIBLE);
            //确定删除
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming does not dismiss here, so closing the dialog is left to the
                    // callback or to the cancel button.
                    callBack.callBack(contactBean);
                }
            });
        }else if(type == BEYOND_MOST){
            //超出最大值
            ivTopPic.setImageResource(R.mipmap.ic_person_delete_56_yellow);
            // With cancel hidden, the relabelled tvDel is the only button left.
            tvCancel.setVisibility(View.GONE);
            tvDel.setText(mContext.getString(R.string.sure));
            tvDelTip.setText(R.string.beyond_most_contact_tips);
            tvDel.setOnClickListener(v -> dismiss());
        }else if(type == DUPLICATE_CONTACT){
            //联系人重复
            ivTopPic.setImageResource(R.mipmap.ic_person_delete_56_yellow);
            tvCancel.setVisibility(View.GONE);
            tvDel.setText(mContext.getString(R.string.sure));
            tvDelTip.setText(String.format(mContext.getString(R.string.duplicated_contact_tips),contactBean.getName().trim()));
            tvDel.setOnClickListener(v -> dismiss());
        }

        //取消
        tvCancel.setOnClickListener(v -> dismiss());
    }
}
