// Stand-in for the IDE platform's CommonProcessors.
package com.intellij.util;

import java.util.*;

public class CommonProcessors {
  public static class FindFirstProcessor<T> implements Processor<T> {
    private T found;

    public boolean process(T t) {
      found = t;
      return false;
    }

    public T getFoundValue() {
      return found;
    }
  }

  public static class CollectProcessor<T> implements Processor<T> {
    private final List<T> results = new ArrayList<>();

    public boolean process(T t) {
      return results.add(t);
    }

    public Collection<T> getResults() {
      return results;
    }
  }
}
