/*
 * Presenter for dial store data and dial files, reporting to a DialView. It loads collections, a
 * product list filtered by the current device's BasicInfo, and download info for one dial. It also
 * picks localized item text and extracts a thumbnail from a dial file. loadByType sends
 * TYPE_COLLECTION to loadCollection, which falls back to loadDialList when collections fail, and
 * sends TYPE_LIST straight to loadDialList. List callbacks are tagged with the first collection
 * id, or "" if there is none, so the view can tell which request answered.
 */
package com.quarotix.app.presenter;

import android.text.TextUtils;

import cn.hutool.core.io.FileUtil;
import lib.common.json.JsonData;

import com.shenju.uparser.model.JpgInfo;
import com.shenju.utils.BtUtils;
import com.shenju.utils.StringUtils;
import com.shenju.utils.UParseUtil;
import com.dornerex.base.entity.BasicInfo;
import com.quarotix.app.AppConfig;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.entity.DialBean;
import com.quarotix.app.entity.DialCollectionBean;
import com.quarotix.app.entity.DialDescriptionsBeanX;
import com.quarotix.app.entity.DialFileInfoBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.ui.base.BasePresenter;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;

import java.io.File;
import java.nio.ByteBuffer;

public class DialPresenter extends BasePresenter<DialView> {
    /**
     * loadByType acts only on these two values; any other type does nothing.
     */
    public static final int TYPE_COLLECTION = 2;
    public static final int TYPE_LIST = 3;

    public DialPresenter(DialView view) {super(view);}

