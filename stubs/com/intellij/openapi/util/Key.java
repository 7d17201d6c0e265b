// Stand-in for the IDE platform's Key.
package com.intellij.openapi.util;

public class Key<T> {
  public static <T> Key<T> create(String name) {
    // The name is dropped here; the IDE's Key keeps it for toString.
    return new Key<>();
  }
}
