// Stand-in for the IDE platform's Plow.
package com.intellij.util;

import java.util.*;
import java.util.function.Function;

public record Plow<T>(List<T> items) {
  /**
   * Collects all items at once, whereas the platform's Plow stays lazy.
   */
  public static <T> Plow<T> of(Function<Processor<T>, Boolean> producer) {
    List<T> items = new ArrayList<>();
    producer.apply(items::add);
    return new Plow<>(items);
  }

  public <R> Plow<R> mapNotNull(Function<? super T, ? extends R> f) {
    return new Plow<>(items.stream().<R>map(f).filter(Objects::nonNull).toList());
  }

  public Set<T> toSet() {
    return new HashSet<>(items);
  }
}
