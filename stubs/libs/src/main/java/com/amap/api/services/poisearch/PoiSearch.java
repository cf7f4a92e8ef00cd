/*
 * Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): place search by
 * keyword and/or nearby bound over the stand-ins' place data file, written for this project.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places of {@link LocalPoiData}: keyword matched case-insensitively against name
 * and address (a blank keyword matches all), optional city, optional circle around a centre
 * (nearest first), one page of {@link Query#getPageSize()} places per search. Asynchronous
 * searches report to the listener on the main thread.
 */
public class PoiSearch {

    /** Told the outcome of a search. */
    public interface OnPoiSearchListener {
        /** A page of places; {@code rCode} is {@link AMapException#CODE_AMAP_SUCCESS} on success. */
        void onPoiSearched(PoiResult result, int rCode);

        /** The place asked for by id. */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search: keyword, category (not used by this stand-in), city, page. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String ctgr) {
            this(query, ctgr, "");
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() { return queryString; }

        public String getCategory() { return category; }

        public String getCity() { return city; }

        /** Places per page (at least 1). */
        public void setPageSize(int size) { this.pageSize = Math.max(1, size); }

        public int getPageSize() { return pageSize; }

        /** The page to return; pages count from 1 (values below 1 mean page 1). */
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }

        public int getPageNum() { return pageNum; }

        /** Only places of the query's city (otherwise that city's places come first). */
        public void setCityLimit(boolean limit) { this.cityLimit = limit; }

        public boolean getCityLimit() { return cityLimit; }
    }

    /** A circle to search in. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        /** @param radiusInMeters the circle's radius */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }

        /** Radius in metres. */
        public int getRange() { return range; }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    /** Runs the search now and returns the page. */
    public PoiResult searchPOI() throws AMapException {
        if (query == null) {
            throw new AMapException("no query", AMapException.CODE_AMAP_INVALID_PARAMETER);
        }
        LatLonPoint center = bound != null ? bound.getCenter() : null;
        int radius = bound != null ? bound.getRange() : 0;
        List<LocalPoiData.Place> found = LocalPoiData.search(query.getQueryString(), query.getCity(),
                query.getCityLimit(), center, radius);
        int size = query.getPageSize();
        int page = Math.max(1, query.getPageNum());
        int from = (page - 1) * size;
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            LocalPoiData.Place p = found.get(i);
            items.add(p.toPoiItem(center != null ? LocalPoiData.distance(center, p) : -1));
        }
        int pageCount = (found.size() + size - 1) / size;
        return new PoiResult(query, bound, items, pageCount);
    }

    /** Runs the search and reports the page to the listener on the main thread. */
    public void searchPOIAsyn() {
        PoiResult result = null;
        int code;
        try {
            result = searchPOI();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final PoiResult r = result;
        final int c = code;
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(r, c);
            }
        });
    }

    /** Looks the place up by id and reports it (null when unknown) on the main thread. */
    public void searchPOIIdAsyn(String poiId) {
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        LocalPoiData.Place p = poiId == null ? null : LocalPoiData.byId(poiId);
        final PoiItem item = p == null ? null : p.toPoiItem(-1);
        final int code = poiId == null ? AMapException.CODE_AMAP_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiItemSearched(item, code);
            }
        });
    }
}
