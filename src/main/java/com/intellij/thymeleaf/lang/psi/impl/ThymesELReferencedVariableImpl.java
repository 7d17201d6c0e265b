/*
 * Node for #name references. Its VAR child is parsed right after the #, and getElVariable returns
 * null when that name was missing.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesELReferencedVariable;
import com.intellij.thymeleaf.lang.psi.ThymesELVariable;

public class ThymesELReferencedVariableImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELReferencedVariable {

  public ThymesELReferencedVariableImpl(ASTNode node) {
    super(node);
  }

  public ThymesELVariable getELVariable() {
    return findChildByClass(ThymesELVariable.class);
  }

}
