// Stand-in for the IDE platform's XmlElementDescriptor: required attributes.
package com.intellij.xml;

import com.intellij.psi.xml.XmlTag;

import java.util.Map;

public class XmlElementDescriptor {
  public XmlAttributeDescriptor[] getAttributesDescriptors(XmlTag context) {
    // Knows only img src and area alt, unlike the platform's full schema list.
    String name = Map.of("img", "src", "area", "alt").get(context.getName().toLowerCase());
    return name == null ? XmlAttributeDescriptor.EMPTY : new XmlAttributeDescriptor[]{new XmlAttributeDescriptor(name, true)};
  }
}
