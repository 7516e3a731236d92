// Stand-in for permissionsdispatcher's @OnNeverAskAgain (com.github.hotchemi:permissionsdispatcher): a marker
// only; PermissionRequester, written by hand, does the dispatching.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}
