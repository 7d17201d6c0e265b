// Stand-in for the IDE platform's CachedValuesManager: no caching.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/**
 * Both lookups recompute on every call, whereas the platform caches the value.
 */
public class CachedValuesManager {
  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    return provider.compute().getValue();
  }

  public static CachedValuesManager getManager(Project project) {
    return new CachedValuesManager();
  }

  public <T> T getCachedValue(Object holder, CachedValueProvider<T> provider) {
    return provider.compute().getValue();
  }
}
