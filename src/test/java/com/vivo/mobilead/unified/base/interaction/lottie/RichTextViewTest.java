package com.vivo.mobilead.unified.base.interaction.lottie;

import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rich text of a template takes only the attributes the template sets. */
@RunWith(RobolectricTestRunner.class)
public class RichTextViewTest {

    @Test
    public void textIsNotEllipsizedUnlessTheTemplateAsks() {
        RichTextView view = new RichTextView(new VafContext(RuntimeEnvironment.getApplication()), new ViewCache());
        view.onParseValueFinished(1f);
        assertNull(((TextView) view.getNativeView()).getEllipsize());
    }
}
