/*
 * Flags the Thymeleaf "inline" attribute as deprecated, but only in projects detected as Thymeleaf
 * 3, and offers a fix that deletes it. The visitor checks each attribute's Thymeleaf name first
 * and the project version second. The problem is registered on the whole attribute, which the fix
 * then finds and removes.
 */
package com.intellij.thymeleaf.highlighting;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.XmlSuppressableInspectionTool;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.XmlElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.thymeleaf.lang.injectors.ThymeleafExpressionsInjector;
import com.intellij.thymeleaf.lang.support.utils.ThymeleafCommonUtil;
import com.intellij.thymeleaf.resources.ThymeleafBundle;

import org.jetbrains.annotations.NotNull;

public class ThymeleafObsoleteInlineAttributeInspection extends XmlSuppressableInspectionTool {

    /**
     * Compared against the result of getThymeleafAttrName, not against the raw attribute name.
     */
    private static final String INLINE_ATTR_NAME = "inline";

    @Override
    public @NotNull PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder,
                                                   final boolean isOnTheFly) {
        return new XmlElementVisitor() {
            @Override
            public void visitXmlAttribute(@NotNull final XmlAttribute attribute) {
                final String attrName = ThymeleafExpressionsInjector.getThymeleafAttrName(attribute);
                // Calling equals on the constant means a null result just returns here. The cheap
                // name check runs before the project-wide version check.
                if (!INLINE_ATTR_NAME.equals(attrName)) {
                    return;
                }

                if (!ThymeleafCommonUtil.isThymeleaf3(attribute.getProject())) {
                    return;
                }

                // LIKE_DEPRECATED highlights the attribute in the deprecated style instead of as
                // an error.
                holder.registerProblem(attribute,
                        ThymeleafBundle.message("ThymeleafObsoleteInlineAttributeInspection.obsolete.message"),
                        ProblemHighlightType.LIKE_DEPRECATED,
                        new RemoveObsoleteInlineAttributeFix());
            }
        };
    }

    /**
     * The fix is static and holds no state, and it works only from the descriptor it is given.
     */
    private static class RemoveObsoleteInlineAttributeFix implements LocalQuickFix {

        @Override
        public @NotNull String getFamilyName() {
            return ThymeleafBundle.message("ThymeleafObsoleteInlineAttributeInspection.remove.fix.name");
        }

        @Override
        public void applyFix(@NotNull final Project project,
                             @NotNull final ProblemDescriptor descriptor) {
            final PsiElement element = descriptor.getPsiElement();
            // The descriptor's element is normally the attribute itself, since the problem was
            // registered on it. Otherwise ancestors are searched, non-strictly, so the element
            // itself also counts.
            final XmlAttribute attribute = element instanceof XmlAttribute ?
                    (XmlAttribute)element :
                    PsiTreeUtil.getParentOfType(element, XmlAttribute.class, false);
            // If no attribute is found the fix does nothing.
            if (attribute != null) {
                attribute.delete();
            }
        }
    }

}
