/*
 * Stores and loads ClientVersion records in the table named by DatabaseHelper.clientVersionTable,
 * using the column names that createClientVersionTable defines. Every method opens the shared
 * connection through DatabaseManager and releases it in a finally block, so a failing statement
 * still brings the reference count back down. Errors are printed rather than thrown. Callers
 * therefore see an empty or partial list, or a write that was skipped without notice.
 */
package com.drabedex.android.disciple.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.android.disciple.domain.ClientVersion;

import java.util.ArrayList;
import java.util.List;

public class ClientVersionDao {
    private DatabaseHelper databaseHelper = null;

    public ClientVersionDao(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Returns every row with no filter and no order by clause. The autoincrement _id column is not
     * copied into the bean.
     */
    public  List<ClientVersion>  queryClientVersions() {
        DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
        List<ClientVersion> data = new ArrayList<>();
        SQLiteDatabase database = dm.openReadable();
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(
                    "select * from " + DatabaseHelper.clientVersionTable,
                    null);

            while (cursor.moveToNext()) {
                ClientVersion bean = new ClientVersion();

                // getColumnIndex looks each column up by name, so these strings must match the
                // create statement in DatabaseHelper exactly.
                String android_downurl = cursor.getString(cursor.getColumnIndex("android_downurl"));
                String android_version = cursor.getString(cursor.getColumnIndex("android_version"));
                String app_url = cursor.getString(cursor.getColumnIndex("app_url"));
                String pc_downurl = cursor.getString(cursor.getColumnIndex("pc_downurl"));
                String pc_version = cursor.getString(cursor.getColumnIndex("pc_version"));
                String softname = cursor.getString(cursor.getColumnIndex("softname"));
                String ios_version = cursor.getString(cursor.getColumnIndex("ios_version"));
                String ios_downurl = cursor.getString(cursor.getColumnIndex("ios_downurl"));

                bean.setAndroid_downurl(android_downurl);
                bean.setAndroid_version(android_version);
                bean.setApp_url(app_url);
                bean.setPc_downurl(pc_downurl);
                bean.setPc_version(pc_version);
                bean.setSoftname(softname);
                bean.setIos_version(ios_version);
                bean.setIos_downurl(ios_downurl);
                data.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null) {
                dm.close();
            }
        }

        return data;
    }

    /**
     * Adds a row and keeps any existing ones, so queryClientVersions returns more than one record
     * unless deleteAll runs in between.
     */
    public void insertClientVersion(ClientVersion bean) {
        DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
        SQLiteDatabase database = dm.openWritable();
        try {
            // The eight ? placeholders are bound by position from the array. The array order must
            // therefore follow the column list: android_downurl, android_version, app_url,
            // pc_downurl, pc_version, softname, ios_version, ios_downurl.
            database.execSQL(
                    "insert into " + DatabaseHelper.clientVersionTable + "(android_downurl, android_version, app_url, pc_downurl, pc_version, softname,ios_version,ios_downurl) values(?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {
                            bean.getAndroid_downurl(), bean.getAndroid_version(), bean.getApp_url(), bean.getPc_downurl(), bean.getPc_version(), bean.getSoftname(), bean.getIos_version(), bean.getIos_downurl()
                    });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                dm.close();
            }
        }
    }

    /**
     * Removes every row, because a null where clause means no filter.
     */
    public void deleteAll() {
        DatabaseManager dm = DatabaseManager.getInstance(databaseHelper);
        SQLiteDatabase database = dm.openWritable();
        try {
            database.delete(DatabaseHelper.clientVersionTable, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                dm.close();
            }
        }
    }
}
