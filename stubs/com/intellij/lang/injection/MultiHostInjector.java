// Stand-in for the IDE platform's MultiHostInjector.
package com.intellij.lang.injection;

import com.intellij.psi.PsiElement;

import java.util.List;

public interface MultiHostInjector {
  void getLanguagesToInject(MultiHostRegistrar registrar, PsiElement host);

  List<? extends Class<? extends PsiElement>> elementsToInjectIn();
}
