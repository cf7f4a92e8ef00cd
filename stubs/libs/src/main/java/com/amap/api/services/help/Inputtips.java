/*
 * Stand-in for the AMap search SDK (com.amap.api.services.help.Inputtips): place suggestions for
 * typed text from the stand-ins' place data file, written for this project.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPoiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests up to {@value #MAX_TIPS} places of {@link LocalPoiData} whose name or address contains
 * the keyword (case-insensitive), name matches first. The asynchronous request reports to the
 * listener on the main thread.
 */
public class Inputtips {

    static final int MAX_TIPS = 10;

    /** Told the suggestions. */
    public interface InputtipsListener {
        /** {@code rCode} is {@link AMapException#CODE_AMAP_SUCCESS} (1000) on success. */
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    /** The suggestions, now. */
    public List<Tip> requestInputtips() throws AMapException {
        if (query == null || query.getKeyword() == null || query.getKeyword().trim().isEmpty()) {
            throw new AMapException("no keyword", AMapException.CODE_AMAP_INVALID_PARAMETER);
        }
        String keyword = query.getKeyword().trim();
        List<LocalPoiData.Place> found = LocalPoiData.search(keyword, query.getCity(), query.getCityLimit(), null, 0);
        List<LocalPoiData.Place> byName = new ArrayList<LocalPoiData.Place>();
        List<LocalPoiData.Place> byAddress = new ArrayList<LocalPoiData.Place>();
        String k = keyword.toLowerCase(java.util.Locale.ROOT);
        for (LocalPoiData.Place p : found) {
            if (p.name.toLowerCase(java.util.Locale.ROOT).contains(k)) {
                byName.add(p);
            } else {
                byAddress.add(p);
            }
        }
        byName.addAll(byAddress);
        List<Tip> tips = new ArrayList<Tip>();
        for (LocalPoiData.Place p : byName) {
            if (tips.size() >= MAX_TIPS) {
                break;
            }
            Tip tip = new Tip();
            tip.setPoiID(p.id);
            tip.setName(p.name);
            tip.setDistrict(p.province.equals(p.city) ? p.city + p.district : p.province + p.city + p.district);
            tip.setAddress(p.address);
            tip.setAdcode(p.adCode);
            tip.setPoint(new LatLonPoint(p.latitude, p.longitude));
            tips.add(tip);
        }
        return tips;
    }

    /** Looks the suggestions up and reports them to the listener on the main thread. */
    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        if (l == null) {
            return;
        }
        List<Tip> tips;
        int code;
        try {
            tips = requestInputtips();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            tips = new ArrayList<Tip>();
            code = e.getErrorCode();
        }
        final List<Tip> t = tips;
        final int c = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetInputtips(t, c);
            }
        });
    }
}
