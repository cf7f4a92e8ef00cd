/*
 * Stand-in for the AMap services (no such class in the real SDK): the small place data file
 * (amap-pois.json, shipped with these stand-ins) that the search, input-tips and location
 * stand-ins answer from, written for this project.
 */
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The places of {@value #RESOURCE} (a JSON array of objects with id, name, address, lat, lon,
 * province, city, district, cityCode, adCode), read once from the class path, and the searches
 * over them.
 */
public final class LocalPoiData {

    /** Class-path resource holding the places. */
    public static final String RESOURCE = "amap-pois.json";

    private static final double EARTH_RADIUS_M = 6371008.8;
    private static volatile List<Place> places;

    private LocalPoiData() {
    }

    /** One place of the data file. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String city;
        public final String district;
        public final String cityCode;
        public final String adCode;

        Place(JSONObject o) throws JSONException {
            id = o.getString("id");
            name = o.getString("name");
            address = o.optString("address", "");
            latitude = o.getDouble("lat");
            longitude = o.getDouble("lon");
            province = o.optString("province", "");
            city = o.optString("city", "");
            district = o.optString("district", "");
            cityCode = o.optString("cityCode", "");
            adCode = o.optString("adCode", "");
        }

        /** The place as a search result; {@code distance} -1 when not measured. */
        public PoiItem toPoiItem(int distance) {
            PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), name, address);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            item.setCityCode(cityCode);
            item.setAdCode(adCode);
            item.setDistance(distance);
            return item;
        }

        /** True when the keyword (case-insensitive) occurs in the name or the address. */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.trim().isEmpty()) {
                return true;
            }
            String k = keyword.trim().toLowerCase(Locale.ROOT);
            return name.toLowerCase(Locale.ROOT).contains(k) || address.toLowerCase(Locale.ROOT).contains(k);
        }

        /** True when the text names this place's city (name, city code or district code). */
        public boolean inCity(String cityText) {
            if (cityText == null || cityText.trim().isEmpty()) {
                return true;
            }
            String c = cityText.trim();
            String bare = c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
            return city.contains(bare) || c.equals(cityCode) || c.equals(adCode);
        }
    }

    /** All places, in file order. */
    public static List<Place> places() {
        if (places == null) {
            synchronized (LocalPoiData.class) {
                if (places == null) {
                    places = Collections.unmodifiableList(load());
                }
            }
        }
        return places;
    }

    /** The place with that id, or null. */
    public static Place byId(String id) {
        for (Place p : places()) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The place closest to the point, or null when there are none. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places()) {
            double d = distance(latitude, longitude, p.latitude, p.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * Places matching the keyword (name or address, case-insensitive; blank = any). With a city
     * and {@code cityLimit} only that city's places; with a city and no limit, that city's places
     * first. With a centre, only places within {@code radiusMeters}, nearest first.
     */
    public static List<Place> search(String keyword, String cityText, boolean cityLimit,
                                     final LatLonPoint center, int radiusMeters) {
        List<Place> inCity = new ArrayList<Place>();
        List<Place> elsewhere = new ArrayList<Place>();
        for (Place p : places()) {
            if (!p.matches(keyword)) {
                continue;
            }
            if (center != null && distance(center, p) > radiusMeters) {
                continue;
            }
            if (p.inCity(cityText)) {
                inCity.add(p);
            } else if (!cityLimit) {
                elsewhere.add(p);
            }
        }
        List<Place> result = new ArrayList<Place>(inCity);
        result.addAll(elsewhere);
        if (center != null) {
            Collections.sort(result, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(center, a), distance(center, b));
                }
            });
        }
        return result;
    }

    /** Metres between the centre and the place. */
    public static int distance(LatLonPoint center, Place p) {
        return (int) Math.round(distance(center.getLatitude(), center.getLongitude(), p.latitude, p.longitude));
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Place> load() {
        InputStream in = LocalPoiData.class.getClassLoader() != null
                ? LocalPoiData.class.getClassLoader().getResourceAsStream(RESOURCE)
                : ClassLoader.getSystemResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException(RESOURCE + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
            List<Place> list = new ArrayList<Place>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
            return list;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad " + RESOURCE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
