/*
 * Fluent builder that fills an int-keyed SparseArray and wraps it in a read-only ValueSet view.
 * ValueSetImpl keeps the builder's array by reference, so puts made after build show up in sets
 * already built. Each typed getter first unwraps a ValueSet.ValueGetter by calling get. It then
 * returns the value only on an exact type match, with no numeric widening, and otherwise falls
 * back to a default.
 */
package app.values.builder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashSet;
import java.util.Set;

public class ValueSetBuilder {
  /**
   * Keys are arbitrary ints; putting the same key twice replaces the earlier value.
   */
  public final SparseArray<Object> values;
  public static final class ValueSetImpl
    implements ValueSet
  {
    public final SparseArray<Object> values;
    
    public ValueSetImpl(SparseArray<Object> values)
    {
      this.values = values;
    }
    
    /**
     * Unlike the other getters, this does not unwrap ValueGetter. It returns the array only when
     * its component type is assignable to type: a String[] asked for as Object returns the array,
     * but an int[] asked for as Integer returns null because int is primitive.
     */
    public <T> T[] arrayValue(int key, Class<T> type)
    {
      Object value = this.values.get(key);
      if (value == null) {
        return null;
      }
      Class<?> valueClass = value.getClass();
      if ((valueClass.isArray()) && (type.isAssignableFrom(valueClass.getComponentType()))) {
        return (T[])value;
      }
      return null;
    }
    
    public boolean booleanValue(int key)
    {
      return booleanValue(key, false);
    }
    
    public boolean containsKey(int key)
    {
      // indexOfKey tells a key stored with a null value apart from an absent key, which get alone
      // cannot do.
      return this.values.indexOfKey(key) >= 0;
    }
    
    public float floatValue(int key)
    {
      return floatValue(key, 0.0F);
    }
    
    public int intValue(int key)
    {
      return intValue(key, 0);
    }
    
    public boolean isEmpty()
    {
      // A null array counts as empty here, and size reports 0 for it.
      return (this.values == null) || (this.values.size() == 0);
    }
    
    /**
     * Builds a fresh HashSet on each call, so changing the returned set does not touch the stored
     * values.
     */
    public Set<Integer> keys()
    {
      int count = this.values.size();
      HashSet<Integer> result = new HashSet<>();
      int index = 0;
      while (index < count)
      {
        result.add(Integer.valueOf(this.values.keyAt(index)));
        index += 1;
      }
      return result;
    }
    
    public long longValue(int key)
    {
      return longValue(key, 0L);
    }
    
    public <T> T objectValue(int key, Class<T> type)
    {
      Object value = this.values.get(key);
      // Resolves any ValueGetter first, then isInstance rejects both null and wrong types, so a
      // missing key returns null.
      Object resolved = value instanceof ValueSet.ValueGetter ? ((ValueSet.ValueGetter)value).get() : value;
      if (type.isInstance(resolved)) {
        return (T)resolved;
      }
      return null;
    }
    
    public int size()
    {
      if (this.values == null) {
        return 0;
      }
      return this.values.size();
    }
    
    public String stringValue(int key)
    {
      return stringValue(key, null);
    }
    
    /**
     * Exact type only: a stored Integer 1 asked for as boolean yields defaultValue.
     */
    public boolean booleanValue(int key, boolean defaultValue)
    {
      Object value = this.values.get(key);
      if ((value instanceof ValueSet.ValueGetter)) {
        value = ((ValueSet.ValueGetter)value).get();
      }
      if ((value instanceof Boolean)) {
        defaultValue = ((Boolean)value).booleanValue();
      }
      return defaultValue;
    }
    
    /**
     * Integers and Doubles are not converted: after putInt(3, 7), floatValue(3, 1f) returns 1f.
     */
    public float floatValue(int key, float defaultValue)
    {
      Object value = this.values.get(key);
      if ((value instanceof ValueSet.ValueGetter)) {
        value = ((ValueSet.ValueGetter)value).get();
      }
      if ((value instanceof Float)) {
        defaultValue = ((Float)value).floatValue();
      }
      return defaultValue;
    }
    
    public int intValue(int key, int defaultValue)
    {
      Object value = this.values.get(key);
      if ((value instanceof ValueSet.ValueGetter)) {
        value = ((ValueSet.ValueGetter)value).get();
      }
      if ((value instanceof Integer)) {
        defaultValue = ((Integer)value).intValue();
      }
      return defaultValue;
    }
    
    /**
     * Only a stored Long matches, so after putInt(5, 9), longValue(5, -1) returns -1.
     */
    public long longValue(int key, long defaultValue)
    {
      Object value = this.values.get(key);
      if ((value instanceof ValueSet.ValueGetter)) {
        value = ((ValueSet.ValueGetter)value).get();
      }
      if ((value instanceof Long)) {
        defaultValue = ((Long)value).longValue();
      }
      return defaultValue;
    }
    
    /**
     * A null or non-String value returns defaultValue; calling toString on a String returns that
     * same string.
     */
    public String stringValue(int key, String defaultValue)
    {
      Object value = this.values.get(key);
      Object resolved = value instanceof ValueSet.ValueGetter ? ((ValueSet.ValueGetter)value).get() : value;
      if ((resolved instanceof String)) {
        return resolved.toString();
      }
      return defaultValue;
    }
  }
  
  public ValueSetBuilder(SparseArray<Object> values)
  {
    this.values = values;
  }
  
  /**
   * Starts from an empty SparseArray; passing an existing array to the constructor shares that
   * array instead.
   */
  public static final ValueSetBuilder create()
  {
    return new ValueSetBuilder(new SparseArray<>());
  }
  
  /**
   * Each call wraps the same array, so every set built from this builder sees later puts.
   */
  public ValueSet build()
  {
      return new ValueSetImpl(this.values);
  }
  
  public ValueSetBuilder putInt(int key, int value)
  {
    this.values.put(key, Integer.valueOf(value));
    return this;
  }
  
  public ValueSetBuilder putLong(int key, long value)
  {
    this.values.put(key, Long.valueOf(value));
    return this;
  }
  
  /**
   * May store a ValueGetter, whose get is called on each read by objectValue, stringValue and the
   * primitive getters.
   */
  public ValueSetBuilder putObject(int key, Object value)
  {
    this.values.put(key, value);
    return this;
  }
  
  public ValueSetBuilder putString(int key, String value)
  {
    this.values.put(key, value);
    return this;
  }
}
