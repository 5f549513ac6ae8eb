/*
 * Static reflection helpers that create objects, call methods and read or write fields by name,
 * non-public ones included. Method and field searches by declared member begin at the runtime or
 * named class and climb the superclass chain, stopping before Object, so members declared only on
 * Object are never found. Every member found is made accessible before use. Exceptions never reach
 * the caller: they are caught and passed to KiLogger, and the caller just gets null, so a null
 * result can mean failure, a void method or a genuine null.
 */
package com.dorvatro.kiplayer.misc;

import com.dorvatro.kiplayer.wrapper.KiLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings("ALL")
public class ReflectMethods {
    private static final String TAG = ReflectMethods.class.getName();

    /**
     * Finds the first method with this name and exact parameter types, starting at target's
     * runtime class, and invokes it on target. Example: for an instance of a subclass whose parent
     * declares a private helper, the first lookup throws, the loop moves up one level and finds it
     * there. Returns the result, with primitives boxed, or null when target is null, nothing
     * matches or the call throws.
     */
    public static Object Load(Object target, String methodName, Class[] params_types, Object[] params_objs){
        Object ret=null;
        if(target==null){
            return ret;
        }
        Class clz = target.getClass();
        Method work=null;
        try {
            while(clz!=Object.class){
                try {
                    // Matching is exact on parameter types, so passing a subclass type will not
                    // find a method declared with its supertype.
                    work = clz.getDeclaredMethod(methodName, params_types);
                    break;
                } catch (Exception e) {
                    // not declared here, look in the superclass
                }
                clz = clz.getSuperclass();
            }



            if (work!=null){
                if(!work.isAccessible()){
                    work.setAccessible(true);
                }
                // Anything the invoked method throws arrives wrapped in InvocationTargetException
                // and ends in the catch below.
                ret=work.invoke(target, params_objs);
                KiLogger.d(TAG, "invoke " + methodName + " method succeed");
            }
            else {
                KiLogger.i(TAG, "not found " + methodName + " method");
            }
        } catch (Exception e) {
            KiLogger.i(TAG, "invoke " + methodName + " method failed: " + e);
        }
        return ret;
    }
    
    /**
     * Instantiates the named class through its no-argument constructor, even a private one, and
     * returns null if the class or that constructor is missing or construction throws.
     */
    public static Object Load(String className){
        Object instance = null;
        try {
            Class clz = Class.forName(className);
            Constructor constructor = clz.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            instance = constructor.newInstance();
            KiLogger.d(TAG, "new " + className + " class succeed");
        } catch(Exception e) {
            KiLogger.i(TAG, "new " + className + " class failed: " + e);
        }
        return instance;
    }

    /**
     * Creates a throwaway instance through the no-argument constructor, then searches and invokes
     * the named instance method on it exactly as the Object overload does, returning only the
     * result. A construction failure is logged as an invoke failure and also yields null.
     */
    public static Object Load(String className,String name, Class[] params_types, Object[] params_objs){
        Object ret = null;
        try {
            Class clz = Class.forName(className);
            Constructor constructor = clz.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            Object instance=null;
            instance = constructor.newInstance();
            Method work=null;
            while(clz!=Object.class){
                try {
                    work = clz.getDeclaredMethod(name, params_types);
                    break;
                } catch (Exception e) {
                    // not declared here, look in the superclass
                }
                clz = clz.getSuperclass();
            }
            if (work!=null){
                if(!work.isAccessible()){
                    work.setAccessible(true);
                }
                ret=work.invoke(instance, params_objs);
                KiLogger.d(TAG, "invoke " + name + " method succeed");
            }
            else {
                KiLogger.i(TAG, "not found " + name + " method");
            }
        } catch(Exception e) {
            KiLogger.i(TAG, "invoke " + name + " method failed: " + e);
        }
        return ret;
    }

    /**
     * The constructor is picked by exact parameter types; params_objs must match in count and be
     * assignable, or newInstance throws and null is returned.
     */
    public static Object Load(String className,Class[] params_types, Object[] params_objs){
        Object instance = null;
        try {
            Class clz = Class.forName(className);
            Constructor constructor = clz.getDeclaredConstructor(params_types);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            instance = constructor.newInstance(params_objs);
            KiLogger.d(TAG, "new " + className + " class succeed");
        } catch(Exception e) {
            KiLogger.i(TAG, "new " + className + " class failed: " + e);
        }
        return instance;
    }

    /**
     * Returns target's runtime class, or null for a null target; the catch can only be reached if
     * target's toString throws while the log message is built.
     */
    public static Class findClass(Object target){
        Class clz = null;
        try {
            if(target==null){
                return clz;
            }
            else{
                clz=target.getClass();
                KiLogger.d(TAG, "get " + target + " class " + clz);
            }
        } catch(Exception e) {
            KiLogger.i(TAG, "find " + target + " class failed: " + e);
        }
        return clz;
    }
    /**
     * Class.forName needs the binary name, e.g. Outer$Inner for a nested class, and runs the
     * class's static initialisers on first load.
     */
    public static Class findClass(String classStr){
        Class clz = null;
        try {
            clz=Class.forName(classStr);
            KiLogger.d(TAG, "get " + classStr + " class " + clz);
        } catch(Exception e) {
            KiLogger.i(TAG, "find " + classStr + " class failed: " + e);
        }
        return clz;
    }

