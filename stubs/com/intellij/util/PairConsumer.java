// Stand-in for the IDE platform's PairConsumer.
package com.intellij.util;

public interface PairConsumer<A, B> {
  void consume(A a, B b);
}
