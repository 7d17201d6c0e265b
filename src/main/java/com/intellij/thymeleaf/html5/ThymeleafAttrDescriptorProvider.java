/*
 * Supplies attribute descriptors for Thymeleaf attributes so the XML/HTML editor can recognise
 * them in HTML5 templates. getDescriptors walks the project's dialects, finds the prefix the tag
 * uses for each supported dialect's namespaces, and offers every processor in both `prefix:name`
 * and `data-prefix-name` form. getDescriptor resolves a single prefixed name instead. Both build
 * their results through createDescriptor, which gives the `inline` attribute a fixed list of
 * allowed values and leaves every other attribute free-form.
 */
package com.intellij.thymeleaf.html5;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.thymeleaf.dialects.ThymeleafAttributeProcessor;
import com.intellij.thymeleaf.dialects.ThymeleafDialect;
import com.intellij.thymeleaf.dialects.ThymeleafDialects;
import com.intellij.thymeleaf.lang.support.utils.ThymeleafCommonUtil;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlAttributeDescriptorsProvider;
import com.intellij.xml.impl.schema.AnyXmlAttributeDescriptor;
import com.intellij.xml.util.HtmlUtil;
import com.intellij.xml.util.XmlUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThymeleafAttrDescriptorProvider implements XmlAttributeDescriptorsProvider {

    /**
     * Keyed by the attribute's local name without prefix; a name absent from the map gets a
     * free-form descriptor.
     */
    private static final Map<String, String[]> ENUMERATED_LOCAL_VALUES = Map.of(
            "inline", new String[]{"text", "javascript", "css", "html", "none"}
    );

    @Override
    public XmlAttributeDescriptor[] getAttributeDescriptors(XmlTag context) {
        return getDescriptors(context);
    }

    @Nullable
    @Override
    public XmlAttributeDescriptor getAttributeDescriptor(String attributeName, XmlTag context) {
        return getDescriptor(attributeName, context);
    }

    public static XmlAttributeDescriptor[] getDescriptors(XmlTag context) {
        Set<XmlAttributeDescriptor> descriptors = new HashSet<>();

        // Outside an HTML5 context nothing is offered and an empty array is returned.
        boolean isHTML5Context = HtmlUtil.isHtml5Context(context);
        if (isHTML5Context) {
            for (ThymeleafDialect dialect : ThymeleafDialects.getDialects(context.getProject())) {
                if (dialect.isSupported(context.getProject())) {
                    // A null prefix means the tag has no prefix bound to any of this dialect's
                    // namespaces, so the dialect contributes no attributes.
                    String prefixByNamespace = ThymeleafCommonUtil.getPrefixByThymeleafNamespace(context, dialect.getNamespaces());
                    if (prefixByNamespace != null) {                   
                        for (ThymeleafAttributeProcessor attributeProcessor : dialect.getAttributeProcessors()) {
                            String attributeName = attributeProcessor.getName();
                            if (StringUtil.isNotEmpty(attributeName)) {
                                // With prefix "th" and processor "text" these two calls yield
                                // "th:text" and "data-th-text", both looked up by the bare name
                                // "text".
                                descriptors.add(createDescriptor(prefixByNamespace + ":" + attributeName, attributeName));
                                descriptors.add(createDescriptor("data-" + prefixByNamespace + "-" + attributeName, attributeName));
                            }
                        }                        
                    }
                }
            }
        }

        return descriptors.toArray(XmlAttributeDescriptor.EMPTY);
    }

    public static XmlAttributeDescriptor getDescriptor(String attributeName, XmlTag context) {
        String prefix = XmlUtil.findPrefixByQualifiedName(attributeName);
        // Unprefixed names give an empty prefix and are rejected here, so `data-` style names
        // never resolve through this method.
        if (!prefix.isEmpty() && ThymeleafCommonUtil.isThymeleafPrefix(context, prefix)) {
            // For "th:inline" this gives local name "inline", so the enumerated descriptor is
            // returned.
            String localName = StringUtil.substringAfter(attributeName, prefix + ":");
            return createDescriptor(attributeName, localName);
        }

        return null;
    }

    private static XmlAttributeDescriptor createDescriptor(@NotNull String attributeName, @Nullable String localName) {
        // A null local name skips the lookup and falls through to the free-form descriptor.
        String[] values = localName != null ? ENUMERATED_LOCAL_VALUES.get(localName) : null;
        return values != null ? new ThymeleafEnumeratedXmlAttributeDescriptor(attributeName, values) : new AnyXmlAttributeDescriptor(attributeName);
    }

    private static final class ThymeleafEnumeratedXmlAttributeDescriptor extends AnyXmlAttributeDescriptor {
        private final String[] myValues;

        private ThymeleafEnumeratedXmlAttributeDescriptor(@NotNull String name, @NotNull String[] values) {
            super(name);
            myValues = values;
        }

        @Override
        public String[] getEnumeratedValues() {
            // The same array from ENUMERATED_LOCAL_VALUES is shared by every descriptor, so a copy
            // is handed out to keep callers from altering it.
            return myValues.clone();
        }
    }
}
