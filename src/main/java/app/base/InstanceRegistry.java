/*
 * Keeps one lazily created instance per subclass of InstanceRegistry in a static map shared by the
 * whole process. getInstance looks the class up in RegistryStore and, on a miss, builds the object
 * through its no-argument constructor by reflection and stores it, so later calls with the same
 * class return that same object.
 */
package app.base;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 类的注册表（将new出来的实例对象统一保存，通过map）
 *  InstanceRegistry 示例的注册表(收集每个业务对象的变量)
 *  1.instances：用于根据关联的类 注册存储 type类型的 class  实体类
 */
public abstract class InstanceRegistry {

    public static final class RegistryStore {
        //根据关联的类 注册存储 type类型的 class
        public static Map<Class<? extends InstanceRegistry>, InstanceRegistry> instances =
                new HashMap();

        public static Map getInstances() {
            return instances;
        }
    }



    /**
     * Synchronized on the InstanceRegistry class, so the containsKey check and the put happen as
     * one step. If newInstance throws IllegalAccessException or InstantiationException, the trace
     * is printed, nothing is stored and null is returned, so the next call tries to create it
     * again.
     */
    public static synchronized <E extends InstanceRegistry>
            InstanceRegistry getInstance(Class<E> type) {


        if (RegistryStore.getInstances().containsKey(type)) {
            return (InstanceRegistry) RegistryStore.getInstances().get(type);
        } else {
            InstanceRegistry instance = null;
            try {
                //下面步骤是根据class 创建类型，主动反射创建
                instance = type.newInstance();
                RegistryStore.getInstances().put(type, instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            return instance;
        }

    }
}
