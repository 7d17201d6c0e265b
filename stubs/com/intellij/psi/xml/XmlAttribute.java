// Stand-in for the IDE platform's XmlAttribute: name="value" in a tag.
package com.intellij.psi.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.XmlElementVisitor;

public class XmlAttribute extends XmlNamedElement {
  XmlAttribute(ASTNode node) {
    super(node);
  }

  public String getNamespace() {
    return getNamespacePrefix().isEmpty() ? "" : getParent().getNamespaceByPrefix(getNamespacePrefix());
  }

  public XmlAttributeValue getValueElement() {
    return findChildByClass(XmlAttributeValue.class);
  }

  public String getValue() {
    XmlAttributeValue value = getValueElement();
    return value == null ? null : value.getText().replaceFirst("(?s)^([\"'])(.*?)\\1?$", "$2");
  }

  @Override
  public XmlTag getParent() {
    return (XmlTag)super.getParent();
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof XmlElementVisitor xmlVisitor) xmlVisitor.visitXmlAttribute(this);
    else visitor.visitElement(this);
  }
}
