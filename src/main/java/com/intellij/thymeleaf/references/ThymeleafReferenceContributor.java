/*
 * Registers two reference providers for elements of Thymeleaf expression files that are injected
 * into HTML attributes. Each provider is paired with a pattern condition that checks the element
 * type, takes the injected file's host context from ThymeleafPsiFile.getContext() and walks up to
 * the enclosing XmlAttribute. Elements in attributes whose local name contains "class" get CSS
 * class references, which resolve against the host tag and attribute. ELVariables in an attribute
 * named exactly "fragment" get a reference that resolves to themselves. A null context means no
 * match.
 */
package com.intellij.thymeleaf.references;

import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.css.impl.util.CssInHtmlClassOrIdReferenceProvider;
import com.intellij.psi.css.resolve.CssResolver;
import com.intellij.psi.css.resolve.HtmlCssClassOrIdReference;
import com.intellij.psi.css.util.CssResolveUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.thymeleaf.lang.ThymeleafPsiFile;
import com.intellij.thymeleaf.lang.psi.ThymesELVariable;
import com.intellij.thymeleaf.lang.psi.ThymesTextIdentifier;
import com.intellij.util.PairConsumer;
import com.intellij.util.ProcessingContext;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ThymeleafReferenceContributor extends PsiReferenceContributor {
  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    registerFragmentAttributeProvider(registrar);
    registerCssAttributeProvider(registrar);
  }


  private static void registerCssAttributeProvider(PsiReferenceRegistrar registrar) {
    // Matches ThymesTextIdentifier elements only, and only while their file has a host context.
    PsiElementPattern.Capture<PsiElement> pattern = PlatformPatterns.psiElement().with(new PatternCondition<PsiElement>("ThymeleafCssClassReference") {
      @Override
      public boolean accepts(@NotNull PsiElement psiElement, ProcessingContext context) {
        if (psiElement instanceof ThymesTextIdentifier) {
          PsiFile containingFile = psiElement.getContainingFile();

          if (containingFile instanceof ThymeleafPsiFile) {
            PsiElement actualContext = ((ThymeleafPsiFile)containingFile).getContext();
            if (actualContext != null) {
              XmlAttribute attribute = PsiTreeUtil.getParentOfType(actualContext, XmlAttribute.class);
              // This is a substring test, so a local name such as "classappend" matches as well as
              // "class"; getLocalName drops any namespace prefix.
              return attribute != null && attribute.getLocalName().contains("class");
            }
          }
        }
        return false;
      }
    });

    // Reuses the HTML class/id provider for its target check, but builds all references in
    // getReferencesByElement, so the extraction hook is left empty.
    CssInHtmlClassOrIdReferenceProvider provider = new CssInHtmlClassOrIdReferenceProvider() {
      @Override
      protected void doExtractReferences(@NotNull String text, @NotNull PsiElement element, @NotNull List<PsiReference> references, int defaultOffset) {
        // references are built in getReferencesByElement
      }

      @Override
      public boolean acceptsTarget(@NotNull PsiElement target) {
        return HtmlCssClassOrIdReference.acceptsTargetClass(target.getClass());
      }

      @Override
      public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
        PsiFile containingFile = element.getContainingFile();

        if (containingFile instanceof ThymeleafPsiFile) {
          PsiElement actualContext = ((ThymeleafPsiFile)containingFile).getContext();
          // The pattern only needs a non-null context, but references are built only when that
          // context is an XmlAttributeValue; any other context returns the empty array.
          if (actualContext instanceof XmlAttributeValue) {
            final List<PsiReference> references = new LinkedList<>();
            // The callback runs once per class name found in the element's text, so two names give
            // two references, each spanning the range passed in for its name.
            CssResolveUtil.consumeClassNames(element.getText(), element, new PairConsumer<String, TextRange>() {
              @Override
              public void consume(String name, TextRange range) {
                HtmlCssClassOrIdReference ref = new HtmlCssClassOrIdReference(element, range.getStartOffset(), range.getEndOffset(), true, true) {
                  @Override
                  protected XmlTag getContextTag() {
                    // The element lives in the injected file, so its own parents never reach the
                    // HTML; tag and attribute are looked up from the host context instead.
                    return PsiTreeUtil.getParentOfType(actualContext, XmlTag.class);
                  }

                  @Override
                  protected XmlAttribute getContextAttribute() {
                    return PsiTreeUtil.getParentOfType(actualContext, XmlAttribute.class);
                  }

                  @Override
                  protected CssResolver getCssResolver() {
                    CssResolver cssResolver = super.getCssResolver();
                    // Each call fetches the resolver from the superclass and switches on its
                    // process-all-CSS-files mode before returning it.
                    cssResolver.setProcessAllCssFilesMode(true);
                    return cssResolver;
                  }
                };
                references.add(ref);
              }
            });
            return references.toArray(PsiReference.EMPTY_ARRAY);
          }
        }
        return PsiReference.EMPTY_ARRAY;
      }
    };

    registrar.registerReferenceProvider(pattern, provider);
  }

  private static void registerFragmentAttributeProvider(PsiReferenceRegistrar registrar) {
    // Same shape as the CSS condition, but it accepts ThymesELVariable elements and requires the
    // attribute's local name to equal "fragment" exactly.
    PsiElementPattern.Capture<PsiElement> pattern = PlatformPatterns.psiElement().with(new PatternCondition<PsiElement>("ThymeleafFragmentReference") {
      @Override
      public boolean accepts(@NotNull PsiElement psiElement, ProcessingContext context) {
        if (psiElement instanceof ThymesELVariable) {
          PsiFile containingFile = psiElement.getContainingFile();

          if (containingFile instanceof ThymeleafPsiFile) {
            PsiElement actualContext = ((ThymeleafPsiFile)containingFile).getContext();
            if (actualContext != null) {
              XmlAttribute attribute = PsiTreeUtil.getParentOfType(actualContext, XmlAttribute.class);
              return attribute != null && "fragment".equals(attribute.getLocalName());
            }
          }
        }
        return false;
      }
    });

    PsiReferenceProvider provider = new PsiReferenceProvider() {
      @Override
      public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
        // Returns exactly one reference per matched element; the provider does no further checks,
        // relying on the pattern.
        return new PsiReference[] {
          new PsiReferenceBase<PsiElement>(element) {
            @Nullable
            @Override
            public PsiElement resolve() {
              // The reference targets its own element, so the fragment name acts as its own
              // declaration rather than pointing elsewhere.
              return element;
            }

            @Override
            public @NotNull TextRange getRangeInElement() {
              // Covers the element's whole text: a 4-character name gives the range 0 to 4.
              return TextRange.from(0, getElement().getTextLength());
            }
          }
        };
      }
    };
    registrar.registerReferenceProvider(pattern, provider);
  }
}
