// Stand-in for the IDE platform's PsiManager: passed along, holds nothing.
package com.intellij.psi;

public class PsiManager {
}
