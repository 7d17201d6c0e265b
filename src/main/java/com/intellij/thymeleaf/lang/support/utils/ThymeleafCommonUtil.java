/*
 * Answers Thymeleaf questions about XML and HTML templates: whether the library or its version 3
 * marker class is present, which namespaces and prefixes mark Thymeleaf attributes, and which
 * expressions are injected into attribute values. Context lookups start from an injected
 * expression, reach the hosting attribute through the injected file's context, then walk the
 * enclosing tags outward. On each tag, attributes are resolved by namespace, by literal "th:" or
 * "data-th-" names, or by "data-{prefix}-" names, and the first injected expression of the wanted
 * type is extracted. Template scanning visits the attributes of a file and collects the last
 * template name from include, replace and insert selections. isThymeleaf3 caches its answer per
 * project until project roots change.
 */
package com.intellij.thymeleaf.lang.support.utils;

import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.lang.injection.InjectedLanguageManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootModificationTracker;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.XmlRecursiveElementVisitor;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlProlog;
import com.intellij.psi.xml.XmlTag;
import com.intellij.thymeleaf.constants.ThymeleafCommonConstants;
import com.intellij.thymeleaf.constants.ThymeleafNamespaceConstants;
import com.intellij.thymeleaf.dialects.ThymeleafDialect;
import com.intellij.thymeleaf.dialects.ThymeleafDialects;
import com.intellij.thymeleaf.lang.ThymeleafExpressionsFileType;
import com.intellij.thymeleaf.lang.injectors.ThymeleafExpressionsInjector;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesPathTemplateSelector;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateName;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateNameSelectorExpression;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateSelectionExpression;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.CommonProcessors;
import com.intellij.util.Processor;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThymeleafCommonUtil {

  /**
   * Checks the project's libraries by the Maven coordinate constant; isThymeleafPrefix uses it to
   * accept a bare "th" prefix that has no declared namespace.
   */
  public static boolean hasThymeleafLibrary(Project project) {
    return JavaLibraryUtil.hasLibraryJar(project ,ThymeleafCommonConstants.THYMELEAF_MAVEN);
  }

  public static boolean isThymeleaf3(@NotNull Project project) {
    // Returns false during indexing because the class search below depends on indexes, so callers
    // get a negative answer until indexing ends.
    if (DumbService.isDumb(project)) return false;

    // The result is cached on the project and recomputed after a root change, so adding or
    // removing the library changes the answer.
    return CachedValuesManager.getManager(project).getCachedValue(project, () -> {
      boolean found = JavaPsiFacade.getInstance(project).findClass(ThymeleafCommonConstants.THYMELEAF3_MARKER_CLASS, GlobalSearchScope.allScope(project)) != null;
      return CachedValueProvider.Result.create(found, ProjectRootModificationTracker.getInstance(project));
    });
  }

  public static @NotNull String @NotNull[] getThymeleafNamespaces(@NotNull Project project) {
    // A set merges URIs that several dialects declare; the array order follows the HashSet and is
    // unspecified, and the result is rebuilt on every call.
    Set<String> uris = new HashSet<>();
    for (ThymeleafDialect dialect : ThymeleafDialects.getDialects(project)) {
      ContainerUtil.addAll(uris, dialect.getNamespaces());
    }

    return ArrayUtilRt.toStringArray(uris);
  }

  /**
   * Nearest object attribute on an enclosing tag; the hosting tag is skipped when the expression
   * itself sits in an object or each attribute.
   */
  @Nullable
  public static ThymesElExpression findObjectExpression(@NotNull PsiElement expression) {
    return findParentTagExpression(expression, "object");
  }


  /**
   * Collects the expressions of every each attribute on enclosing tags, innermost tag first.
   */
  @NotNull
  public static Collection<ThymesElExpression> findEachExpressions(@NotNull PsiElement expression) {
    return findAllParentTagExpressions(expression, "each");
  }

  @Nullable
  public static ThymesElExpression findFragmentExpression(@NotNull PsiElement expression) {
    return findParentTagExpression(expression, "fragment");
  }

  /**
   * With several names, every name is tried on a tag before moving to its parent, so the innermost
   * tag wins over the order of names.
   */
  @Nullable
  public static ThymesElExpression findFirstParentTagsExpression(@NotNull PsiElement expression, @NotNull String @NotNull ... attrNames) {
    final CommonProcessors.FindFirstProcessor<ThymesElExpression> findFirst = new CommonProcessors.FindFirstProcessor<>();
    processParentTagExpressions(expression, Arrays.asList(attrNames), findFirst);
    return findFirst.getFoundValue();
  }

  @NotNull
  public static Collection<ThymesElExpression> findWithExpressions(@NotNull PsiElement expression) {
    // Passing true always searches the hosting tag, so an expression inside a with attribute also
    // receives that tag's with expression, which the default lookup would skip.
    return findAllParentTagExpressions(expression, "with", true);
  }

  @Nullable
  public static ThymesElExpression findParentTagExpression(@NotNull PsiElement expression, @NotNull String attrName) {
    final CommonProcessors.FindFirstProcessor<ThymesElExpression> findFirst = new CommonProcessors.FindFirstProcessor<>();
    processParentTagExpressions(expression, Collections.singleton(attrName), findFirst);
    return findFirst.getFoundValue();
  }

  @NotNull
  private static Collection<ThymesElExpression> findAllParentTagExpressions(@NotNull PsiElement expression, @NotNull final String attrName) {
    return findAllParentTagExpressions(expression, attrName, false);
  }

  @NotNull
  private static Collection<ThymesElExpression> findAllParentTagExpressions(@NotNull PsiElement expression, @NotNull final String attrName, boolean searchInCurrentTag) {
    final CommonProcessors.CollectProcessor<ThymesElExpression> collector = new CommonProcessors.CollectProcessor<>();
    processParentTagExpressions(expression, Collections.singleton(attrName), collector, searchInCurrentTag);

    return collector.getResults();
  }

  private static void processParentTagExpressions(@NotNull PsiElement expression, @NotNull Collection<String> attrNames,
                                                  @NotNull Processor<? super ThymesElExpression> processor) {
    processParentTagExpressions(expression, attrNames, processor, false);
  }

  /**
   * Returns without calling the processor when the element is not injected into an attribute or
   * that attribute has no enclosing tag.
   */
  private static void processParentTagExpressions(@NotNull PsiElement expression, @NotNull Collection<String> attrNames,
                                                  @NotNull Processor<? super ThymesElExpression> processor, boolean searchInCurrentTag) {
    XmlAttribute contextAttribute = getContextAttribute(expression);

    if (contextAttribute != null) {
      XmlTag xmlTag = PsiTreeUtil.getParentOfType(contextAttribute, XmlTag.class);

      if (xmlTag != null) {
        String contextLocalName = getLocalName(contextAttribute);
        // Skips the hosting tag when searching it would only find the expression's own attribute.
        // Example: an expression in th:each that looks for "object" starts at the parent tag, so
        // the same tag's th:object is not used.
        boolean initiallyCheckIsNotUseful =
          !searchInCurrentTag && (attrNames.contains(contextLocalName) || attrNames.contains("object") && "each".equals(contextLocalName));

        XmlTag current = initiallyCheckIsNotUseful ? xmlTag.getParentTag() : xmlTag;

        while (current != null) {
          for (String attrName : attrNames) {
            XmlAttribute attribute = getAttribute(attrName, current);

            if (attribute != null) {
              ThymesElExpression thymesElExpression = getAttributeExpression(attribute, ThymesElExpression.class);

              if (thymesElExpression != null) {
                // A false return stops the whole walk; FindFirstProcessor returns false after its
                // first match, which turns the walk into a nearest-match search.
                if (!processor.process(thymesElExpression)) {
                  return;
                }
              }
            }
          }
          current = current.getParentTag();
        }
      }
    }
  }

  @Nullable
  public static XmlAttribute getContextAttribute(@NotNull PsiElement expression) {
    // For an injected fragment the file's context is the host element inside the attribute value;
    // when there is no context, or no XmlAttribute above it, null is returned.
    PsiFile containingFile = expression.getContainingFile();
    if (containingFile != null) {
      final PsiElement context = containingFile.getContext();
      if (context != null) {
        // retrieve the attribute hosting the injected expression
        return PsiTreeUtil.getParentOfType(context, XmlAttribute.class);
      }
    }

    return null;
  }

  private static String getLocalName(@NotNull XmlAttribute contextAttribute) {
    // The HTML5 name is preferred so that data-th-each yields "each", the same local name as
    // th:each.
    String attrNameHtml5 = ThymeleafExpressionsInjector.getThymeleafAttrNameHtml5(contextAttribute);
    return attrNameHtml5 != null ? attrNameHtml5 : contextAttribute.getLocalName();
  }
  
  @Nullable
  public static XmlAttribute getAttribute(@NotNull String attrName, @NotNull XmlTag xmlTag) {
    // Namespace-qualified and literal "th:" or "data-th-" names are tried before the prefix-based
    // HTML5 form.
    XmlAttribute attribute = findThymeleafAttribute(xmlTag, attrName);
    if (attribute != null) {
      return attribute;
    }
    
    // try html5 attribute data-${prefix}-
    String prefix = getPrefixByThymeleafNamespace(xmlTag);
    if (prefix != null) {
      // Example: with prefix "th" and name "each" this looks up "data-th-each".
      return xmlTag.getAttribute("data-" + prefix + "-" + attrName);
    }
    
    return null;
  }
  
  @Nullable
  public static <T> T getAttributeExpression(@NotNull XmlAttribute attribute, Class<T> expressionOfType) {
    final Ref<T> ref = Ref.create();
    InjectedLanguageManager injectedLanguageManager = InjectedLanguageManager.getInstance(attribute.getProject());
    XmlAttributeValue valueElement = attribute.getValueElement();
    if (valueElement != null) {
      injectedLanguageManager.enumerate(valueElement, (injectedPsi, places) -> {
        if (injectedPsi.getFileType() instanceof ThymeleafExpressionsFileType) {
          for (PsiElement child : injectedPsi.getChildren()) {
            if (expressionOfType.isInstance(child)) {
              ref.set(expressionOfType.cast(child));
              break;
            }
          }
        }
      });
    }
    return ref.get();
  }

  @NotNull
  public static List<String> findIncludedTemplates(@NotNull XmlFile templateFile) {
    // Names are kept in document order, with duplicates; empty names are dropped.
    List<String> files = new ArrayList<>();

    List<ThymesTemplateSelectionExpression> thymesTemplateSelectionExpressions = collectTemplateSelections(templateFile);
    for (ThymesTemplateSelectionExpression expression : thymesTemplateSelectionExpressions) {
      for (ThymesElExpression elExpression : expression.getElExpressionList()) {
        if (elExpression instanceof ThymesTemplateNameSelectorExpression) {
          ThymesTemplateName templateName = getTemplateNameReference(((ThymesTemplateNameSelectorExpression) elExpression).getPathTemplateSelector());
          if (templateName != null) {
            String name = templateName.getText();
            if (StringUtil.isNotEmpty(name)) {
              files.add(name);
            }
          }
        }
      }
    }
    return files;
  }

  @Nullable
  private static ThymesTemplateName getTemplateNameReference(@Nullable ThymesPathTemplateSelector templateSelector) {
    // Returns null when the selector is null or its name list is empty.
    if (templateSelector == null) return null;
    List<ThymesTemplateName> templateNameList = templateSelector.getTemplateNameList();
    if (!templateNameList.isEmpty()) {
      // When the selector holds several template names, the last one is the one reported.
      return templateNameList.get(templateNameList.size() - 1);
    }
    return null;
  }


  @NotNull
  private static List<ThymesTemplateSelectionExpression> collectTemplateSelections(@NotNull XmlFile templateFile) {
    List<ThymesTemplateSelectionExpression> templateSelectExpressions = new ArrayList<>();
    templateFile.acceptChildren(new XmlRecursiveElementVisitor() {
      @Override
      public void visitXmlAttribute(@NotNull XmlAttribute attribute) {
        // Only the three inclusion kinds are collected; attributes whose value has no injected
        // selection expression add nothing.
        if (isThymeleafTemplateSelectAttribute(attribute, "include") ||
            isThymeleafTemplateSelectAttribute(attribute, "replace") ||
            isThymeleafTemplateSelectAttribute(attribute, "insert")) {
          ContainerUtil.addIfNotNull(templateSelectExpressions,
                                     getAttributeExpression(attribute, ThymesTemplateSelectionExpression.class));
        }

      }

      private static boolean isThymeleafTemplateSelectAttribute(XmlAttribute attribute, String inclusionType) {
        String localName = attribute.getLocalName();
        // The local name must equal the kind or end with "-kind", for example "data-th-insert",
        // and the injector must also resolve the attribute to that same Thymeleaf name, which
        // rejects attributes whose names merely end the same way.
        return (localName.equals(inclusionType) || localName.endsWith("-" + inclusionType)) && inclusionType.equals(ThymeleafExpressionsInjector.getThymeleafAttrName(attribute));
      }
    });

    return templateSelectExpressions;
  }

  @Nullable
  public static String getPrefixByThymeleafNamespace(@NotNull XmlTag tag) {
    // The first dialect namespace the tag can map to a prefix wins; only when none maps does the
    // prolog fallback apply.
    for (String namespace : getThymeleafNamespaces(tag.getProject())) {
      String prefix = tag.getPrefixByNamespace(namespace);
      if (prefix != null) {
        return prefix;
      }
    }
    // <!DOCTYPE html>
    // <html xmlns:th="http://www.thymeleaf.org">
    // but it's possible prolog without any prefixes:
    // <!DOCTYPE html SYSTEM "http://www.thymeleaf.org/appendix/dtd_files/xhtml1-strict-thymeleaf-spring4-4.dtd">
    // <html>
    return getDefaultPrefixIfThymeleafPrologDefined(tag);
  }

  @Nullable
  private static String getDefaultPrefixIfThymeleafPrologDefined(XmlTag tag) {
    PsiFile file = tag.getContainingFile();
    if (file instanceof XmlFile) {
      XmlDocument document = ((XmlFile) file).getDocument();
      if (document != null) {
        XmlProlog prolog = document.getProlog();
        // just check if thymeleaf url was mentioned in prolog
        if (prolog != null && prolog.getText().contains("www.thymeleaf.org")) {
          return "th";
        }
      }
    }
    return null;
  }

  /**
   * Unlike the single-argument overload, this one has no prolog fallback and returns null if no
   * given URI maps to a prefix.
   */
  @Nullable
  public static String getPrefixByThymeleafNamespace(@NotNull XmlTag tag, @NotNull String @NotNull ... uris) {
    for (String namespace : uris) {
      String prefix = tag.getPrefixByNamespace(namespace);
      if (prefix != null) {
        return prefix;
      }
    }
    return null;
  }

  public static boolean isThymeleafPrefix(XmlTag context, String prefixByQualifiedName) {
    String namespaceByPrefix = context.getNamespaceByPrefix(prefixByQualifiedName);
    // A bare "th" prefix counts only when it resolves to no namespace or a blank one and the
    // library is on the project.
    return isThymeleafNamespace(namespaceByPrefix, context.getProject()) ||
           "th".equals(prefixByQualifiedName) && StringUtil.isEmptyOrSpaces(namespaceByPrefix) && hasThymeleafLibrary(context.getProject());
  }

  public static boolean isThymeleafNamespace(@NotNull String ns, @Nullable Project project) {
    // When the project is null or indexing, dialect namespaces are not consulted, and only the
    // implicit namespaces can match.
    if (project != null && !DumbService.isDumb(project)) {
      for (String namespace : getThymeleafNamespaces(project)) {
        if (namespace.equals(ns)) {
          return true;
        }
      }
    }

    return ThymeleafDialects.getImplicitNamespaces().contains(ns);
  }


  @Nullable
  public static XmlAttribute findThymeleafAttribute(@NotNull XmlTag tag, @NotNull String attrName) {
    // Namespace-qualified attributes are tried first; the literal "th:" and "data-th-" names cover
    // templates that declare no Thymeleaf namespace.
    XmlAttribute attribute = findThymeleafAttribute(tag, attrName, ThymeleafNamespaceConstants.THYMELEAF_URIS);
    if (attribute != null) {
      return attribute;
    }
    return findDefaultNamespaceAttribute(tag, attrName);
  }

  @Nullable
  public static XmlAttribute findThymeleafAttribute(@NotNull XmlTag tag, @NotNull String attrName, String ... uris) {
     // URIs are tried in the given order and the first attribute found is returned.
     for (String namespace : uris) {
      XmlAttribute attribute = tag.getAttribute(attrName, namespace);
      if (attribute != null) {
        return attribute;
      }
    }
    return null;
  }

  @Nullable
  private static XmlAttribute findDefaultNamespaceAttribute(@NotNull XmlTag tag, @NotNull String attrName) {
    // The prefixed form is checked before the HTML5 data form, so a tag carrying both yields the
    // "th:" attribute.
    XmlAttribute xmlAttribute = tag.getAttribute("th:" + attrName);
    if (xmlAttribute != null) {
      return xmlAttribute;
    }
    return tag.getAttribute("data-th-" + attrName);
  }
}
