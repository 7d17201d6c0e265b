// Stand-in for the IDE platform's XmlTag: an element, its attributes and namespaces.
package com.intellij.psi.xml;

import com.intellij.lang.ASTNode;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.util.HtmlUtil;

import java.util.Arrays;

public class XmlTag extends XmlNamedElement {
  XmlTag(ASTNode node) {
    super(node);
  }

  public String getNamespace() {
    return getNamespaceByPrefix(getNamespacePrefix());
  }

  public XmlAttribute getAttribute(String qualifiedName) {
    return Arrays.stream(getAttributes()).filter(a -> a.getName().equals(qualifiedName)).findFirst().orElse(null);
  }

  public XmlAttribute getAttribute(String localName, String namespace) {
    return getAttribute(getPrefixByNamespace(namespace) + ":" + localName);
  }

  public XmlAttribute[] getAttributes() {
    return Arrays.stream(getChildren()).filter(XmlAttribute.class::isInstance).toArray(XmlAttribute[]::new);
  }

  public XmlTag getParentTag() {
    return getParent() instanceof XmlTag tag ? tag : null;
  }

  public String getPrefixByNamespace(String namespace) {
    for (XmlAttribute a : getAttributes()) {
      if (a.getName().matches("xmlns(:.+)?") && namespace.equals(a.getValue())) {
        return a.getLocalName().replace("xmlns", "");
      }
    }
    return getParentTag() == null ? null : getParentTag().getPrefixByNamespace(namespace);
  }

  public String getNamespaceByPrefix(String prefix) {
    XmlAttribute xmlns = getAttribute(prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix);
    return xmlns != null ? xmlns.getValue() : getParentTag() == null ? "" : getParentTag().getNamespaceByPrefix(prefix);
  }

  /**
   * Non-null only for names in the fixed list or HtmlUtil's tag sets, whereas the platform finds
   * descriptors through the document's schema.
   */
  public XmlElementDescriptor getDescriptor() {
    String name = getName().toLowerCase();
    return " html head body title meta link script style tr td th tbody thead area ".contains(" " + name + " ") ||
           HtmlUtil.isHtmlBlockTag(name, false) || HtmlUtil.isHtml5Tag(name) || HtmlUtil.isPossiblyInlineTag(name) ?
           new XmlElementDescriptor() : null;
  }
}
