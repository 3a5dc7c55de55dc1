/*
 * Checks that a string mixing Chinese and ASCII survives encoding then decoding, and that decoding
 * an empty or null input yields null rather than throwing.
 */
package com.obterel.makemoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obterel.makemoney.util.Base64Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilTest {

    @Test
    public void stringsSurviveEncodeThenDecode() {
        assertEquals("网赚 money", Base64Util.getStrFromBase64(Base64Util.makeStrToBase64("网赚 money")));
        assertNull(Base64Util.getStrFromBase64(""));
        assertNull(Base64Util.getStrFromBase64(null));
    }
}
