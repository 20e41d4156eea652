package com.vivo.mobilead.unified.base.j.d;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.FrameSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lottie view's frame: four sizes in brackets, each with its unit cut off before it is read. */
@RunWith(RobolectricTestRunner.class)
public class VafUtilsTest {

    @Test
    public void unitIsCutFromEachSizeWhateverItsLength() {
        // the brackets, separator and units are hidden strings that come back empty, so each character is a size
        FrameSize frame = VafUtils.parseFrameSize(null, "[1234]");
        assertEquals(1f, frame.getLeft(), 0f);
        assertEquals(2f, frame.getTop(), 0f);
        assertEquals(3f, frame.getRight(), 0f);
        assertEquals(4f, frame.getBottom(), 0f);
    }
}