    /**
     * A success with a null bean is ignored, so the view gets no callback in that case.
     */
    public void loadDialUrl(String id) {
        ServerApi.getDialDownloadInfo(id, new ServerApi.ResponseCallback<DialFileInfoBean>() {
            @Override
            public void before() {

            }

            @Override
            public void success(DialFileInfoBean dialFileInfoBean) {
                if (dialFileInfoBean != null) {
                    view.onGetDialUrl(dialFileInfoBean);
                }
            }

            @Override
            public void error(int errorCode, String error) {
                view.onGetUlrFailed(errorCode,error);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadByType(int type, String[] productIds, String[] collectionIds, String lang, int page) {
        if (type == TYPE_COLLECTION) {
            loadCollection(type, productIds, collectionIds, lang, page);
        } else if (type == TYPE_LIST) {
            loadDialList(productIds, collectionIds, lang, page);
        }
    }


    /**
     * The collection request itself takes no arguments. The ids, language and page are kept only
     * for the fallback list load in error.
     */
    private void loadCollection(int type, String[] productIds, String[] collectionIds, String lang, int page) {
        ServerApi.getDialCollections(new ServerApi.ResponseCallback<DialCollectionBean>() {
            @Override
            public void before() {

            }

            @Override
            public void success(DialCollectionBean dialCollectionBean) {
                view.onDialCollection(type, dialCollectionBean);
            }

            @Override
            public void error(int errorCode, String error) {
                view.onDialCollectionError();
                // fall back to the plain dial list when collections cannot be loaded
                if (type == TYPE_COLLECTION) {
                    loadDialList(productIds, collectionIds, lang, page);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Returns silently without any view callback, not even finish, when the current device has no
     * BasicInfo. The page size is 15 when no product ids are given. Otherwise it equals their
     * count so all requested ids fit on one page; for example, 3 ids give size 3.
     */
    public void loadDialList(String[] productIds, String[] collections, String lang, int page) {
        BasicInfo basicInfo = CacheDataHelper.INSTANCE.getCurrentDeviceBean().basicInfo;
        if(basicInfo == null) return;
        int size = productIds == null || productIds.length == 0 ? 15 : productIds.length;

        JsonData deviceFilter = new JsonData();
        // The device filter and client info are built from the cached device's BasicInfo, with the
        // screen value sent as a string.
        deviceFilter.put("device_screen_resolution",String.valueOf(basicInfo.screen));
        deviceFilter.put("device_has_alipay",basicInfo.alipay);
        deviceFilter.put("device_has_spo2",basicInfo.spo2);

        JsonData clientInfo = new JsonData();
        clientInfo.put("device_model",basicInfo.prod_mode);
        clientInfo.put("device_id",basicInfo.dev_id);
        clientInfo.put("app_packge_name", "com.metawatch.app");
        clientInfo.put("app_lang_code",lang);
        clientInfo.put("app_system", "android");
        // The device's dial_ability is sent as a one-element array.
        ServerApi.getStoreProducts(productIds, collections, new String[]{basicInfo.dial_ability}, deviceFilter, clientInfo, page, size, new ServerApi.ResponseCallback<DialBean>() {
            @Override
            public void success(DialBean dialBean) {
                // Only the first collection id becomes the tag, even when several are requested.
                if (collections != null && collections.length > 0) {
                    view.onDialListSuccess(collections[0], dialBean);
                } else {
                    view.onDialListSuccess("", dialBean);
                }
            }

            @Override
            public void error(int errorCode, String error) {
                if (collections != null && collections.length > 0) {
                    view.onDialListError(collections[0], errorCode, error);
                } else {
                    view.onDialListError("", errorCode, error);
                }
            }

            @Override
            public void onFinish() {
                if (collections != null && collections.length > 0) {
                    view.onDialListFinish(collections[0]);
                } else {
                    view.onDialListFinish("");
                }
            }

            @Override
            public void before() {

            }
        });
    }


    /**
     * Scans every description without breaking, so if several match lang, the last one wins. If
     * none matches, or the match has an empty name, both name and description come from the first
     * entry. That path needs at least one description. For example, with [en, zh], "zh" picks zh
     * and "fr" falls back to en.
     */
    public void localizeItem(DialItemBean itemBean, String lang) {
        String name = "";
        String desc = "";
        for (DialDescriptionsBeanX description : itemBean.descriptions) {
            if (description.language.equals(lang)) {
                name = description.name;
                desc = description.description;
            }
        }
        if (TextUtils.isEmpty(name)) {
            itemBean.setcName(itemBean.descriptions.get(0).name);
            itemBean.setcDesc(itemBean.descriptions.get(0).description);
        } else {
            itemBean.setcName(name);
            itemBean.setcDesc(desc);
        }
    }


    /**
     * getJpgFromDial fills jpgInfo. The result is used only when it returns 0 and both byte arrays
     * are non-empty. The file always has the same name in AppConfig.dialDir, so each parse
     * overwrites the previous thumbnail. Any exception shows the decode-failure toast and calls
     * parseFail.
     */
    public void parseDialThumb(String dialPath) {
        try {

            JpgInfo jpgInfo = new JpgInfo();
            int ret = UParseUtil.getInstance().getJpgFromDial(dialPath, jpgInfo);
            if (ret == 0 && jpgInfo.resouceInfo.length > 0 && jpgInfo.jpgdata.length > 0) {

                String dialThumbPath = AppConfig.dialDir + "dial_thump.jpg";
                // The capacity is exactly the sum of both lengths, so array() holds only the
                // written bytes. For example, a 10-byte header and 90 bytes of JPEG give 100
                // bytes, header first.
                ByteBuffer head = ByteBuffer.allocate(jpgInfo.resouceInfo.length + jpgInfo.jpgdata.length);
                head.put(jpgInfo.resouceInfo);
                head.put(jpgInfo.jpgdata);
                LogUtils.logBlueTooth("封面图片文件28个字节头：" + BtUtils.bytesToHexString(jpgInfo.resouceInfo));

                File file = FileUtil.writeBytes(head.array(), dialThumbPath);

                if (file != null && file.exists()) {
                    view.parseSuccess(file);
                } else {
                    view.parseFail();
                }

            } else {
                ToastUtil.showToast(StringUtils.getString(R.string.dial_decode_fail));
                view.parseFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(StringUtils.getString(R.string.dial_decode_fail));
            view.parseFail();
        }
    }


}
