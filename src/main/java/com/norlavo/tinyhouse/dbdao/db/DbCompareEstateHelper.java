/*
 * Keeps the estate-comparison list in the local greenDAO database: getInstance hands out one
 * shared helper whose DAO is re-fetched from the application's session on every call, and
 * saveEstate, delect and the queries all go through that DAO. Rows are matched by estate id rather
 * than by primary key, so each estate appears at most once. saveEstate and delect post a
 * DBEstateEvent after writing.
 */
package com.norlavo.tinyhouse.dbdao.db;

import android.content.Context;

import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.eventbus.DBEstateEvent;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.DBEstateDao;
import com.norlavo.tinyhouse.dbdao.DaoSession;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 楼盘对比 数据库 逻辑
 */
public class DbCompareEstateHelper {
    private static final String TAG = DbCompareEstateHelper.class.getSimpleName();
    private static DbCompareEstateHelper instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private DBEstateDao dbEstateDao;

    /**
     * Creates the helper only once, but rebinds mDaoSession and dbEstateDao on every call, so
     * callers should always go through getInstance rather than cache the DAO themselves.
     */
    public static DbCompareEstateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbCompareEstateHelper();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = SmallHouseApplication.getDaoSession(context);
        instance.dbEstateDao = instance.mDaoSession.getDBEstateDao();
        return instance;
    }

    /**
     * 保存“楼盘对比”的楼盘数据
     *
     * @param dbEstate 以楼盘id 判断 该楼盘在 对比库中是否已经存在  存在 update  不存在 insert
     */
    public void saveEstate(DBEstate dbEstate) {
        if (dbEstate != null) {
            if (queryDBEstate(dbEstate.getEstateId()) == null) {
                dbEstate.setCreateTime(new Date());
                dbEstateDao.insert(dbEstate);
            } else {
                DBEstate mDBEstate = queryDBEstate(dbEstate.getEstateId());
                // Copying the stored primary key onto the incoming object makes update overwrite
                // that existing row instead of failing to match.
                dbEstate.setId(mDBEstate.getId());
                // The timestamp is reset on update too, so a re-saved estate moves to the front of
                // queryAll.
                dbEstate.setCreateTime(new Date());
                dbEstateDao.update(dbEstate);
            }
            EventBus.getDefault().post(new DBEstateEvent(true));
        }
    }

    /**
     *  根据楼盘id 查询 数据库中 该楼盘 是否已经添加到对比中了
     * @param estateId  楼盘 id
     */
    public DBEstate queryDBEstate(Integer estateId) {
        Query<DBEstate> query = dbEstateDao.queryBuilder().where(DBEstateDao.Properties.EstateId.eq(estateId)).build();
        // greenDAO's unique() returns null when nothing matches and throws if more than one row
        // has this estateId.
        return query.unique();
    }

    /**
     * 查询所有在对比库中的楼盘
     */
    public List<DBEstate> queryAll() {
        // Newest first, by the CreateTime set in saveEstate.
        Query<DBEstate> query = dbEstateDao.queryBuilder().orderDesc(DBEstateDao.Properties.CreateTime).build();
        return query.list();
    }

    /**
     * 删除指定的对比楼盘
     */
    public void delect(DBEstate dbEstate){
        if(dbEstate!=null){
            // Deletes by primary key, so the object must carry the id of a stored row.
            dbEstateDao.deleteByKey(dbEstate.getId());
            EventBus.getDefault().post(new DBEstateEvent(true));
        }
    }

    /**
     * 清空对比楼盘数据库
     */
    public void delectAll(){
        // Unlike delect, this posts no DBEstateEvent.
        dbEstateDao.deleteAll();
    }
}
