/*
 * Hides results of some IntelliJ HTML inspections where Thymeleaf attributes or th:block wrappers
 * supply at render time what the static markup lacks. isSuppressedFor branches on the inspection
 * id. Most branches expect the flagged element to be a token whose parent is the tag, while the
 * empty-tag branch expects the tag itself. The private helpers read the tag's descriptor, test
 * HTML tag names and match namespaces against the Thymeleaf URIs. The suppressor offers no
 * suppress actions of its own.
 */
package com.intellij.thymeleaf.highlighting;

import com.intellij.codeInspection.InspectionSuppressor;
import com.intellij.codeInspection.SuppressQuickFix;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlToken;
import com.intellij.thymeleaf.constants.ThymeleafNamespaceConstants;
import com.intellij.util.ArrayUtil;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlElementDescriptor;
import com.intellij.xml.util.HtmlUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThymeleafHtmlInspectionsSuppressor implements InspectionSuppressor {

    private static final List<String> TABLE_CONTENT_TAGS = List.of("tr", "tbody", "thead");
    private static final List<String> EMPTY_TAG_INSPECTED_NAMES = List.of("script", "div", "iframe");
    private static final List<String> BODY_POPULATING_TH_ATTRS =
            List.of("text", "utext", "replace", "insert", "include", "fragment");

    @Override
    public SuppressQuickFix @NotNull [] getSuppressActions(@Nullable final PsiElement element, @NotNull final String toolId) {
        // Returning an empty array means no "suppress for ..." quick fixes come from this
        // suppressor.
        return SuppressQuickFix.EMPTY_ARRAY;
    }

    @Override
    public boolean isSuppressedFor(@NotNull final PsiElement element, @NotNull final String toolId) {
        if ("HtmlRequiredLangAttribute".equals(toolId)) {
            // Missing "lang" attribute in the "html" tag
            if (element instanceof XmlToken &&
                    element.getParent() instanceof final XmlTag tag &&
                    "html".equalsIgnoreCase(tag.getLocalName())) {
                // th:lang is looked up by its literal qualified name with no namespace check,
                // unlike th:replace below.
                if (tag.getAttribute("th:lang") != null) {
                    return true;
                }
                final XmlAttribute replaceAttr = tag.getAttribute("th:replace");
                // th:replace counts only when its prefix resolves to a Thymeleaf namespace,
                // because that attribute replaces the whole html tag with a fragment.
                if (replaceAttr != null && isThymeleafNs(replaceAttr.getNamespace())) {
                    return true;
                }
            }
        } else if ("RequiredAttributes".equals(toolId)) {
            // All required attributes are provided as "th:" attributes
            if (element instanceof XmlToken &&
                    element.getParent() instanceof final XmlTag tag &&
                    getRequiredAttributes(tag).stream().allMatch(s -> tag.getAttribute("th:" + s) != null)) {
                // allMatch on an empty set is true, so a tag with no descriptor or no required
                // attributes is also suppressed. If the descriptor marks src and alt as required,
                // both th:src and th:alt must be present.
                return true;
            }
        } else if ("HtmlRequiredAltAttribute".equals(toolId)) {
            // Missing 'alt' attribute
            if (element instanceof XmlToken &&
                    element.getParent() instanceof final XmlTag tag &&
                    tag.getAttribute("th:alt") != null) {
                return true;
            }
        } else if ("CheckEmptyScriptTag".equals(toolId)) {
            // Expected tag to have content
            if (element instanceof final XmlTag tag &&
                    EMPTY_TAG_INSPECTED_NAMES.contains(StringUtil.toLowerCase(tag.getLocalName()))) {
                // The tag name was lowercased, so "DIV" matches. Either prefix form suppresses,
                // e.g. <script th:replace="..."> or <div data-th-text="...">.
                for (String attr : BODY_POPULATING_TH_ATTRS) {
                    if (tag.getAttribute("th:" + attr) != null ||
                            tag.getAttribute("data-th-" + attr) != null) {
                        return true;
                    }
                }
            }
        } else if ("HtmlUnknownTag".equals(toolId)) {
            // Covers known HTML tags nested directly in a th:block or th-block wrapper.
            if (element instanceof XmlToken &&
                    element.getParent() instanceof final XmlTag tag &&
                    tag.getParentTag() != null) {
                final XmlTag parentTag = tag.getParentTag();
                if ("block".equals(parentTag.getLocalName()) &&
                        (isThymeleafNs(parentTag.getNamespace()) || "th".equals(parentTag.getNamespacePrefix()))) {
                    // The child's full name, prefix included, is tested. A non-HTML child here
                    // returns false at once.
                    return isHtmlTagName(tag.getName());
                }
                else if ("th-block".equals(parentTag.getLocalName())) {
                    return isHtmlTagName(tag.getName());
                }
            }
        }

        return false;
    }

    @NotNull
    private static Set<String> getRequiredAttributes(@NotNull final XmlTag tag) {
        // An empty set makes the RequiredAttributes check above succeed.
        final XmlElementDescriptor descriptor = tag.getDescriptor();
        if (descriptor == null) {
            return Collections.emptySet();
        }

        // Null entries in the descriptor array are dropped. Names are taken in the context of this
        // tag, and the set removes duplicates.
        return Arrays.stream(descriptor.getAttributesDescriptors(tag))
                .filter(Objects::nonNull)
                .filter(XmlAttributeDescriptor::isRequired)
                .map(xmlAttributeDescriptor -> xmlAttributeDescriptor.getName(tag))
                .collect(Collectors.toSet());
    }

    private static boolean isHtmlTagName(@NotNull final String tagName) {
        // TABLE_CONTENT_TAGS is compared case-sensitively, so "TR" passes only if one of the
        // HtmlUtil checks accepts it.
        return HtmlUtil.isHtmlBlockTag(tagName, false) ||
                HtmlUtil.isHtml5Tag(tagName) ||
                HtmlUtil.isPossiblyInlineTag(tagName) ||
                TABLE_CONTENT_TAGS.contains(tagName);
    }

    private static boolean isThymeleafNs(final String ns) {
        return ArrayUtil.contains(ns, ThymeleafNamespaceConstants.THYMELEAF_URIS);
    }

}
