/*
 * Keeps the house-layout comparison list in the local greenDAO database, using one shared helper
 * whose DAO is refreshed on each getInstance call. Rows are matched by houseLayoutId: saveEstate
 * and saveAllDbCompareHouseLayoutList insert unknown layouts and overwrite known ones. The
 * list-wide save and delete each run inside one session transaction and post a single DBHouseEvent
 * afterwards. The single-item save and delete post the event themselves; delectAll does not.
 */
package com.norlavo.tinyhouse.dbdao.db;

import android.content.Context;

import com.valvalio.mobile.eve.util.EveLog;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.eventbus.DBHouseEvent;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.DBHouseLayoutDao;
import com.norlavo.tinyhouse.dbdao.DaoSession;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 户型对比DB
 */
public class DbCompareHouseLayoutHelper {
    private static final String TAG = DbCompareHouseLayoutHelper.class.getSimpleName();

    private static DbCompareHouseLayoutHelper instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private DBHouseLayoutDao dbHouseLayoutDao;


    /**
     * Builds the instance once but rebinds the session and DAO on every call.
     */
    public static DbCompareHouseLayoutHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbCompareHouseLayoutHelper();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = SmallHouseApplication.getDaoSession(context);
        instance.dbHouseLayoutDao = instance.mDaoSession.getDBHouseLayoutDao();
        return instance;
    }
    /**
     * 保存选中数据：已存在的更新，不存在的插入
     */
    public void saveAllDbCompareHouseLayoutList(final List<DBHouseLayout> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // runInTx wraps the loop in one transaction, so an exception partway through rolls back
        // all rows written so far.
        dbHouseLayoutDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    DBHouseLayout mDBHouseLayout = list.get(i);
                    // The timestamp is set before the insert-or-update branch, so updated layouts
                    // also move to the top of queryAll.
                    mDBHouseLayout.setCreateTime(new Date());
                    // Each item costs up to two lookups by houseLayoutId; duplicates within the
                    // list end up as one row, the last one written.
                    if (queryDBEstate(mDBHouseLayout.getHouseLayoutId()) == null) {
                        EveLog.e(TAG, "插入数据");
                        dbHouseLayoutDao.insert(mDBHouseLayout);
                    }else {
                        DBHouseLayout mQueryDBHouseLayout = queryDBEstate(mDBHouseLayout.getHouseLayoutId());
                        // Reusing the stored primary key makes update target the row that already
                        // holds this houseLayoutId.
                        mDBHouseLayout.setId(mQueryDBHouseLayout.getId());
                        dbHouseLayoutDao.update(mDBHouseLayout);
                    }
                }
            }
        });

        // One event for the whole batch rather than one per row, posted only after the transaction
        // returns.
        EventBus.getDefault().post(new DBHouseEvent(true));
    }

    /**
     * Same upsert as the batch save, for a single layout; null input does nothing and posts no
     * event.
     */
    public void saveEstate(DBHouseLayout dbHouseLayout) {
        if (dbHouseLayout != null) {
            if (queryDBEstate(dbHouseLayout.getHouseLayoutId()) == null) {
                EveLog.e(TAG, "插入数据");
                dbHouseLayout.setCreateTime(new Date());
                dbHouseLayoutDao.insert(dbHouseLayout);
            } else {
                EveLog.e(TAG, "更新数据");
                DBHouseLayout mDBHouseLayout = queryDBEstate(dbHouseLayout.getHouseLayoutId());
                dbHouseLayout.setId(mDBHouseLayout.getId());
                dbHouseLayout.setCreateTime(new Date());
                dbHouseLayoutDao.update(dbHouseLayout);
            }
            EventBus.getDefault().post(new DBHouseEvent(true));
        }
    }

    public DBHouseLayout queryDBEstate(Integer houseLayoutId) {
        Query<DBHouseLayout> query = dbHouseLayoutDao.queryBuilder().where(DBHouseLayoutDao.Properties.HouseLayoutId.eq(houseLayoutId)).build();
        // Returns null when absent; greenDAO's unique() throws if two rows share the
        // houseLayoutId.
        return query.unique();
    }

    public void delect(DBHouseLayout dbHouseLayout) {
        if (dbHouseLayout != null) {
            // Removes by primary key, so the layout must have come from the database.
            dbHouseLayoutDao.deleteByKey(dbHouseLayout.getId());
            EventBus.getDefault().post(new DBHouseEvent(true));
        }
    }

    /**
     * 删除指定对比数据
     */
    public void delectList(final List<DBHouseLayout> dbHouseLayouts) {
        if (dbHouseLayouts == null || dbHouseLayouts.isEmpty()) {
            return;
        }
        dbHouseLayoutDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dbHouseLayouts.size(); i++) {
                    DBHouseLayout mDBHouseLayout = dbHouseLayouts.get(i);
                    // Null entries in the list are skipped rather than aborting the transaction.
                    if (mDBHouseLayout != null) {
                        dbHouseLayoutDao.deleteByKey(mDBHouseLayout.getId());
                    }
                }
            }
        });
        EventBus.getDefault().post(new DBHouseEvent(true));
    }

    /**
     * 清空户型对比库
     */
    public void delectAll() {
        dbHouseLayoutDao.deleteAll();
    }

    public List<DBHouseLayout> queryAll() {
        // Newest CreateTime first.
        Query<DBHouseLayout> query = dbHouseLayoutDao.queryBuilder().orderDesc(DBHouseLayoutDao.Properties.CreateTime).build();
        return query.list();
    }

}
