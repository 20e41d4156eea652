package app.values.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.api.proto.ValueSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The value set handed to the outside ad SDK: what it holds, under which keys, and deferred values read through.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueSetBuilderTest {

    @Test
    public void isEmptyOnlyWithoutEntries() {
        ValueSetBuilder.ValueSetImpl empty = (ValueSetBuilder.ValueSetImpl) ValueSetBuilder.create().build();
        ValueSetBuilder.ValueSetImpl held = (ValueSetBuilder.ValueSetImpl) ValueSetBuilder.create().putInt(8003, 1).build();
        assertTrue(empty.isEmpty());
        assertFalse(held.isEmpty());
    }

    @Test
    public void keysAreTheKeysPutIn() {
        ValueSetBuilder.ValueSetImpl set = (ValueSetBuilder.ValueSetImpl) ValueSetBuilder.create()
            .putInt(8003, 1).putString(8014, "slot").build();
        assertEquals(new HashSet<>(Arrays.asList(8003, 8014)), set.keys());
    }

    @Test
    public void deferredObjectAndStringAreReadThroughTheirGetter() {
        ValueSet.ValueGetter<String> name = () -> "slot";
        ValueSet.ValueGetter<Integer> count = () -> 3;
        ValueSetBuilder.ValueSetImpl set = (ValueSetBuilder.ValueSetImpl) ValueSetBuilder.create()
            .putObject(1, name).putObject(2, count).build();
        assertEquals("slot", set.stringValue(1));
        Integer read = set.objectValue(2, Integer.class);
        assertEquals(Integer.valueOf(3), read);
    }
}
