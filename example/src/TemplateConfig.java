/*
 * Builds two Thymeleaf template resolvers that differ only in their prefix: one uses
 * /WEB-INF/templates/ and the other uses /mail/html/.
 */
import org.thymeleaf.templateresolver.TemplateResolver;

public class TemplateConfig {
    TemplateResolver webResolver() {
        TemplateResolver resolver = new TemplateResolver();
        resolver.setPrefix("/WEB-INF/templates/");
        return resolver;
    }

    TemplateResolver mailResolver() {
        TemplateResolver resolver = new TemplateResolver();
        // The two literals join into the single prefix /mail/html/.
        resolver.setPrefix("/mail/" + "html/");
        return resolver;
    }
}
