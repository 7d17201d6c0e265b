// Stand-in for the IDE platform's Query.
package com.intellij.util;

import java.util.List;

public record Query<T>(List<T> items) {
  public boolean forEach(Processor<? super T> processor) {
    return items.stream().allMatch(processor::process);
  }
}
