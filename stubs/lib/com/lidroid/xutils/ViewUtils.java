// Stand-in for xUtils' ViewUtils: sets an activity's @ViewInject fields from findViewById.
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	/** Sets every @ViewInject field declared in the activity's own class (static ones too); a missing view leaves the field null. */
	public static void inject(Activity activity) {
		// Fields only; xUtils' inject also binds event annotations such as @OnClick.
		for (Field field : activity.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(activity, activity.findViewById(inject.value()));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
