package com.evlavik.model.request;

import java.io.Serializable;

/**
 * Paging part of a request: page number and page size.
 */
public class PaginationBaseObject implements Serializable {

    private int pageId;
    private int pageNum;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
