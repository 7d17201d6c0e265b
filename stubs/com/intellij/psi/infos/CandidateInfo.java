// Stand-in for the IDE platform's CandidateInfo: a resolve result with the substitutor of its qualifier.
package com.intellij.psi.infos;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.ResolveResult;

public class CandidateInfo implements ResolveResult {
  private final PsiElement element;
  private final PsiSubstitutor substitutor;

  public CandidateInfo(PsiElement element, PsiSubstitutor substitutor) {
    this.element = element;
    this.substitutor = substitutor;
  }

  @Override
  public PsiElement getElement() {
    return element;
  }

  public PsiSubstitutor getSubstitutor() {
    return substitutor;
  }
}
