/*
 * Base implementation for all expression nodes, wrapping an AST node. Link nodes use it directly,
 * because they have no class of their own.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymeleafPsiCompositeElement;

public class ThymeleafPsiCompositeElementImpl extends ASTWrapperPsiElement implements ThymeleafPsiCompositeElement {

  public ThymeleafPsiCompositeElementImpl(ASTNode node) {
    super(node);
  }

}
