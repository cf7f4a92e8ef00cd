/*
 * Stand-in for LitePal (org.litepal.crud.LitePalSupport): the base class of stored entities,
 * written for this project.
 */
package org.litepal.crud;

import org.litepal.LitePalStore;

/**
 * Base class of the entities kept in LitePal's SQLite database. The row id (column {@code id}) is
 * kept on the object: 0 until the object is saved or when it was read from no row.
 */
public class LitePalSupport {

    /** Row id of this object, 0 while unsaved. Set by the store through reflection. */
    private long baseObjId;

    /** The row id, or 0 when the object has not been saved. */
    public long getBaseObjId() {
        return baseObjId;
    }

    /** True once the object has a row. */
    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the object as a new row, or updates its row when it has one. Returns true on
     * success.
     */
    public boolean save() {
        try {
            baseObjId = LitePalStore.save(this, baseObjId);
            return true;
        } catch (RuntimeException e) {
            android.util.Log.e("LitePal", "save failed for " + getClass().getName(), e);
            return false;
        }
    }

    /** Deletes the object's row; returns the number of rows removed (0 when it was not saved). */
    public int delete() {
        int rows = LitePalStore.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
