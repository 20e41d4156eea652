package com.vivo.mobilead.unified.base.dynamic.util;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AreaSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A template's click area: four sizes in brackets, each with its unit cut off before it is read. */
@RunWith(RobolectricTestRunner.class)
public class DynamicStyleUtilTest {

    @Test
    public void unitIsCutFromEachSizeWhateverItsLength() {
        // the brackets, separator and units are hidden strings that come back empty, so each character is a size
        AreaSize area = DynamicStyleUtil.toAreaSize(null, "[1234]");
        assertEquals(1f, area.getPosX(), 0f);
        assertEquals(2f, area.getPosY(), 0f);
        assertEquals(3f, area.getWidth(), 0f);
        assertEquals(4f, area.getHeight(), 0f);
    }
}
