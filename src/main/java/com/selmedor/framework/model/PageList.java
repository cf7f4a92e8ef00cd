package com.selmedor.framework.model;

import java.util.List;

/**
 * One page of a paged list: its rows and a count (value1: a total or an unread number).
 */
public class PageList<T> {
    private List<T> content;
    private Integer value1;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public Integer getValue1() {
        return value1;
    }

    public void setValue1(Integer value1) {
        this.value1 = value1;
    }
}
