/*
 * Parses "lng lat" pairs separated by commas into a PositionData array. For example, "120.1
 * 30.2,121.0 31.5" gives two points, the first with lng 120.1 and lat 30.2; null or empty input
 * returns null.
 */
package com.cytavel.carbundle.business.position;

import android.text.TextUtils;

import com.cytavel.mapbundle.cover.data.PositionData;

public class PositionParser {
    public static PositionData[] parsePositions(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        String[] positionList = str.split(",");
        PositionData[] points = new PositionData[positionList.length];
        for (int i = 0; i < positionList.length; i++) {
            String[] latLng = positionList[i].split(" ");
            // Such an entry leaves its slot null, while a parse failure below leaves a created
            // point with its unparsed fields unset.
            if (latLng.length < 2) {
                continue;
            }

            try {
                points[i] = new PositionData();
                points[i].lng = Double.parseDouble(latLng[0]);
                points[i].lat = Double.parseDouble(latLng[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return points;
    }
}
