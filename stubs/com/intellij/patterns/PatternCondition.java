// Stand-in for the IDE platform's PatternCondition.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public abstract class PatternCondition<T> {
  /**
   * The name is dropped here; the IDE keeps it for toString.
   */
  public PatternCondition(String debugMethodName) {
  }

  public abstract boolean accepts(T t, ProcessingContext context);
}
