/*
 * Expression that declares a local variable: an optional name plus a required initializer, also
 * usable as a Java variable.
 */
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiVariable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ThymesVariableInitExpression extends ThymesElExpression, PsiVariable {

  @Nullable
  ThymesLocalVariableName getLocalVariableName();

  @NotNull
  ThymesVariableInitializer getVariableInitializer();

}
