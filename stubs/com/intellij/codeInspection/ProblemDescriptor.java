// Stand-in for the IDE platform's ProblemDescriptor: one registered problem.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public record ProblemDescriptor(PsiElement getPsiElement, String getDescriptionTemplate, ProblemHighlightType getHighlightType,
                                LocalQuickFix[] getFixes) {
}
