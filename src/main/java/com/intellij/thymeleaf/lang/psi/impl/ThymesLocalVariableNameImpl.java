/*
 * PSI node for a declared local name, such as i in th:each or a in th:with; it only wraps its AST
 * node.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesLocalVariableName;

public class ThymesLocalVariableNameImpl extends ThymeleafPsiCompositeElementImpl implements ThymesLocalVariableName {

  public ThymesLocalVariableNameImpl(ASTNode node) {
    super(node);
  }

}
