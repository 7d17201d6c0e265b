/*
 * PSI node type with no members of its own: the constructor hands the AST node to the shared
 * composite base.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesMessagesExpression;

public class ThymesMessagesExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesMessagesExpression {

  public ThymesMessagesExpressionImpl(ASTNode node) {
    super(node);
  }

}
