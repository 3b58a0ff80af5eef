package com.cytavel.carbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytavel.carbundle.business.position.PositionParser;
import com.cytavel.mapbundle.cover.data.PositionData;

import org.junit.Test;

/** Job 12: "lng lat" pairs, comma separated. */
public class PositionParserTest {

    @Test
    public void parsesLngThenLat() {
        PositionData[] points = PositionParser.parsePositions("120.1 30.2,120.3 30.4");
        assertEquals(2, points.length);
        assertEquals(120.1, points[0].lng, 0);
        assertEquals(30.2, points[0].lat, 0);
        assertEquals(120.3, points[1].lng, 0);
        assertEquals(30.4, points[1].lat, 0);
    }

    /** Empty input gives null; a short pair leaves its slot empty; a bad number stops the pair there. */
    @Test
    public void emptyShortAndBadPairs() {
        assertNull(PositionParser.parsePositions(""));
        assertNull(PositionParser.parsePositions(null));
        PositionData[] points = PositionParser.parsePositions("120.1,x 30.2,120.3 y");
        assertEquals(3, points.length);
        assertNull(points[0]);
        assertEquals(0, points[1].lng, 0);
        assertEquals(0, points[1].lat, 0);
        assertEquals(120.3, points[2].lng, 0);
        assertEquals(0, points[2].lat, 0);
    }
}
