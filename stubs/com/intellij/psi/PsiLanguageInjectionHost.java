// Stand-in for the IDE platform's PsiLanguageInjectionHost: may hold injections.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
}
