/*
 * Shows and edits the contact list held on a Bluetooth SPP device. On start it registers for bus
 * events, shows a loading dialog and asks BtSppManager for the list; the SppContactCallback
 * methods then replace, grow or shrink mContacts and refresh the adapter and the footer count.
 * Contacts are picked from the phone book after a READ_CONTACTS check, cut to fixed byte sizes,
 * checked against the cap and against duplicates, and sent with addContact. mContacts is not
 * changed when a request is sent, only when a success or device callback arrives. Tapping a row
 * opens a dialog whose confirmation sends deleteContact, and a disconnect or Bluetooth-off event
 * ends the screen through a confirm dialog.
 */
package com.quarotix.app.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.entity.ContactBean;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.events.BtConnectStateEvent;
import com.dornerex.base.events.BtEnableStateEvent;
import com.dornerex.base.spp.callback.SppContactCallback;
import com.dornerex.base.spp.protocol.SppProtocol;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.adapter.ContactAdapter;
import com.quarotix.app.databinding.ActivityContactManageBinding;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.ui.base.PermissionCallback;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;
import com.quarotix.app.widget.CallBack;
import com.quarotix.app.widget.DelContactDialog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactManageActivity extends BaseTitleActivity<ActivityContactManageBinding> implements View.OnClickListener, SppContactCallback {
    /**
     * Cap on the list size, checked before the picker opens and again for each picked contact.
     */
    private static final int MAX_CONTACT = 20;
    /**
     * Backing list given to the adapter; every change to it here is followed by
     * notifyDataSetChanged and a footer count update.
     */
    private List<ContactBean> mContacts = new ArrayList<>();
    private ContactAdapter mContactAdapter;
    /**
     * Kept so that opening a new dialog can first dismiss the one already shown.
     */
    private DelContactDialog delContactDialog;
    /**
     * Filled with READ_CONTACTS once in init and passed to checkPermission on each tap of the
     * choose button.
     */
    private List<String> contactPermissions = new ArrayList<>();
    /**
     * Footer label that shows the current list size through the dial_count format string.
     */
    private TextView tvTotalCount;
    private BtSppManager btSppWrapper;
    /**
     * Opens the phone picker filtered to phone entries with multiple selection allowed; request
     * code 1 is the one onActivityResult checks for.
     */
    private void chooseContact() {
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(i, 1);
    }

    /**
     * Starts this screen from another activity with a slide-in transition.
     */
    public static void launchActivity(@NonNull Activity context) {
        context.startActivity(new Intent(context, ContactManageActivity.class));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_manage;
    }

    /**
     * Type selects the dialog's content: this class passes 0 for a tapped row, 1 when the cap is
     * reached and 2 for a duplicate. The bean the dialog hands back to the callback is the one
     * sent to deleteContact, with this activity as the callback target.
     */
    private void showContactDialog(ContactBean contactBean, int type) {
        if (delContactDialog != null) {
            delContactDialog.dismiss();
            delContactDialog = null;
        }
        delContactDialog = new DelContactDialog(this, type, contactBean, new CallBack<ContactBean>() {
            @Override
            public void callBack(ContactBean contactBean) {
                btSppWrapper.deleteContact(3, contactBean, ContactManageActivity.this);
                delContactDialog.dismiss();
            }
        });
        delContactDialog.show();
    }

    /**
     * Clears the transferring flag and marks the cached current device as not connected before
     * asking the user to confirm; confirming unregisters from the bus and closes the screen.
     */
    private void showDisableView() {
        hideLoadingDlg();
        CacheDataHelper.INSTANCE.setTransferring(false);
        CacheDataHelper.INSTANCE.getCurrentDeviceBean().isBtConnect = false;
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), new CallBack() {
            @Override
            public void callBack(Object o) {
                EventBus.getDefault().unregister(ContactManageActivity.this);
                CacheDataHelper.INSTANCE.setTransferring(false);
                finish();
            }
        });
    }

    /**
     * Keeps the screen on while this screen is open; onDestroy clears the flag again.
     */
    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        btSppWrapper = BtSppManager.getInstance();
        btSppWrapper.prepare();
        // Registered before the list request so a disconnect during the first load still reaches
        // onMessageEvent.
        EventBus.getDefault().register(this);

        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.contact);
        contactPermissions.add(Manifest.permission.READ_CONTACTS);


        mContactAdapter = new ContactAdapter(R.layout.item_contact, mContacts);
        //增加脚布局
        View view = LayoutInflater.from(this).inflate(R.layout.footer_count, null);
        tvTotalCount = view.findViewById(R.id.tv_dial_count);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvContactList.setLayoutManager(layoutManager);
        mContactAdapter.addFooterView(view);
        binding.rvContactList.setAdapter(mContactAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tvEmptyMusic)).setText(R.string.no_contact);
        ((ImageView) emptyView.findViewById(R.id.ivEmpty)).setImageResource(R.mipmap.img_empty);
        mContactAdapter.setEmptyView(emptyView);

        // The position indexes mContacts directly, so the adapter rows must stay in the same order
        // as the list.
        mContactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showContactDialog(mContacts.get(position), 0);
            }
        });

        binding.layoutContactChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 20 or more entries the cap dialog (type 1, no contact) is shown and the
                // picker never opens.
                if (mContacts.size() >= MAX_CONTACT) {
                    showContactDialog(null, 1);
                    return;
                }
                checkPermission(contactPermissions, new PermissionCallback() {
                    @Override
                    public void onResult(boolean isAllGrant, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // When any permission is denied nothing happens; the picker opens only if
                        // all were granted.
                        if (isAllGrant) {
                            chooseContact();
                        }
                    }
                });
            }
        });
        // The loading dialog is hidden by onGetContactList, onGetContactListFail or onTimeOut.
        showLoadingDlg();
        btSppWrapper.getContactList(1, this);

    }

    /**
     * Reads name and number for each picked entry and sends the ones that pass the checks to the
     * device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
            // Clip data, when the picker returns it, holds every picked row, the data URI's too.
            Cursor phones = data.getClipData() != null ? null : getContentResolver().query(data.getData(), PHONES_PROJECTION, null, null, null);
            // An empty cursor skips this block; the cursor is still closed below.
            if (phones != null && phones.moveToFirst()) {
                int nameIndex = phones.getColumnIndexOrThrow(Phone.DISPLAY_NAME);
                int phoneIndex = phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String contactName = phones.getString(nameIndex);
                // All whitespace is removed, so "138 0000 1111" becomes "13800001111".
                String contactPhone = phones.getString(phoneIndex).replaceAll("\\s", "");
                byte[] mContactName = new byte[60];
                byte[] tempName = contactName.getBytes(Charset.defaultCharset());
                // Copies at most 60 bytes in the default charset; a 70-byte name keeps its first
                // 60, and a shorter one leaves the rest of the buffer as zero bytes, which new
                // String keeps as characters.
                System.arraycopy(tempName, 0, mContactName, 0, tempName.length > 60 ? 60 : tempName.length);

                byte[] mContactPhone = new byte[20];
                byte[] tempPhone = contactPhone.replaceAll("\\s", "").getBytes(Charset.defaultCharset());
                // Phone numbers are cut the same way at 20 bytes; the 11-byte example above fills
                // 11 bytes and leaves 9 zeros.
                System.arraycopy(tempPhone, 0, mContactPhone, 0, tempPhone.length > 20 ? 20 : tempPhone.length);

                ContactBean contactBean = new ContactBean(new String(mContactName), new String(mContactPhone));
                if (mContacts.size() >= MAX_CONTACT) {
                    showContactDialog(contactBean, 1);
                    phones.close();
                    return;
                }
                // Duplicates are found with ContactBean's equals; a repeat shows dialog type 2 and
                // nothing is sent.
                if (!mContacts.contains(contactBean)) {
                    btSppWrapper.addContact(2, contactBean, this);
                } else {
                    showContactDialog(contactBean, 2);
                }
            }
            if (phones != null) phones.close();

            // With multiple selection, the picked rows arrive as clip data. They go through the
            // same truncate, cap and duplicate steps as the single data URI above.
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                // Counts adds sent in this loop, because mContacts grows only when
                // onAppAddContactSuccess arrives later.
                int pendingAdds = 0;
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    String[] PHONES_PROJECTION2 = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
                    Cursor phones2 = getContentResolver().query(clipData.getItemAt(i).getUri(), PHONES_PROJECTION2, null, null, null);
                    if (phones2.moveToFirst()) {
                        int nameIndex = phones2.getColumnIndexOrThrow(Phone.DISPLAY_NAME);
                        int phoneIndex = phones2.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String contactName2 = phones2.getString(nameIndex);
                        String contactPhone2 = phones2.getString(phoneIndex).replaceAll("\\s", "");
                        byte[] mContactName2 = new byte[60];
                        byte[] tempName2 = contactName2.getBytes(Charset.defaultCharset());
                        System.arraycopy(tempName2, 0, mContactName2, 0, tempName2.length > 60 ? 60 : tempName2.length);

                        byte[] mContactPhone2 = new byte[20];
                        byte[] tempPhone2 = contactPhone2.replaceAll("\\s", "").getBytes(Charset.defaultCharset());
                        System.arraycopy(tempPhone2, 0, mContactPhone2, 0, tempPhone2.length > 20 ? 20 : tempPhone2.length);

                        ContactBean contactBean = new ContactBean(new String(mContactName2), new String(mContactPhone2));
                        // With 18 stored, the first two new picks raise pendingAdds to 2, and the
                        // third sees 18 + 2 = 20 and shows the cap dialog. The return stops the
                        // remaining picks and also skips the adapter refresh and count update
                        // below.
                        if (mContacts.size() + pendingAdds >= MAX_CONTACT) {
                            showContactDialog(contactBean, 1);
                            phones2.close();
                            return;
                        }
                        if (!mContacts.contains(contactBean)) {
                            btSppWrapper.addContact(2, contactBean, this);
                            pendingAdds++;
                        } else {
                            showContactDialog(contactBean, 2);
                        }
                    }
                    phones2.close();
                }
            }
            // Reached after the single or multiple path finishes without hitting the cap.
            mContactAdapter.notifyDataSetChanged();
            tvTotalCount.setText(String.format(getString(R.string.dial_count), mContacts.size()));
        }
    }


    @Override
    public void onAppAddContactFail(ContactBean contactBean) {
        ToastUtil.showToast(getString(R.string.add_contact_fail));
    }

    @Override
    public void onAppAddContactSuccess(ContactBean contactBean) {
        // The device confirmed the add; the contains check stops a second callback for the same
        // contact from adding it twice, and index 0 puts it at the top.
        if (!mContacts.contains(contactBean)) {
            mContacts.add(0, contactBean);
            mContactAdapter.notifyDataSetChanged();
        }
        tvTotalCount.setText(String.format(getString(R.string.dial_count), mContacts.size()));
    }

    @Override
    public void onAppDeleteContactFail(ContactBean contactBean) {
        ToastUtil.showToast(getString(R.string.del_contact_fail));
        LogUtils.logBlueTooth("删除联系人失败");
    }

    @Override
    public void onAppDeleteContactSuccess(ContactBean contactBean) {
        // Removes the first entry equal to the confirmed contact; if none matches, the list stays
        // the same and the count is still refreshed.
        mContacts.remove(contactBean);
        mContactAdapter.notifyDataSetChanged();
        tvTotalCount.setText(String.format(getString(R.string.dial_count), mContacts.size()));
    }


    @Override
    public void onClick(View view) {
        // Only the back icon is wired to this listener.
        if (view.equals(ivBack)) {
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDeviceAddContact(ContactBean contactBean) {
        if (!mContacts.contains(contactBean)) {
            mContacts.add(0, contactBean);
            mContactAdapter.notifyDataSetChanged();
        }
        tvTotalCount.setText(String.format(getString(R.string.dial_count), mContacts.size()));
    }

    @Override
    public void onDeviceDelContact(ContactBean contactBean) {
        // Logs the removed contact and the list as it was just before removal.
        LogUtils.logBlueTooth("删除当前的通讯录：" + contactBean);
        LogUtils.logBlueTooth("通讯录列表：" + mContacts);
        if (mContacts.contains(contactBean)) {
            mContacts.remove(contactBean);
            mContactAdapter.notifyDataSetChanged();
        }
        tvTotalCount.setText(String.format(getString(R.string.dial_count), mContacts.size()));
    }

    @Override
    public void onGetContactList(List<ContactBean> contactBeans) {
        hideLoadingDlg();
        Collections.reverse(contactBeans);
        mContacts.clear();
        mContacts.addAll(contactBeans);
        mContactAdapter.notifyDataSetChanged();
        tvTotalCount.setText(String.format(getString(R.string.dial_count), mContacts.size()));
    }

    @Override
    public void onGetContactListFail(int errCode) {
        hideLoadingDlg();
        LogUtils.logBlueTooth("通讯录同步异常："+errCode);
        showConfirmDialogWithCallback(getString(R.string.time_out_tips), getString(R.string.confirm), new CallBack() {
            @Override
            public void callBack(Object o) {
                finish();
            }
        });
    }

    /**
     * Delivered on the main thread, so the dialogs and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof BtConnectStateEvent) {
            int state = ((BtConnectStateEvent) object).getState();
            BluetoothDevice device = ((BtConnectStateEvent) object).getDevice();
            switch (state) {
                // State 2 closes any confirm dialog already on screen.
                case 2:
                    hideConfirmDialog();
                    break;
                case 0:
                case 3:
                    // States 0 and 3 end the screen only for the device whose address matches the
                    // cached current one; events for other devices are ignored.
                    if (device != null && device.getAddress().equals(CacheDataHelper.INSTANCE.getCurrentDeviceAddress())) {
                        showDisableView();
                    }
                    break;
            }
        } else if (object instanceof BtEnableStateEvent) {
            // Turning Bluetooth off ends the screen whatever device is current.
            if (!((BtEnableStateEvent) object).isEnable()) {
                showDisableView();
            }
        }

    }

    @Override
    public void onTimeOut(MsgBean msgBean) {
        hideLoadingDlg();
        if (msgBean.cmdIdStr.equals(SppProtocol.HEX_2700)) {
            hideLoadingDlg();
            showConfirmDialogWithCallback(getString(R.string.time_out_tips), getString(R.string.confirm), new CallBack() {
                @Override
                public void callBack(Object o) {
                    finish();
                }
            });
        }
    }

}
