package com.quabevex.snow.bear.wallpapers;

import static org.junit.Assert.*;

import org.junit.Test;

public class singularTest {

    @Test
    public void parsesARuleInItsOrder() {
        // Fields are trimmed and network is lowercased. Placement keeps its case and '#'. An every
        // of 0 is read as 1.
        singular rule = new singular(" 3, 5000, 2, 1, 0, 60, Google , unit#1 ");
        assertEquals(3, rule.maxShows);
        assertEquals(5000, rule.countdownMs);
        assertEquals(2, rule.maxClicks);
        assertEquals(1, rule.skipFirst);
        assertEquals(1, rule.every);
        assertEquals(60, rule.randomGate);
        assertEquals("google", rule.network);
        assertEquals("unit#1", rule.placement);
    }

    @Test
    public void aShortOrNonNumericRuleShowsNothing() {
        // Seven fields, or a non-numeric countdown or gate, leave the whole rule empty.
        for (String text : new String[] {"3,5000,2,1,1,60,google", "3,x,2,1,1,60,google,unit",
                "3,5000,2,1,1,x,google,unit"}) {
            singular rule = new singular(text);
            assertEquals(0, rule.maxShows);
            assertEquals("", rule.placement);
        }
    }
}
