// Stand-in for the IDE platform's XmlSuppressableInspectionTool: a local inspection.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElementVisitor;

public abstract class XmlSuppressableInspectionTool {
  public abstract PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly);
}
