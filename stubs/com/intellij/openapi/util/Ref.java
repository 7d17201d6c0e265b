// Stand-in for the IDE platform's Ref.
package com.intellij.openapi.util;

public class Ref<T> {
  private T value;

  public static <T> Ref<T> create() {
    return new Ref<>();
  }

  public void set(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}
