// Stand-in for the IDE platform's XmlAttributeValue: a quoted value.
package com.intellij.psi.xml;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiLanguageInjectionHost;

public class XmlAttributeValue extends ASTWrapperPsiElement implements PsiLanguageInjectionHost {
  XmlAttributeValue(ASTNode node) {
    super(node);
  }
}
