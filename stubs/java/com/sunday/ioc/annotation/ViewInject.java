// Stand-in for the maker's helper library (com.sunday.ioc), not served anywhere: the view-injection annotation.
package com.sunday.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();
}
