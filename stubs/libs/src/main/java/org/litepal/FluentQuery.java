/*
 * Stand-in for LitePal (org.litepal.FluentQuery): the chained query of LitePal.where / order /
 * limit, written for this project.
 */
package org.litepal;

import java.util.List;

/**
 * A query being built: {@code where} (SQL with {@code ?} placeholders, then the values),
 * {@code order} (an ORDER BY clause such as {@code "creatTime desc"}), {@code limit} and
 * {@code offset}, then run by {@link #find(Class)} or {@link #count(Class)}.
 */
public class FluentQuery {

    String[] conditions;
    String order;
    int limit = -1;
    int offset;

    FluentQuery() {
    }

    /** {@code conditions[0]} is the where-clause, the rest are the values of its {@code ?}s. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** The ORDER BY clause, e.g. {@code "creatTime desc"}. */
    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    /** At most this many rows. */
    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    /** Skips this many rows first. */
    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    /** The matching rows as objects of the class, in the order asked for. */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.find(modelClass, conditions, order, limit, offset);
    }

    /** The number of rows matching the where-clause. */
    public int count(Class<?> modelClass) {
        return LitePalStore.count(modelClass, conditions);
    }
}
