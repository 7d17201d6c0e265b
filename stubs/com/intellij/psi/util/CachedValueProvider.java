// Stand-in for the IDE platform's CachedValueProvider.
package com.intellij.psi.util;

public interface CachedValueProvider<T> {
  Result<T> compute();

  record Result<T>(T getValue) {
    public static <T> Result<T> create(T value, Object... deps) {
      // The dependencies are ignored.
      return new Result<>(value);
    }
  }
}
