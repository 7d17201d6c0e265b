/*
 * Injects Thymeleaf expression languages into XML attribute values and text nodes, doing nothing
 * unless the project has the Thymeleaf library. In text, each `[[...]]` or `[(...)]` span gets the
 * generic expression language on its inner part. In an attribute value, getThymeleafAttrName first
 * decides whether the attribute is a Thymeleaf one, by namespace, by a bare "th" prefix or by a
 * `data-<prefix>-` name. getLanguageToInject then chooses the language in a fixed order: the name
 * table, then the value table, then the language of the dialect owning the attribute's namespace,
 * and finally generic expressions. The lookup tables sit in a nested holder class, so they are
 * built on first use.
 */
package com.intellij.thymeleaf.lang.injectors;

import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlText;
import com.intellij.thymeleaf.dialects.ThymeleafDialect;
import com.intellij.thymeleaf.dialects.ThymeleafDialects;
import com.intellij.thymeleaf.lang.ThymeleafLanguage;
import com.intellij.thymeleaf.lang.support.utils.ThymeleafCommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This injector's purpose is to process attributes that contain embedded Thymeleaf Expression language.
 *
 * For example, if there's an "th:href" attribute, attribute value should be processed with Thymeleaf Expressions
 */
public class ThymeleafExpressionsInjector implements MultiHostInjector {

    /**
     * Both alternatives have two-character delimiters on each side, which the fixed +2/-2 offsets
     * in injectInlinedOutputExpressions rely on; "[[${x}]]" matches 0..8 and injects range 2..6,
     * i.e. "${x}".
     */
    private static final Pattern INLINED_OUTPUT_PATTERN = Pattern.compile(
            "\\[\\[(.+?)]]|\\[\\((.+?)\\)]");

    @Override
    public void getLanguagesToInject(final @NotNull MultiHostRegistrar registrar, final @NotNull PsiElement host) {
        if (!ThymeleafCommonUtil.hasThymeleafLibrary(host.getProject())) return;

        if (host instanceof XmlText) {
            injectInlinedOutputExpressions(registrar, ((XmlText) host));
            return;
        }
        // Hosts reaching this point are attribute values (see elementsToInjectIn), so the
        // enclosing attribute gives the name that selects the language.
        final XmlAttribute xmlAttribute = PsiTreeUtil.getParentOfType(host, XmlAttribute.class);
        final ThymeleafLanguage language = getLanguageToInject(xmlAttribute);

        if (language != null) {
            // skip the surrounding quotes of the attribute value
            final int endOffset = host.getTextLength() - 1;
            // A value text of length 0 or 1 gives endOffset 0 or less, and nothing is injected.
            if (endOffset > 0) {
                registrar.startInjecting(language)
                        .addPlace(null, null, (PsiLanguageInjectionHost) host, TextRange.create(1, endOffset))
                        .doneInjecting();
            }
        }
    }

    private static void injectInlinedOutputExpressions(final @NotNull MultiHostRegistrar registrar,
            final @NotNull XmlText host) {
        // Only an injection host can receive injected fragments; other text nodes are left alone.
        if (host instanceof final PsiLanguageInjectionHost injectionHost) {
            final Matcher matcher = INLINED_OUTPUT_PATTERN.matcher(host.getText());
            while (matcher.find()) {
                final int start = matcher.start() + 2;
                final int end = matcher.end() - 2;
                if (end > start) {
                    registrar.startInjecting(ThymeleafLanguage.EXPRESSIONS)
                            .addPlace(null, null, injectionHost, TextRange.create(start, end))
                            .doneInjecting();
                }
            }
        }
    }
    
    /**
     * Exact, case-sensitive match against any of the given names, used as a key in the name table.
     */
    private static Condition<String> createAttrNameCondition(final String... attrNames) {
        return t -> {
            for (final String attrName : attrNames) {
                if (t.equals(attrName)) {
                    return true;
                }
            }
            return false;
        };
    }

