/*
 * Walks from the screen class up through its superclasses and returns the first generic type
 * argument that is BaseViewModel or a subtype, checking each superclass declaration's arguments in
 * order. If none matches, BaseViewModel itself is returned.
 */
package com.galsafen.library.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Finds the view model class a screen names in its type arguments. */
final class ViewModelTypes {
    private ViewModelTypes() {
    }

    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> Class<VM> of(Class<?> screen) {
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // An argument such as Foo<Bar> is a ParameterizedType, not a Class, so its raw
                // class Foo is what gets tested.
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<VM>) arg;
                }
            }
        }
        return (Class<VM>) BaseViewModel.class;
    }
}
