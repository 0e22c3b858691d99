// Stand-in for ButterKnife 8 (butterknife.BindView), the field annotation naming the view id to
// bind. Written from this app's callers (WorksFragment1); ButterKnife 7.0.1, which is served and
// on the class path, calls it @Bind instead.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {

    /** The view id. */
    int value();
}
