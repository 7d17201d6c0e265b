// Stand-in for the IDE platform's PsiReferenceRegistrar: keeps each pattern with its provider.
package com.intellij.psi;

import com.intellij.patterns.PsiElementPattern;

import java.util.ArrayList;
import java.util.List;

public class PsiReferenceRegistrar {
  public final List<Object[]> providers = new ArrayList<>();

  public void registerReferenceProvider(PsiElementPattern<?> pattern, PsiReferenceProvider provider) {
    providers.add(new Object[] {pattern, provider});
  }
}
