/*
 * Stores and reads search history through greenDAO, with one raw SQL query for distinct keywords.
 * getInstance refreshes the DAO and a static SQLiteDatabase handle on each call, and getMyKeyWords
 * reads through that handle. Keywords come back newest first and full records oldest first, both
 * filtered by mobile phone.
 */
package com.norlavo.tinyhouse.dbdao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.dbdao.DaoSession;
import com.norlavo.tinyhouse.dbdao.SearchHis;
import com.norlavo.tinyhouse.dbdao.SearchHisDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class DbSearchHisHelper {
    private static final String TAG = DbSearchHisHelper.class.getSimpleName();
    private static DbSearchHisHelper instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private SearchHisDao searchHisDao;
    /**
     * Static and reassigned in getInstance, so getMyKeyWords only works after getInstance has run
     * at least once.
     */
    private static SQLiteDatabase db;

    public static DbSearchHisHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbSearchHisHelper();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = SmallHouseApplication.getDaoSession(context);
        instance.searchHisDao = instance.mDaoSession.getSearchHisDao();
        db = instance.mDaoSession.getDatabase();
        return instance;
    }

    public void saveSearchInfo(SearchHis searchHis) {
        // A record whose primary key already exists replaces the stored row instead of adding a
        // new one.
        searchHisDao.insertOrReplace(searchHis);
    }

    public List<String> getMyKeyWords(String userPhone) {
        String sql = "select distinct KEYWORD from SEARCH_HIS where MOBILE_PHONE=? ORDER BY SEARCH_TIME DESC";
        // String.valueOf turns a null phone into the literal text "null", which then becomes the
        // bound parameter.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userPhone)});
        List<String> mSearchHisList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // A null KEYWORD cell likewise becomes the string "null" in the result.
            String key_word = String.valueOf(cursor.getString(cursor.getColumnIndex("KEYWORD")));
            mSearchHisList.add(key_word);
        }
        cursor.close();
        return mSearchHisList;
    }

    public List<SearchHis> getMySearchs(String mobilePhone) {
        // Sorted oldest first, the reverse of getMyKeyWords.
        Query<SearchHis> query = searchHisDao.queryBuilder().where(SearchHisDao.Properties.MobilePhone.eq(mobilePhone)).orderAsc(SearchHisDao.Properties.SearchTime).build();
        return query.list();
    }

    public int getCount(){
        // Counts rows for every user, not one phone, narrowed from long to int.
        return  (int) searchHisDao.count();
    }

    public void delectHisByUser(SearchHis searchHis){
        // Deletes by the record's primary key.
        searchHisDao.delete(searchHis);
    }

    public void delectAll(){
        searchHisDao.deleteAll();
    }


}
