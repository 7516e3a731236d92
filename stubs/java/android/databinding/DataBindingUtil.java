/*
 * Stand-in for the data-binding runtime's android.databinding.DataBindingUtil (the runtime is not
 * served by any registry). The generated mapper from layouts to binding classes is replaced by
 * the layout tag: a root tagged "layout/<name>_0" is bound by <package>.databinding.<Name>Binding,
 * <Name> being <name> in camel case.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DataBindingUtil {
    /**
     * This stub has no setter, so the default component is always null, whereas the library's
     * setDefaultComponent can replace it.
     */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            // inflate returned the parent: the layout's root is the child it added.
            if (parent.getChildCount() - startChildren != 1) {
                throw new IllegalArgumentException("layout has no single root to bind");
            }
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, bindingComponent);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tagObject = root.getTag();
        if (!(tagObject instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String tag = (String) tagObject;
        int underscore = tag.lastIndexOf('_');
        if (!tag.startsWith("layout/") || underscore <= "layout/".length()) {
            throw new IllegalArgumentException("View is not a binding layout: " + tag);
        }
        String className = root.getContext().getPackageName() + ".databinding."
                + camelCase(tag.substring("layout/".length(), underscore)) + "Binding";
        try {
            Method bind = Class.forName(className)
                    .getMethod("bind", View.class, DataBindingComponent.class);
            return (T) bind.invoke(null, root, bindingComponent);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding class for " + tag, e);
        }
    }

    private static String camelCase(String name) {
        StringBuilder result = new StringBuilder(name.length());
        boolean upper = true;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                result.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return result.toString();
    }
}
