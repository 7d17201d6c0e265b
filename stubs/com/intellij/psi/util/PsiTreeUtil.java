// Stand-in for the IDE platform's PsiTreeUtil: searches of the PSI tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public class PsiTreeUtil {
  public static <T> T getParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass, true);
  }

  public static <T> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    for (PsiElement e = strict && element != null ? element.getParent() : element; e != null; e = e.getParent()) {
      if (aClass.isInstance(e)) return aClass.cast(e);
      if (e instanceof PsiFile) return null;
    }
    return null;
  }

  public static <T> T getChildOfType(PsiElement element, Class<T> aClass) {
    List<T> children = getChildrenOfTypeAsList(element, aClass);
    return children.isEmpty() ? null : children.get(0);
  }

  /**
   * A null element throws here, whereas the platform gives an empty list.
   */
  public static <T> List<T> getChildrenOfTypeAsList(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
    }
    return result;
  }

  /** The element's descendants of the class, in document order. */
  public static <T> List<T> findChildrenOfType(PsiElement element, Class<T> aClass) {
    // A null element also throws here, whereas the platform returns an empty collection.
    List<T> result = new ArrayList<>();
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
      result.addAll(findChildrenOfType(child, aClass));
    }
    return result;
  }
}
