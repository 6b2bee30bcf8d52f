// Stand-in for LitePalSupport (library LitePal by guolindev), written from the app's callers.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

public class LitePalSupport {
    protected long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public synchronized boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = LitePal.tableOf(getClass());
            ContentValues values = LitePal.valuesOf(this);
            if (isSaved() && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
            long id = db.insert(table, null, values);
            if (id <= 0) return false;
            baseObjId = id;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = LitePal.tableOf(getClass());
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            if (db.update(table, LitePal.valuesOf(this), conditions[0], args) > 0) return true;
            return save();
        } catch (Exception e) {
            return false;
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        final SaveExecutor executor = new SaveExecutor();
        new Thread(() -> executor.finish(saveOrUpdate(conditions))).start();
        return executor;
    }

    public synchronized int delete() {
        if (!isSaved()) return 0;
        int rows = LitePal.getDatabase().delete(LitePal.tableOf(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
