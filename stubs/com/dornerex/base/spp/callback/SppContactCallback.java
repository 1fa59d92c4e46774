package com.dornerex.base.spp.callback;

import com.dornerex.base.entity.ContactBean;
import java.util.List;

/** Replacement for the watch SDK's SppContactCallback (not served). */
public interface SppContactCallback extends BaseCallback {
    void onGetContactList(List<ContactBean> list);
    void onGetContactListFail(int errorCode);
    void onAppAddContactSuccess(ContactBean contactBean);
    void onAppAddContactFail(ContactBean contactBean);
    void onAppDeleteContactSuccess(ContactBean contactBean);
    void onAppDeleteContactFail(ContactBean contactBean);
    void onDeviceAddContact(ContactBean contactBean);
    void onDeviceDelContact(ContactBean contactBean);
}
