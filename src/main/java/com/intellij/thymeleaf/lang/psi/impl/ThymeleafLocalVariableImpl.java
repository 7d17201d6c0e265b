/*
 * Presents a node with a name child and a value child as a Java variable. The name comes from the
 * name child, and the type is derived from the value's expression through
 * ThymeleafParserUtil.getType.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.thymeleaf.lang.psi.ThymeleafParserUtil;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesLocalVariableName;
import com.intellij.thymeleaf.lang.psi.ThymesVariableInitializer;

public class ThymeleafLocalVariableImpl extends ThymeleafPsiCompositeElementImpl implements PsiVariable {

  public ThymeleafLocalVariableImpl(ASTNode node) {
    super(node);
  }

  public PsiType getType() {
    // The value child is required and the lookup fails when it is absent. If the value's first
    // child is not an expression, getType receives null.
    PsiElement value = findNotNullChildByClass(ThymesVariableInitializer.class).getFirstChild();
    return ThymeleafParserUtil.getType(value instanceof ThymesElExpression expression ? expression : null);
  }

  public String getName() {
    // Returns null when the node has no name child.
    ThymesLocalVariableName name = findChildByClass(ThymesLocalVariableName.class);
    return name == null ? null : name.getText();
  }

}
