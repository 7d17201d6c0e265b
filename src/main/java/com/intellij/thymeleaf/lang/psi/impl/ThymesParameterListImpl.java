/*
 * PSI node holding comma-separated items, such as th:with assignments or call arguments; it has no
 * accessors of its own.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesParameterList;

public class ThymesParameterListImpl extends ThymeleafPsiCompositeElementImpl implements ThymesParameterList {

  public ThymesParameterListImpl(ASTNode node) {
    super(node);
  }

}
