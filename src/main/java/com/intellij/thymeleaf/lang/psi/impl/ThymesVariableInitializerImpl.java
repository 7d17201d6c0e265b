/*
 * PSI node for the right-hand side of an assignment, such as ${d} in w=${d}; it only wraps its
 * node.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesVariableInitializer;

public class ThymesVariableInitializerImpl extends ThymeleafPsiCompositeElementImpl implements ThymesVariableInitializer {

  public ThymesVariableInitializerImpl(ASTNode node) {
    super(node);
  }

}
