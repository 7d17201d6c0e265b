// Stand-in for the IDE platform's ProblemsHolder: collects an inspection's problems.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class ProblemsHolder {
  private final List<ProblemDescriptor> results = new ArrayList<>();

  public void registerProblem(PsiElement element, String description, ProblemHighlightType type, LocalQuickFix... fixes) {
    results.add(new ProblemDescriptor(element, description, type, fixes));
  }

  public List<ProblemDescriptor> getResults() {
    return results;
  }
}
