package com.norlavo.tinyhouse.client;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvalio.mobile.eve.EveApplication;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.norlavo.tinyhouse.client.base.BaseConfig;
import com.norlavo.tinyhouse.client.bean.TextSel;
import com.norlavo.tinyhouse.client.eventbus.UserInfoEvent;
import com.norlavo.tinyhouse.dbdao.DaoMaster;
import com.norlavo.tinyhouse.dbdao.DaoSession;
import com.norlavo.tinyhouse.dbdao.update.DBVersion5UpdateProcessor;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user, the estates picked for comparison in this run, and
 * the local database session.
 */
public class SmallHouseApplication extends EveApplication {

    private static final String DB_NAME = "tinyhouse-db";

    /**
     * The logged-in user, or null when nobody is logged in. Set it through setUser so that the
     * screens listening for UserInfoEvent hear about the change.
     */
    public static THUser user;

    /**
     * Estates offered in the compare dialog (name and estate id), newest first.
     */
    public static List<TextSel> DBESTATE_IDS = new ArrayList<TextSel>();

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        // Set before anything reads it: ImageLoaderUtil copies it into a constant.
        EveApplication.FOLDER_NAME = "tinyhouse";
        super.onCreate();
        BaseConfig.initBaseConfig(this);
    }

    /**
     * The logged-in user, or null.
     */
    public static THUser getUser_2() {
        return user;
    }

    /**
     * Replaces the logged-in user (null logs out) and posts a UserInfoEvent with the new user.
     */
    public static void setUser(THUser thUser) {
        user = thUser;
        EventBus.getDefault().post(new UserInfoEvent(thUser));
    }

    /**
     * Logs out: forgets the user and the saved credentials, so the next start does not log in
     * again automatically, and posts a UserInfoEvent with no user.
     */
    public static void loginOut() {
        user = null;
        ESharedPerferenceHelper.Save("login_type", "");
        ESharedPerferenceHelper.Save("login_name", "");
        ESharedPerferenceHelper.Save("login_password", "");
        ESharedPerferenceHelper.Save("platform_unique_id", "");
        ESharedPerferenceHelper.Save("platform_nickName", "");
        ESharedPerferenceHelper.Save("platform_avatar_url", "");
        EventBus.getDefault().post(new UserInfoEvent(null));
    }

    /**
     * Called when the main screen goes away: forgets the estates picked for comparison in this
     * run. The user, the saved credentials and the database stay.
     */
    public static void clear() {
        DBESTATE_IDS.clear();
    }

    /**
     * The session on the local database, opened on first use.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new UpdateOpenHelper(context.getApplicationContext(), DB_NAME);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Upgrades an older database in place instead of dropping the saved comparisons and searches.
     */
    private static class UpdateOpenHelper extends DaoMaster.OpenHelper {

        UpdateOpenHelper(Context context, String name) {
            super(context, name, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 5) {
                new DBVersion5UpdateProcessor(db).update();
            }
            // Adds any table an older version did not have.
            DaoMaster.createAllTables(db, true);
        }
    }
}
