// Stand-in for the IDE platform's SuppressQuickFix.
package com.intellij.codeInspection;

public interface SuppressQuickFix {
  SuppressQuickFix[] EMPTY_ARRAY = new SuppressQuickFix[0];
}
