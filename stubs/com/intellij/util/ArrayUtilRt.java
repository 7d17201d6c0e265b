// Stand-in for the IDE platform's ArrayUtilRt.
package com.intellij.util;

import java.util.Collection;

public class ArrayUtilRt {
  public static String[] toStringArray(Collection<String> c) {
    return c.toArray(String[]::new);
  }
}
