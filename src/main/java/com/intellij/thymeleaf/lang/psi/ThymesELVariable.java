/*
 * A name parsed in variable mode, resolvable to one element or to all candidates.
 */
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;

public interface ThymesELVariable extends ThymesElExpression {

  PsiElement resolve();

  ResolveResult[] multiResolve(boolean incompleteCode);

}
