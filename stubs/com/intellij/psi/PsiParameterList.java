// Stand-in for the IDE platform's PsiParameterList: a method's parameter count.
package com.intellij.psi;

public record PsiParameterList(int getParametersCount) {
}