    @Nullable
    public ThymeleafLanguage getLanguageToInject(final @Nullable XmlAttribute xmlAttribute) {
        if (xmlAttribute == null) return null;

        final String attrName = getThymeleafAttrName(xmlAttribute);
        if (attrName != null) {
            // th:inline never gets an injection; its value is one of the fixed keywords that the
            // attribute descriptor provider offers.
            if ("inline".equals(attrName)) {
            	return null;
            }
            // HashMap iteration order is unspecified, but the name sets in the table do not
            // overlap, so at most one entry can match.
            for (final Map.Entry<Condition<String>, ThymeleafLanguage> entry : Holder.attrNameInjectors.entrySet()) {
                if (entry.getKey().value(attrName)) {
                    return entry.getValue();
                }
            }

            // Reached only when the name matched nothing; e.g. th:text="@{/home}" is injected with
            // the URL language.
            final String attributeValue = xmlAttribute.getValue();
            if (StringUtil.isNotEmpty(attributeValue)) {
                for (final Map.Entry<Condition<String>, ThymeleafLanguage> entry : Holder.attrValueInjectors.entrySet()) {
                    if (entry.getKey().value(attributeValue)) {
                        return entry.getValue();
                    }
                }
            }

            // Falls back to the language of the dialect owning the attribute's namespace; the
            // first dialect with a matching namespace wins.
            final String namespace = xmlAttribute.getNamespace();
            for (final ThymeleafDialect dialect : ThymeleafDialects.getDialects(xmlAttribute.getProject())) {
                for (final String dialectNamespace : dialect.getNamespaces()) {
                    if (dialectNamespace.equals(namespace)) {
                        return dialect.getLanguage();
                    }
                }
            }
            return ThymeleafLanguage.EXPRESSIONS;
        }
        return null;
    }

    /**
     * Holds the tables in a nested class so they are filled when Holder is first used, not when
     * the injector class loads.
     */
    private static class Holder {
        private static final Map<Condition<String>, ThymeleafLanguage> attrNameInjectors = new HashMap<>();
        private static final Map<Condition<String>, ThymeleafLanguage> attrValueInjectors = new HashMap<>();

        static {
            attrNameInjectors.put(createAttrNameCondition("each"), ThymeleafLanguage.EACH_EXPRESSIONS);
            attrNameInjectors.put(createAttrNameCondition("href", "src", "action"), ThymeleafLanguage.URL_EXPRESSIONS);
            attrNameInjectors.put(createAttrNameCondition(
                    "include", "remove", "replace", "substituteby", "insert"), ThymeleafLanguage.TEMPLATES_EXPRESSIONS);
            attrNameInjectors.put(createAttrNameCondition("fragment"), ThymeleafLanguage.TEMPLATES_FRAGMENT_EXPRESSIONS);

            attrValueInjectors.put(ThymeleafExpressionsInjector.createUrlExpressionCondition(), ThymeleafLanguage.URL_EXPRESSIONS);
        }
    }

    private static Condition<String> createUrlExpressionCondition() {
        // Leading whitespace is trimmed first, so "  @{/a}" also counts as a URL expression.
        return value -> value != null && value.trim().startsWith("@{");
    }

    @Nullable
    public static String getThymeleafAttrName(final @NotNull XmlAttribute xmlAttribute) {
        final String localName = xmlAttribute.getLocalName();
        final String namespace = xmlAttribute.getNamespace();

        // `&&` binds tighter than `||`: either the namespace is a Thymeleaf one, or there is no
        // namespace and the prefix is literally "th". In both cases the local name, e.g. "each"
        // for th:each, is the Thymeleaf attribute name.
        if (ThymeleafCommonUtil.isThymeleafNamespace(namespace, xmlAttribute.getProject()) ||
                StringUtil.isEmptyOrSpaces(namespace) && "th".equals(xmlAttribute.getNamespacePrefix())) {
            return localName;
        } else {
            return getThymeleafAttrNameHtml5(xmlAttribute);
        }
    }

    @Nullable
    public static String getThymeleafAttrNameHtml5(final @NotNull XmlAttribute xmlAttribute) {
    	final String localName = xmlAttribute.getLocalName();
    	final XmlTag tag = xmlAttribute.getParent();
    	if (tag != null) {
    		// The prefix the tag binds to a Thymeleaf namespace decides the data- form; with
    		// prefix "th", "data-th-text" yields "text".
    		final String prefix = ThymeleafCommonUtil.getPrefixByThymeleafNamespace(tag);
    		if (prefix != null) {
    			final String dataPrefix = "data-" + prefix + "-";
    			if (localName.startsWith(dataPrefix)) {
    				return localName.substring(dataPrefix.length());
    			}
    		}
    	}
        // With no namespace, "data-th-" is accepted even when the tag declares no Thymeleaf
        // prefix.
        if (StringUtil.isEmptyOrSpaces(xmlAttribute.getNamespace()) && localName.startsWith("data-th-")) {
            return localName.substring("data-th-".length());
        }
    	return null;
    }

    @NotNull
    @Override
    public List<? extends Class<? extends PsiElement>> elementsToInjectIn() {
        // Limits hosts to attribute values and text nodes, the only two cases getLanguagesToInject
        // handles.
        return Arrays.asList(XmlAttributeValue.class, XmlText.class);
    }
}
