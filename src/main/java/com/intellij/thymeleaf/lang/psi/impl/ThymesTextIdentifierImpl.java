/*
 * PSI node for a bare word treated as text, such as btn-primary or the fragment name after ::.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesTextIdentifier;

public class ThymesTextIdentifierImpl extends ThymeleafPsiCompositeElementImpl implements ThymesTextIdentifier {

  public ThymesTextIdentifierImpl(ASTNode node) {
    super(node);
  }

}
