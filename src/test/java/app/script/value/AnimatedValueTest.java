package app.script.value;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.ui.anim.AnimationConfig;

/** The rules scene values and texts are computed by. */
@RunWith(RobolectricTestRunner.class)
public class AnimatedValueTest {
    AnimationConfig scene = new AnimationConfig(RuntimeEnvironment.getApplication(), null);

    float eval(String expression, float dflt) {
        return new AnimatedValue(scene, null, expression, dflt, null, false).getValue();
    }

    @Test
    public void expressionsOverVariables() {
        scene.setVariable("n", "4");
        assertEquals(11f, eval("#n*2+3", 0), 0);
        assertEquals(1f, eval("#n>=4 && !(#n==5)", 0), 0);
        assertEquals(7f, eval("ifelse(#n>9,1,#n>3,7,0)", 0), 0);
        assertEquals(0f, eval("#unset", 5), 0);
    }

    @Test
    public void unreadableExpressionGivesTheDefault() {
        assertEquals(5f, eval("2+", 5), 0);
        assertEquals(5f, eval("nosuch(1)", 5), 0);
        assertEquals(5f, eval(null, 5), 0);
    }

    @Test
    public void valueFollowsItsVariableAndScales() {
        final float[] seen = new float[1];
        AnimatedValue x = new AnimatedValue(scene, "x", "#pos", 0, new AnimatedValue.PropertyValueListener() {
            @Override
            public void updateProperty(String name, float value) {
                seen[0] = value;
            }
        }, true);
        scene.setVariable("pos", "10");
        assertEquals(10 * scene.scale, x.getValue(), 0.001f);
        assertEquals(10 * scene.scale, seen[0], 0.001f);
    }

    @Test
    public void textExpressions() {
        scene.setVariable("name", "Ann");
        assertEquals("Hi,Ann", new ExpressionSource(scene, "'Hi,'+@name", null).getValue());
        assertEquals("b", new ExpressionSource(scene, "ifelse(#none,'a','b')", null).getValue());
    }
}
