/*
 * Wraps a greenDAO database in a lazily created singleton that offers save, query, count and
 * delete helpers for eight entity tables. init opens the named database through a DevOpenHelper,
 * builds one DaoSession and caches a DAO per table, and the data methods all go through those
 * cached DAOs, so init must run first. The helper and session are static and shared by the
 * process, while the DAO references live on the instance. closeDatabase clears and closes both,
 * after which init has to run again before further use.
 */
package com.quarotix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarotix.app.dao.AppInfoBeanDao;
import com.quarotix.app.dao.AppViewListBeanDao;
import com.quarotix.app.dao.BindDeviceBeanDao;
import com.quarotix.app.dao.DaoMaster;
import com.quarotix.app.dao.DaoSession;
import com.quarotix.app.dao.DialItemBeanDao;
import com.quarotix.app.dao.LocalFileBeanDao;
import com.quarotix.app.dao.RateInfoDao;
import com.quarotix.app.dao.UploadRecordBeanDao;
import com.quarotix.app.dao.UserInfoBeanDao;
import com.quarotix.app.entity.AppInfoBean;
import com.quarotix.app.entity.AppViewListBean;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.entity.LocalFileBean;
import com.quarotix.app.entity.RateInfo;
import com.quarotix.app.entity.UploadRecordBean;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.util.LogUtils;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class DbManager {
    /**
     * Static and public, so it is shared beyond the instance; closeDatabase closes it and sets it
     * back to null.
     */
    public static DaoMaster.DevOpenHelper helper;
    private static DaoSession daoSession;
    public static DbManager instance;
    /**
     * The DAO fields stay null until init sets them; the methods that test one for null use that
     * to skip work before init.
     */
    private AppInfoBeanDao appInfoDao;
    private LocalFileBeanDao localFileDao;
    private RateInfoDao rateInfoDao;
    private UserInfoBeanDao userInfoDao;
    private DialItemBeanDao dialItemDao;
    private UploadRecordBeanDao uploadRecordDao;
    private BindDeviceBeanDao bindDeviceDao;
    private AppViewListBeanDao appViewListDao;

    /**
     * Builds the single instance on the first call; the second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before any data method, since the methods without a null check on their DAO throw
     * NullPointerException otherwise.
     */
    public void init(Context context, String dbname) {
        helper = new DaoMaster.DevOpenHelper(context, dbname, null);
        // Getting the writable database creates the file and tables when absent; DevOpenHelper
        // drops and recreates every table on a schema version upgrade, so stored rows do not
        // survive one.
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        appInfoDao = daoSession.getAppInfoBeanDao();
        localFileDao = daoSession.getLocalFileBeanDao();
        rateInfoDao = daoSession.getRateInfoDao();
        userInfoDao = daoSession.getUserInfoBeanDao();
        dialItemDao = daoSession.getDialItemBeanDao();
        uploadRecordDao = daoSession.getUploadRecordBeanDao();
        bindDeviceDao = daoSession.getBindDeviceBeanDao();
        appViewListDao = daoSession.getAppViewListBeanDao();
    }

    /**
     * insertOrReplace overwrites any row with the same primary key, so saving the same bean twice
     * leaves one row.
     */
    public void saveAppViewList(AppViewListBean appViewListBean) {
        appViewListDao.insertOrReplace(appViewListBean);
    }

    public void saveBindDevice(BindDeviceBean bindDeviceBean) {
        // Does nothing before init instead of throwing.
        if (bindDeviceDao != null) {
            bindDeviceDao.insertOrReplace(bindDeviceBean);
        }
    }

    public void saveDialItem(DialItemBean dial) {
        // Marks the passed bean installed before storing it, so the caller's own object changes as
        // well.
        dial.setInstalled(true);
        dialItemDao.insertOrReplace(dial);
    }

    public void saveAppInfo(AppInfoBean appInfo) {
        if (appInfoDao != null) {
            appInfoDao.insertOrReplace(appInfo);
        }
    }

    public void saveLocalFile(LocalFileBean localFileBean) {
        localFileDao.insertOrReplace(localFileBean);
    }

    public void saveRateInfo(RateInfo rateInfo) {
        rateInfoDao.insertOrReplace(rateInfo);
    }

    public void saveUploadRecord(UploadRecordBean uploadRecordBean) {
        if (uploadRecordDao != null) {
            // Logs the record's type and start and end times before the insert.
            LogUtils.logBlueTooth("存入数据库 type：" + uploadRecordBean.getType() + " ST:" + uploadRecordBean.getStartDateTime() + " ET:" + uploadRecordBean.getEndDateTime());
            uploadRecordDao.insertOrReplace(uploadRecordBean);
        }
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        userInfoDao.insertOrReplace(userInfoBean);
    }

    public List<AppViewListBean> getAppViewLists() {
        // Sorted by the Sort column, smallest first.
        return appViewListDao.queryBuilder().orderAsc(AppViewListBeanDao.Properties.Sort).list();
    }

    /**
     * Returns an empty list when no row has that id.
     */
    public List<UserInfoBean> getUserInfosById(String id) {
        return userInfoDao.queryBuilder().where(UserInfoBeanDao.Properties.Id.eq(id)).list();
    }

    public List<AppInfoBean> getAppInfosByTag(String tag) {
        return appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.Tag.eq(tag)).list();
    }

    public List<BindDeviceBean> getBindDevicesByMac(String deviceMac) {

        try {
            return bindDeviceDao.queryBuilder()
                    .where(BindDeviceBeanDao.Properties.Mac.eq(deviceMac)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public List<BindDeviceBean> getAllBindDevices(){
        // No null check here, so unlike getBindDevicesByMac this throws before init.
        return bindDeviceDao.queryBuilder().list();
    }

    public void updateBindDevice(BindDeviceBean bindDevice){
        if(bindDeviceDao!=null){
            // update matches by primary key, so the bean must carry the key of a row already
            // stored.
            bindDeviceDao.update(bindDevice);
        }
    }

    public List<DialItemBean> getDialItemsById(String id) {
        return dialItemDao.queryBuilder().where(DialItemBeanDao.Properties.Id.eq(id)).list();
    }

    public long countDialItemsById(String id){
        // Counts in the database without loading the matching rows.
        return dialItemDao.queryBuilder().where(DialItemBeanDao.Properties.Id.eq(id)).count();
    }

    public List<DialItemBean> getDialItemsSorted() {
        return dialItemDao.queryBuilder()
                .orderAsc(DialItemBeanDao.Properties.Sort)
                .list();
    }

    public long countDialItems(){
        return dialItemDao.queryBuilder().count();
    }

    public void markDialItemInstalled(DialItemBean dial) {
        // Sets the flag on the caller's bean, then writes it by primary key, so the dial must
        // already be stored.
        dial.setInstalled(true);
        dialItemDao.update(dial);
    }

    public long countUploadRecords(Long endTime, int type, String bindId) {
        // Returns 0 when the upload DAO is not set, otherwise the number of rows matching all
        // three conditions.
        return uploadRecordDao != null ? uploadRecordDao.queryBuilder().where(UploadRecordBeanDao.Properties.EndDateTimeMill.eq(endTime + type),
                UploadRecordBeanDao.Properties.Type.eq(type), UploadRecordBeanDao.Properties.BindId.eq(bindId)).count() : 0;
    }

    public void clearAppViewLists() {
        appViewListDao.deleteAll();
    }

    public void deleteAllDialItems() {
        dialItemDao.deleteAll();
    }

    public void deleteAllBindDevices() {
        if (bindDeviceDao != null) {
            bindDeviceDao.deleteAll();
        }
    }

    public void clearSession() {
        if (daoSession != null) {
            // Empties the session's identity cache, so later queries build fresh entities from the
            // database instead of handing back cached ones.
            daoSession.clear();
        }
    }

    /**
     * Keeps at most 200 upload records, deleting the surplus.
     */
    public void trimUploadRecords() {
        if (uploadRecordDao != null) {
            long count = uploadRecordDao.queryBuilder().count();
            if (count > 200) {
                // Example: with 230 rows, count - 200 = 30 rows are fetched and each deleted one
                // by one; orderAsc gets no property here, so no sort column is added to the query.
                List<UploadRecordBean> records = uploadRecordDao.queryBuilder().orderAsc().limit((int) (count - 200)).list();

                for (UploadRecordBean record : records) {
                    uploadRecordDao.delete(record);
                }
            }
        }
    }

    public void deleteDialItemsById(DialItemBean dial) {
        // Removes every stored dial whose id equals this dial's id, all in one transaction.
        List<DialItemBean> items = dialItemDao.queryBuilder().where(DialItemBeanDao.Properties.Id.eq(dial.getId())).list();
        dialItemDao.deleteInTx(items);
    }

    public List<AppInfoBean> getAppInfosTypeOne() {
        return appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.AppType.eq(1)).list();
    }

    public int getMinRateByDateMaxSorted(String date) {
        // Returns the min rate of the row with the highest max rate for that date, or 0 when the
        // date has no rows.
        List<RateInfo> rates = rateInfoDao.queryBuilder().where(RateInfoDao.Properties.Date.eq(date)).orderDesc(RateInfoDao.Properties.Max_rate).list();

        if (rates.size() > 0) {
            return rates.get(0).getMin_rate();
        }
        return 0;
    }

    public int getMinRateByDateMinSorted(String date) {
        // Sorting by min rate descending makes the first row carry the date's largest min rate; 0
        // when the date has no rows.
        List<RateInfo> rates = rateInfoDao.queryBuilder().where(RateInfoDao.Properties.Date.eq(date)).orderDesc(RateInfoDao.Properties.Min_rate).list();

        if (rates.size() > 0) {
            return rates.get(0).getMin_rate();
        }
        return 0;
    }

    public long countAppsByPackageTypeTwo(String packageName) {
        // Counts rows for the package whose app type is 2.
        return appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.PackageName.eq(packageName), AppInfoBeanDao.Properties.AppType.eq(2))
                .count();
    }

    public List<AppInfoBean> getShownAppsTypeTwo() {
        return appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.AppType.eq(2), AppInfoBeanDao.Properties.Show.eq(1)).list();
    }

    public void deleteAppInfosByPackage(String packageName) {
        if (appInfoDao != null) {
            // like uses SQL LIKE matching, so % and _ in the name act as wildcards and ASCII
            // letters match without regard to case.
            List<AppInfoBean> appInfos = appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.PackageName.like(packageName)).list();

            for (AppInfoBean appInfo : appInfos) {
                appInfoDao.delete(appInfo);
            }
        }
    }

    public List<AppInfoBean> getAppInfosByPackageName(String packageName) {
        // Uses LIKE matching, unlike the exact eq lookups in the count methods.
        return appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.PackageName.like(packageName)).list();
    }

    public long countOpenAppsByPackage(String packageName) {
        return appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.PackageName.eq(packageName), AppInfoBeanDao.Properties.IsOpen.eq(1)).count();
    }

    public List<AppInfoBean> getAllAppInfos() {
        // loadAll returns every row with no filter.
        return appInfoDao.loadAll();
    }

    public List<RateInfo> getRateInfosBetween(long start, long end) {
        // SQL BETWEEN includes both ends, so rows timed exactly at start or end are returned.
        return rateInfoDao.queryBuilder().where(RateInfoDao.Properties.Time.between(start, end)).list();
    }

    public long countLocalFilesByName(String fileName) {
        return localFileDao.queryBuilder().where(LocalFileBeanDao.Properties.FileName.eq(fileName)).count();
    }

    public boolean isLocalFileSent(String fileName) {
        // True when at least one row with this name is marked sent, whatever other rows with the
        // same name hold.
        return localFileDao.queryBuilder().where(LocalFileBeanDao.Properties.FileName.eq(fileName), LocalFileBeanDao.Properties.IsSent.eq(true)).count() > 0;
    }

    public List<LocalFileBean> getLocalFilesByName(String fileName) {
        return localFileDao.queryBuilder().where(LocalFileBeanDao.Properties.FileName.eq(fileName)).list();
    }

    public List<AppInfoBean> getAppInfosTypeZero() {
        return appInfoDao.queryBuilder().where(AppInfoBeanDao.Properties.AppType.eq(0)).list();
    }

    public void deleteLocalFile(LocalFileBean file) {
        localFileDao.delete(file);
    }

    public List<LocalFileBean> getAllLocalFiles() {
        return localFileDao.loadAll();
    }

    public void deleteUploadRecordsByBindId(String bindId){
        if(uploadRecordDao!=null){
            // Loads every record for the bind id, then deletes them in one transaction; does
            // nothing before init.
            List<UploadRecordBean> uploadRecordBeans = uploadRecordDao.queryBuilder().where(UploadRecordBeanDao.Properties.BindId.eq(bindId)).list();
            uploadRecordDao.deleteInTx(uploadRecordBeans);
        }
    }

    public UploadRecordBean getLatestUploadRecord(int type, String bindId) {
        // Ordering by EndDateTimeMill descending with limit(1) keeps only the record that ends
        // last for this type and bind id.
        List<UploadRecordBean> recordList = uploadRecordDao.queryBuilder()
                .where(UploadRecordBeanDao.Properties.Type.eq(type), UploadRecordBeanDao.Properties.BindId.eq(bindId)).orderDesc(UploadRecordBeanDao.Properties.EndDateTimeMill).limit(1).list();

        // With no match this returns a new empty bean instead of null, so callers must inspect its
        // fields rather than test for null.
        if (recordList == null || recordList.isEmpty()) {
            return new UploadRecordBean();
        }
        LogUtils.logBlueTooth("最近的更新日期：" + recordList.get(0).getEndDateTime());
        return recordList.get(0);

    }

    /**
     * Clears cached entities before dropping the session, then closes the helper; both end as
     * null, so a second call does nothing.
     */
    public void closeDatabase() {

        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }

        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Returns null before init and after closeDatabase.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
