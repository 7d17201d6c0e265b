// Stand-in for the IDE platform's ContainerUtil.
package com.intellij.util.containers;

import java.util.Collection;
import java.util.Collections;

public class ContainerUtil {
  public static <T> void addAll(Collection<? super T> c, T... items) {
    Collections.addAll(c, items);
  }

  public static <T> void addIfNotNull(Collection<? super T> c, T item) {
    if (item != null) c.add(item);
  }
}