    /**
     * Searches from target's runtime class upward, so a subclass field shadowing a same-named
     * parent field wins; returns the Field object, not its value, for use with getFieldValue or
     * setFieldValue. A null target returns before the try, so the finally logging is skipped.
     */
    public static Field getDeclaredField(Object target,String fieldName){
        Field field =null;
        if(target==null){
            return field;
        }
        Class cl=target.getClass();
        try{
            while(cl!=Object.class){
                try{
                    field=cl.getDeclaredField(fieldName);
                    break;
                }
                catch(Exception e){
                    // not declared here, look in the superclass
                }
                cl=cl.getSuperclass();
            }
            if(field!= null && !field.isAccessible()){
                field.setAccessible(true);
            }
        }
        catch(Exception e){
            KiLogger.i(TAG, "get " + fieldName + " field failed: " + e);
        }finally {
            if(field==null){
                KiLogger.i(TAG, "not found " + fieldName + " field");
            }else {
                KiLogger.d(TAG, "get " + fieldName + " field " + field);
            }
        }
        return field;
    }
    
    /**
     * Same upward search starting at the named class; if the class fails to load, both the failure
     * and the not-found message are logged via finally.
     */
    public static Field getDeclaredField(String className,String fieldName){
        Field field =null;
        try{
            Class cl=Class.forName(className);
            while(cl!=Object.class){
                try{
                    field=cl.getDeclaredField(fieldName);
                    break;
                }
                catch(Exception e){
                    // not declared here, look in the superclass
                }
                cl=cl.getSuperclass();
            }
            if(field!= null && !field.isAccessible()){
                field.setAccessible(true);
            }
        }
        catch(Exception e){
            KiLogger.i(TAG, "get " + fieldName + " field failed: " + e);
        }finally {
            if(field==null){
                KiLogger.i(TAG, "not found " + fieldName + " field");
            }else {
                KiLogger.d(TAG, "get " + fieldName + " field " + field);
            }
        }
        return field;
    }

    /**
     * getMethod sees only public methods but already includes inherited ones, so a match is
     * normally found on the first pass. The call uses a null receiver, so an instance method found
     * here throws NullPointerException, which is logged and yields null.
     */
    public static Object invokeStaticMethod(String className,String method,Class[] params_types,Object[] params_objs){
        Object ret=null;
        Method work=null;
        try {
            Class clz = Class.forName(className);
            while(clz!=Object.class){
                Method tmpmethod = null;
                try {
                    tmpmethod = clz.getMethod(method, params_types);
                } catch (Exception e) {
                    tmpmethod=null;
                }
                if (tmpmethod!=null){
                    work=tmpmethod;
                    break;
                }
                clz = clz.getSuperclass();
            }
            if(work!=null){
                if (!work.isAccessible()) {
                    work.setAccessible(true);
                }
                ret = work.invoke(null, params_objs);
                KiLogger.d(TAG, "invoke " + method + " method succeed");
            }
            else {
                KiLogger.i(TAG, "not found " + method + " method");
            }
        } catch(Exception e){
            KiLogger.i(TAG, "invoke " + method + " method failed: " + e);
        }
        return ret;
    }

    /**
     * The overload is chosen by the first argument's static type. The Class object is passed as
     * the receiver, which set ignores for a static field; for an instance field set throws unless
     * clazz is itself an instance of the declaring class. A value of the wrong type is rejected by
     * set and only logged.
     */
    public static void setFieldValue(Class clazz,Field field,Object value){
        if(field!=null){
            try {
                field.set(clazz,value);
                KiLogger.d(TAG, "set field succeed");
            } catch (Exception e) {
                KiLogger.i(TAG, "set field failed: " + e);
            }
        }
        else {
            KiLogger.i(TAG, clazz + " field is null");
        }
    }

    /**
     * A null target is accepted for a static field. When field is null and target is also null,
     * the method returns without logging anything.
     */
    public static void setFieldValue(Object target,Field field,Object value){
        if(field!=null){
            try {
                field.set(target,value);
                KiLogger.d(TAG, "set field succeed");
            } catch (Exception e) {
                KiLogger.i(TAG, "set field failed: " + e);
            }
        }
        else {
            if(target==null) {
                return;
            }
            KiLogger.i(TAG, target.getClass() + " field is null");
        }
    }
    
    /**
     * Like the Class setter, the Class object is only a meaningful receiver for a static field;
     * primitive values come back boxed.
     */
    public static Object getFieldValue(Class clazz,Field field){
        Object ret=null;
        if(field!=null){
            try {
                ret= field.get(clazz);
                KiLogger.d(TAG, "get field succeed");
            } catch (Exception e) {
                KiLogger.i(TAG, "get field failed: " + e);
            }
        }
        else {
            KiLogger.i(TAG, clazz + " field is null");
        }
        return ret;
    }

    /**
     * Reads the field from target, or from no instance when the field is static; a null field with
     * a null target returns null silently.
     */
    public static Object getFieldValue(Object target,Field field){
        Object ret=null;
        if(field!=null){
            try {
                ret= field.get(target);
                KiLogger.d(TAG, "get field succeed");
            } catch (Exception e) {
                KiLogger.i(TAG, "get field failed: " + e);
            }
        }
        else {
            if(target==null) {
                return ret;
            }
            KiLogger.i(TAG, target.getClass() + " field is null");
        }
        return ret;
    }
}
