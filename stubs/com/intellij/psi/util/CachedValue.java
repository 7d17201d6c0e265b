// Stand-in for the IDE platform's CachedValue.
package com.intellij.psi.util;

public interface CachedValue<T> {
}
