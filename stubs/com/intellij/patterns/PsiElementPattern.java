// Stand-in for the IDE platform's PsiElementPattern: an element matching all its conditions.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public class PsiElementPattern<T> {
  private final List<PatternCondition<? super T>> conditions = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public boolean accepts(Object o) {
    // Unlike the IDE's pattern, objects are not class-checked before the conditions.
    return conditions.stream().allMatch(c -> c.accepts((T)o, new ProcessingContext()));
  }

  public static class Capture<T> extends PsiElementPattern<T> {
    public Capture<T> with(PatternCondition<? super T> condition) {
      ((PsiElementPattern<T>)this).conditions.add(condition);
      return this;
    }
  }
}
