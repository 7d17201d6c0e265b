// Stand-in for the IDE platform's RecursionManager.
package com.intellij.openapi.util;

import java.util.*;
import java.util.function.Supplier;

public class RecursionManager {
  private static final ThreadLocal<Set<Object>> ACTIVE = ThreadLocal.withInitial(HashSet::new);

  /**
   * The memoize flag is ignored here, so nothing is ever cached.
   */
  public static <T> T doPreventingRecursion(Object key, boolean memoize, Supplier<T> c) {
    if (!ACTIVE.get().add(key)) return null;
    try {
      return c.get();
    } finally {
      ACTIVE.get().remove(key);
    }
  }
}
