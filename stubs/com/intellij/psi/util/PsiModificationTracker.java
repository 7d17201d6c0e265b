// Stand-in for the IDE platform's PsiModificationTracker.
package com.intellij.psi.util;

public interface PsiModificationTracker {
  Object MODIFICATION_COUNT = new Object();
}
