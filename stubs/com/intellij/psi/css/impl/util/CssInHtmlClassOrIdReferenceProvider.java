// Stand-in for the IDE platform's CssInHtmlClassOrIdReferenceProvider.
package com.intellij.psi.css.impl.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;

import java.util.List;

public abstract class CssInHtmlClassOrIdReferenceProvider extends PsiReferenceProvider {
  protected abstract void doExtractReferences(String text, PsiElement element, List<PsiReference> references, int defaultOffset);

  public abstract boolean acceptsTarget(PsiElement target);
}
