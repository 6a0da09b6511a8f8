package com.quabevex.snow.bear.wallpapers;

import static org.junit.Assert.*;

import org.junit.Test;

public class singularTest {

    @Test
    public void parsesARuleInItsOrder() {
        singular rule = new singular(" 3, 5000, 2, 1, 0, 60, Google , unit#1 ");
        assertEquals(3, rule.minOrganized);
        assertEquals(5000, rule.adTarget);
        assertEquals(2, rule.maxReadings);
        assertEquals(1, rule.minAmount);
        assertEquals(1, rule.divisor);
        assertEquals(60, rule.extraValue);
        assertEquals("google", rule.published);
        assertEquals("unit#1", rule.indrasena);
    }

    @Test
    public void aShortOrNonNumericRuleShowsNothing() {
        for (String text : new String[] {"3,5000,2,1,1,60,google", "3,x,2,1,1,60,google,unit",
                "3,5000,2,1,1,x,google,unit"}) {
            singular rule = new singular(text);
            assertEquals(0, rule.minOrganized);
            assertEquals("", rule.indrasena);
        }
    }
}
