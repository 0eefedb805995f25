// Stand-in for the maker's helper library (com.sunday.ioc), not served anywhere: sets every
// @ViewInject(id=...) field of the target (and its superclasses) to the view with that id.
package com.sunday.ioc;

import java.lang.reflect.Field;

import android.app.Activity;
import android.view.View;

import com.sunday.ioc.annotation.ViewInject;

public class SDIoc {

	public static void injectView(Activity activity) {
		injectView(activity, activity.getWindow().getDecorView());
	}

	public static void injectView(Object target, View root) {
		for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(target, root.findViewById(inject.id()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
