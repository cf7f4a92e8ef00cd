/*
 * Field annotation kept at runtime for ViewInjector: it gives the view id, whether the host gets
 * clicks, and whether the view stays visible.
 */
package inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Desc : 绑定view
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int id() default -1;

    boolean onClick() default false;
    boolean visible() default true;
}
