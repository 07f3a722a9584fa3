package com.misalia.spotcrimemobile.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One crime as the crime service sends it. toString() is the report text shown to the user.
 */
public class CrimeReport {
    public String type, date, address, link;
    public double lat, lon;

    public CrimeReport(JSONObject crime) throws JSONException {
        type = crime.getString("type");
        date = crime.getString("date");
        address = crime.getString("address");
        link = crime.getString("link");
        lat = crime.getDouble("lat");
        lon = crime.getDouble("lon");
    }

    // The crimes of a reply of the crime service: a JSON array
    public static List<CrimeReport> listFromJson(String json) throws JSONException {
        JSONArray crimes = new JSONArray(json);
        List<CrimeReport> reports = new ArrayList<>();
        for (int n = 0; n < crimes.length(); n++) {
            reports.add(new CrimeReport(crimes.getJSONObject(n)));
        }
        return reports;
    }

    @Override
    public String toString() {
        return type + "\n" + date + "\n" + address;
    }
}
