/*
 * Binds views by reflection. Fields of the object's own class marked with BindView (inherited
 * fields are not scanned) get the view found under rootView for the annotation's id. Optionally
 * the object is registered as the click listener, or the view is hidden.
 */
package inject;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Desc : view注入
 */
public class ViewInjector {

    public static void inject(Object object, View rootView) {
        Field[] field = object.getClass().getDeclaredFields();
        if (field == null) {
            return;
        }
        for (Field f : field) {
            if (f.isAnnotationPresent(BindView.class)) {
                BindView bindView = f.getAnnotation(BindView.class);
                int id = bindView.id();
                boolean onClick = bindView.onClick();
                boolean visible = bindView.visible();
                // An id of 0 or less, including the default -1, is skipped.
                if (id > 0) { // 注入view
                    f.setAccessible(true);
                    try {
                        View view = rootView.findViewById(id);
                        // If no view has that id, the field keeps its value.
                        if (view != null) {
                            f.set(object, view);
                            if (onClick) {// 设置点击事件
                                // The object must implement View.OnClickListener, otherwise this
                                // cast throws a ClassCastException that the catch below does not
                                // handle.
                                view.setOnClickListener((View.OnClickListener) object);
                            }
                            if (!visible) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        // A field whose type cannot hold the view fails here. The error is printed
                        // and the loop moves on to the next field.
                        e.printStackTrace();
                    }

                }
            }
        }
    }


}
