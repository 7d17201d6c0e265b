/*
 * Base type for every node that the expression parser builds.
 */
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiElement;

public interface ThymeleafPsiCompositeElement extends PsiElement {
}
