/*
 * Tree element for a local variable declared with an initializer, handling it as a local variable
 * through its parent class. It dispatches Thymeleaf visitors and looks up its name and initializer
 * among its direct children.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.thymeleaf.lang.psi.ThymesLocalVariableName;
import com.intellij.thymeleaf.lang.psi.ThymesVariableInitExpression;
import com.intellij.thymeleaf.lang.psi.ThymesVariableInitializer;
import com.intellij.thymeleaf.lang.psi.ThymesVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThymesVariableInitExpressionImpl extends ThymeleafLocalVariableImpl implements ThymesVariableInitExpression {

  public ThymesVariableInitExpressionImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull ThymesVisitor visitor) {
    visitor.visitVariableInitExpression(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof ThymesVisitor) accept((ThymesVisitor)visitor);
    else super.accept(visitor);
  }

  @Nullable
  public ThymesLocalVariableName getLocalVariableName() {
    // Null when the tree has no name child at this point.
    return findChildByClass(ThymesLocalVariableName.class);
  }

  @NotNull
  public ThymesVariableInitializer getVariableInitializer() {
    // Declared never null, so the tree is relied on to always contain an initializer child here.
    return findNotNullChildByClass(ThymesVariableInitializer.class);
  }

}
