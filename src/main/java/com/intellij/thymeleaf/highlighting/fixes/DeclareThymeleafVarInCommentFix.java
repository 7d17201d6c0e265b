/*
 * Offers a quick fix that writes the missing variable's name into a @thymesVar comment and leaves
 * its type attribute empty. ThymesELVariableReference.resolveDeclaration scans the host file for
 * comments in this same format, so the variable resolves once the fix has run.
 */
package com.intellij.thymeleaf.highlighting.fixes;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlTag;
import com.intellij.thymeleaf.resources.ThymeleafBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Declares a variable in a comment before the tag whose attribute or text holds the expression.
 */
public class DeclareThymeleafVarInCommentFix implements LocalQuickFix {

    /**
     * The variable name is used both in the fix label and in the inserted comment text.
     */
    private final String myName;

    public DeclareThymeleafVarInCommentFix(@NotNull final String name) {
        myName = name;
    }

    @Override
    public @NotNull String getFamilyName() {
        return ThymeleafBundle.message("DeclareThymeleafVarInCommentFix.name", myName);
    }

    @Override
    public void applyFix(@NotNull final Project project, @NotNull final ProblemDescriptor descriptor) {
        // The expression's file has its host element as context, and the nearest XmlTag around
        // that context is where the declaration goes.
        final XmlTag tag = PsiTreeUtil.getParentOfType(descriptor.getPsiElement().getContainingFile().getContext(), XmlTag.class);
        if (tag != null) {
            // Inserting at the tag's start offset puts the comment directly before the tag's
            // opening bracket. When there is no enclosing tag, nothing is inserted.
            PsiDocumentManager.getInstance(project).getDocument(tag.getContainingFile()).insertString(
                    tag.getTextRange().getStartOffset(), "<!--/*@thymesVar id=\"" + myName + "\" type=\"\"*/-->");
        }
    }
}
