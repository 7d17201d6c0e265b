// Stand-in for the IDE platform's ObjectUtils.
package com.intellij.util;

import java.util.function.Function;

public class ObjectUtils {
  public static <T, R> R doIfNotNull(T o, Function<? super T, ? extends R> f) {
    return o == null ? null : f.apply(o);
  }
}
