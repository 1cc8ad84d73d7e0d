/*
 * Sets up one greenDAO session over an SQLiteDatabase. It builds the three DAOs for SearchHis,
 * DBEstate and DBHouseLayout and registers each with its entity class, so the base session's
 * generic entity methods can find it. Each DAO works on its own copy of the shared config, and
 * clear() empties the identity scopes that those copies hold.
 */
package com.norlavo.tinyhouse.dbdao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchHisDaoConfig;
    private final DaoConfig dBEstateDaoConfig;
    private final DaoConfig dBHouseLayoutDaoConfig;

    private final SearchHisDao searchHisDao;
    private final DBEstateDao dBEstateDao;
    private final DBHouseLayoutDao dBHouseLayoutDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before initIdentityScope, so the identity scope set up here
        // belongs to this session and is not shared with other sessions built from the same map. A
        // DAO class missing from the map makes get return null, and the constructor then throws
        // NullPointerException.
        searchHisDaoConfig = daoConfigMap.get(SearchHisDao.class).clone();
        searchHisDaoConfig.initIdentityScope(type);

        dBEstateDaoConfig = daoConfigMap.get(DBEstateDao.class).clone();
        dBEstateDaoConfig.initIdentityScope(type);

        dBHouseLayoutDaoConfig = daoConfigMap.get(DBHouseLayoutDao.class).clone();
        dBHouseLayoutDaoConfig.initIdentityScope(type);

        // The configs must be prepared first, because each DAO is built from its config and from
        // this session.
        searchHisDao = new SearchHisDao(searchHisDaoConfig, this);
        dBEstateDao = new DBEstateDao(dBEstateDaoConfig, this);
        dBHouseLayoutDao = new DBHouseLayoutDao(dBHouseLayoutDaoConfig, this);

        registerDao(SearchHis.class, searchHisDao);
        registerDao(DBEstate.class, dBEstateDao);
        registerDao(DBHouseLayout.class, dBHouseLayoutDao);
    }
    
    /**
     * Empties the identity scope of each of the three configs, dropping the objects cached there.
     * The DAOs stay built and registered.
     */
    public void clear() {
        searchHisDaoConfig.getIdentityScope().clear();
        dBEstateDaoConfig.getIdentityScope().clear();
        dBHouseLayoutDaoConfig.getIdentityScope().clear();
    }

    public SearchHisDao getSearchHisDao() {
        return searchHisDao;
    }

    public DBEstateDao getDBEstateDao() {
        return dBEstateDao;
    }

    public DBHouseLayoutDao getDBHouseLayoutDao() {
        return dBHouseLayoutDao;
    }

}
